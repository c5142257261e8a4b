package com.almenix.mesnac.meapi.dto;

import lombok.Data;

/**
 * <p>
 * 工艺路线步骤及其工序
 * </p>
 *
 */
@Data
public class RouterStepDto {

    private String routerBo;

    private String stepId;

    private Long sequence;

    private String operationBo;

    private String operation;

    private String description;
}
