/*
 * Formats the current local time as a compact 17-digit string.
 */
package com.almenix.mesnac.common.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every call.
     */
    private static final DateTimeFormatter TIME_STRING = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");

    private DateUtil() {
    }

    /**
     * 当前时间的紧凑字符串 yyyyMMddHHmmssSSS, 用作单号, 例如 20240101083015123
     */
    public static String getTimeString() {
        return LocalDateTime.now().format(TIME_STRING);
    }
}
