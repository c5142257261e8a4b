package com.almenix.mesnac.meapi.dto;

import lombok.Data;

/**
 * <p>
 * 资源与车间
 * </p>
 *
 */
@Data
public class WorkCenterDto {

    private String resrce;

    /**
     * 车间 (不带句柄前缀)
     */
    private String workCenter;
}
