// Stand-in for Visiprise's date globalization service: the current date and time.
package com.visiprise.globalization;

import java.util.Date;

public class DateGlobalizationService implements DateGlobalizationServiceInterface {

    @Override
    public Date createDateTime() {
        return new Date();
    }
}
