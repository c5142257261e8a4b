package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.dto.BomComponentDto;

import java.util.List;

/**
 * <p>
 * BOM 组件 服务类
 * </p>
 *
 */
public interface BomComponentService {

    /**
     * 产品条码 BOM 的组件及装配步骤
     */
    List<BomComponentDto> getSfcBomComponent(String sfcBo);
}
