package com.almenix.mesnac.common.erp;

import lombok.Data;

import java.math.BigDecimal;

/**
 * ERP 生产订单报工 (zmesProdordconf) 的一行返回
 */
@Data
public class ZprodordconfStruOut {

    /** 生产订单号 */
    private String aufnr;
    /** 工序号 */
    private String vornr;
    /** 确认类型 */
    private String aueru;
    /** 合格数量 */
    private BigDecimal lmnga;
    /** 处理结果: S 成功, E 失败 */
    private String ret;
    /** 处理消息 */
    private String msg;
}
