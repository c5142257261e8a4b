/*
 * Defines the three dispatch states; each stored code equals its constant name, and getCode
 * returns the string written to the column.
 */
package com.almenix.mesnac.common.enums;

/**
 * 派工单状态 (Z_SFC_DISPATCH.DISPATCH_STATUS)
 */
public enum DispatchStatusEnum {

    /** 已下达 */
    RELEASE("RELEASE"),
    /** 已开始 */
    START("START"),
    /** 已完成 */
    COMPLETE("COMPLETE");

    private final String code;

    DispatchStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
