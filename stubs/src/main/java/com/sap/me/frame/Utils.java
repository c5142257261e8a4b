// Stand-in for SAP ME's frame utilities: the blank-string test.
package com.sap.me.frame;

public final class Utils {

    private Utils() {
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
