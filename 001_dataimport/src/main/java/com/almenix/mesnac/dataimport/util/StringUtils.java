/*
 * Formats the current time to the minute and pads indexes to three digits.
 */
package com.almenix.mesnac.dataimport.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {

    public static String getTimeString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        return dateFormat.format(new Date());
    }

    public static String parseIndex(long index) {
        // Values 0 to 999 become three digits, for example 7 gives "1007" and then "007".
        return String.valueOf(1000 + index).substring(1);
    }

}
