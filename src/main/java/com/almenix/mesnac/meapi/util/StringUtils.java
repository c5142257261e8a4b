/*
 * Blankness test for strings that needs no outside library.
 */
package com.almenix.mesnac.meapi.util;

/**
 * 字符串工具
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * null、空串或只含空白字符 (Character.isWhitespace) 时为 true
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        // An empty string skips the loop and is blank; " \t" is blank, " a" is not.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
