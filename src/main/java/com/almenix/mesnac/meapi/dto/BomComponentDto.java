package com.almenix.mesnac.meapi.dto;

import lombok.Data;

import java.math.BigDecimal;

/**
 * <p>
 * 产品条码 BOM 的组件, 带装配它的工艺路线步骤
 * </p>
 *
 */
@Data
public class BomComponentDto {

    /**
     * BOM_COMPONENT 句柄
     */
    private String handle;

    /**
     * 组件物料句柄 (ItemBO)
     */
    private String componentGbo;

    /**
     * 装配该组件的步骤 (产品条码在用工艺路线上), 无匹配步骤时为空
     */
    private String stepId;

    /**
     * 辅料类型, 为空或 "0" 时耗料
     */
    private String accessoryType;

    /**
     * 单件用量
     */
    private BigDecimal qty;
}
