/*
 * Plain result row of a router-step query that combines a step's operation, its position on the
 * router and the resource.
 */
package com.almenix.mesnac.production.model;

import lombok.Data;

/**
 * <p>
 * 工艺路线步骤工序 (SfcCrossMapper 的查询结果)
 * </p>
 *
 */
@Data
public class StepOperation {

    /**
     * SFC_ROUTER 句柄
     */
    private String handle;

    private String operationBo;

    private String operation;

    private String description;

    private String stepId;

    /**
     * 步骤顺序
     */
    private Long sequence;

    private String routerBo;

    private String resrce;
}
