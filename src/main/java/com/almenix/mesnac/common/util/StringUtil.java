/*
 * Null-tolerant string checks and helpers. Blank tests trim whitespace and empty tests do not, so
 * "  " is blank but not empty. trimHandle extracts the key from a handle of the form
 * Prefix:site,key,...
 */
package com.almenix.mesnac.common.util;

/**
 * 字符串工具
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * null、空串或只含空白时为 true
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean notBlank(String str) {
        return !isBlank(str);
    }

    /**
     * null 或空串时为 true (空白不算空)
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean notEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * null 得到空串, 其余为去掉首尾空白的字符串
     */
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString().trim();
    }

    /**
     * 取句柄中站点之后的主键: "SFCBO:1000,SFC1" 得 "SFC1", "OperationBO:1000,OP10,A" 得 "OP10",
     * "StatusBO:1000,403" 得 "403"。没有站点部分时返回冒号后的内容, 不是句柄时原样返回。
     */
    public static String trimHandle(String handle) {
        if (handle == null) {
            return null;
        }
        int colon = handle.indexOf(':');
        String body = colon >= 0 ? handle.substring(colon + 1) : handle;
        // Limit -1 keeps trailing empty pieces, so "SFCBO:1000," splits into 1000 and an empty
        // piece and returns an empty string rather than the whole body.
        String[] parts = body.split(",", -1);
        // A body with no comma comes back whole, e.g. "X:ABC" gives ABC and "ABC" gives ABC.
        if (parts.length < 2) {
            return body;
        }
        return parts[1];
    }
}
