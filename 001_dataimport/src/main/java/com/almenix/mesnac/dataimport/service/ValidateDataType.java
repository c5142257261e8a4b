/*
 * Enumerates three data kinds: DATE, NUMBER and POSITIVE_INTEGER.
 */
package com.almenix.mesnac.dataimport.service;

public enum ValidateDataType {
    /**
     * 日期类型
     */
    DATE,
    /**
     * 数字类型
     */
    NUMBER,
    POSITIVE_INTEGER
}
