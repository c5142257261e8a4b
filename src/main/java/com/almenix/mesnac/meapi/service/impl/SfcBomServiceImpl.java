/*
 * Looks up product barcode BOM rows by example: the SfcBom passed in is set as the entity of a
 * MyBatis-Plus query wrapper, so its filled fields form the WHERE clause.
 */
package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.SfcBomMapper;
import com.almenix.mesnac.meapi.model.SfcBom;
import com.almenix.mesnac.meapi.service.SfcBomService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * <p>
 * 产品条码 BOM 服务实现类
 * </p>
 */
@Service
public class SfcBomServiceImpl extends ServiceImpl<SfcBomMapper, SfcBom> implements SfcBomService {

    @Override
    public List<SfcBom> selectList(SfcBom sfcBom) {
        // Every non-null field of the entity becomes an equality condition.
        QueryWrapper<SfcBom> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(sfcBom);
        // No ordering is added, so rows come in database order.
        return baseMapper.selectList(queryWrapper);
    }
}
