/*
 * Static helpers for reading import sheets: mode checks that accept only INSERT or UPDATE in any
 * case, blank-row detection, and a reverse lookup from a header caption to its field key.
 */
package com.almenix.mesnac.dataimport.util;

import java.util.Map;

/**
 * 导入公共方法
 */
public class AppUtil {

    /**
     * 导入模式：新增不存在的对象
     */
    private static final String MODE_INSERT = "INSERT";

    /**
     * 导入模式：更新已存在的对象
     */
    private static final String MODE_UPDATE = "UPDATE";

    /**
     * 该模式是否允许新增（不区分大小写）
     */
    public static boolean canInsert(String mode) {
        // A null mode gives false here and in canUpdate, so it allows neither insert nor update.
        return MODE_INSERT.equalsIgnoreCase(mode);
    }

    /**
     * 该模式是否允许更新（不区分大小写）
     */
    public static boolean canUpdate(String mode) {
        return MODE_UPDATE.equalsIgnoreCase(mode);
    }

    /**
     * 整行为空：没有任何一个非空白的单元格
     */
    public static boolean isNull(String[] row) {
        for (String value : row) {
            if (isNotNull(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按表头文字反查字段名；heads 的键是字段名，值是表头文字。找不到（包括空表头）返回 null。
     */
    public static String mapKeyFinder(Map<String, String> heads, String headingText) {
        if (headingText == null) {
            return null;
        }
        // Only the caption is trimmed; map values are compared as stored, so a stored " Name"
        // never matches.
        String text = headingText.trim();
        for (Map.Entry<String, String> entry : heads.entrySet()) {
            if (text.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * 非 null 且不是空白
     */
    public static boolean isNotNull(String value) {
        return value != null && value.trim().length() > 0;
    }
}
