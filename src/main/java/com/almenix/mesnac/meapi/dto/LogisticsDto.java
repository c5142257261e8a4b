/*
 * Lombok generates the accessors; each field stays null until set, and handle identifies the
 * turnover task row.
 */
package com.almenix.mesnac.meapi.dto;

import lombok.Data;

/**
 * <p>
 * 物流周转扫码结果
 * </p>
 *
 */
@Data
public class LogisticsDto {

    /**
     * 周转任务句柄
     */
    private String handle;

    private String itemDescription;

    private String sfc;

    private String nextWorkCenter;

    private String nextWorkCenterDes;
}
