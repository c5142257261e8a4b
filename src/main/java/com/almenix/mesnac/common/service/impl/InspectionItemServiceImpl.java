/*
 * Reads quality inspection item details for a barcode at one operation step and category. The site
 * always comes from the current context through CommonMethods rather than from the caller.
 */
package com.almenix.mesnac.common.service.impl;

import com.almenix.mesnac.common.mapper.InspectionItemDetailMapper;
import com.almenix.mesnac.common.model.InspectionItemDetail;
import com.almenix.mesnac.common.service.InspectionItemService;
import com.almenix.modular.core.util.CommonMethods;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class InspectionItemServiceImpl extends ServiceImpl<InspectionItemDetailMapper, InspectionItemDetail>
        implements InspectionItemService {

    @Override
    public List<InspectionItemDetail> selectQualityInspection(String sfc, String operation, String stepId, String category) {
        // baseMapper is the InspectionItemDetailMapper provided by the MyBatis-Plus ServiceImpl
        // base class.
        return baseMapper.selectQualityInspection(CommonMethods.getSite(), sfc, operation, stepId, category);
    }
}
