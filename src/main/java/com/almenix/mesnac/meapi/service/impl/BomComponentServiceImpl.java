/*
 * Passes barcode BOM component lookups straight to BomComponentMapper, adding no filtering,
 * caching or transaction of its own.
 */
package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.dto.BomComponentDto;
import com.almenix.mesnac.meapi.mapper.BomComponentMapper;
import com.almenix.mesnac.meapi.service.BomComponentService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * <p>
 * BOM 组件 服务实现类
 * </p>
 */
@Service
public class BomComponentServiceImpl implements BomComponentService {

    @Autowired
    private BomComponentMapper bomComponentMapper;

    @Override
    public List<BomComponentDto> getSfcBomComponent(String sfcBo) {
        // Returns the mapper's rows as they are; a component can appear more than once, once per
        // assembly step.
        return bomComponentMapper.getSfcBomComponent(sfcBo);
    }
}
