// Stand-in for Visiprise's date globalization service interface.
package com.visiprise.globalization;

import java.util.Date;

public interface DateGlobalizationServiceInterface {

    Date createDateTime();
}
