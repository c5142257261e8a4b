/*
 * Lombok generates accessors, equals, hashCode and toString over all nine fields.
 */
package com.almenix.mesnac.common.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 派工单查询条件与结果: 作条件时非空字段参与过滤; 结果另带物料描述
 */
@Data
public class SfcDispatchDto {

    /** 派工单 SfcDispatchBO:site,sfc-stepId */
    private String handle;
    private String site;
    private String sfc;
    private String shopOrder;
    /**
     * Suffix of the handle key: site 1000, SFC1 at step 010 gives SfcDispatchBO:1000,SFC1-010.
     */
    private String stepId;
    private String operation;
    private String resrce;
    private String workCenter;
    /** RELEASE / START / COMPLETE */
    private String dispatchStatus;
    /** 单件标准工时 (小时) */
    private BigDecimal prodHours;
    /** 条码物料的描述 */
    private String itemDescription;
}
