/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for every field; nothing
 * is validated or defaulted, so unset fields stay null.
 */
package com.almenix.mesnac.meapi.dto;

import lombok.Data;

/**
 * <p>
 * 产品条码 (SFC) 在操作面板、拆分、暂停等处传递的信息
 * </p>
 *
 */
@Data
public class SfcDto {

    private String sfc;

    private String resrce;

    private String operation;

    private String operationDescription;

    private String stepId;

    /**
     * 派工单号
     */
    private String dispatchNo;

    private String item;

    private String workCenter;

    private String shopOrder;

    /**
     * 状态码, 不带句柄前缀, 如 "403"
     */
    private String status;

    private String stepSequence;

    /**
     * 质量异常单号
     */
    private String abnormalNo;

    private String abnormalStepId;

    private String abnormalOperation;

    /**
     * Uses the same Double type as Sfc.qty, so a barcode's quantity copies across without
     * conversion.
     */
    private Double qty;
}
