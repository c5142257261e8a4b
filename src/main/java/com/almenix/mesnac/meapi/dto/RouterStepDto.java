package com.almenix.mesnac.meapi.dto;

import lombok.Data;

/**
 * <p>
 * 工艺路线步骤
 * </p>
 *
 */
@Data
public class RouterStepDto {

    private String stepId;
}
