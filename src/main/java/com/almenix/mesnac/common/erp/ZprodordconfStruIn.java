package com.almenix.mesnac.common.erp;

import lombok.Data;

import java.math.BigDecimal;

/**
 * ERP 生产订单报工 (zmesProdordconf) 的一行请求
 */
@Data
public class ZprodordconfStruIn {

    /** 生产订单号 */
    private String aufnr;
    /** 工序号 */
    private String vornr;
    /** 确认类型 (1 = 最终确认) */
    private String aueru;
    /** 合格数量 */
    private BigDecimal lmnga;
    /** 不合格数量 */
    private BigDecimal xmnga;
    /** 实际工时 1-6 */
    private BigDecimal ism01;
    private BigDecimal ism02;
    private BigDecimal ism03;
    private BigDecimal ism04;
    private BigDecimal ism05;
    private BigDecimal ism06;
}
