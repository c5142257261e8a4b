/*
 * Looks up work centers by example: the WorkCenter passed in becomes the entity of a MyBatis-Plus
 * query wrapper, whose filled fields form the WHERE clause of the select.
 */
package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.WorkCenterMapper;
import com.almenix.mesnac.meapi.model.WorkCenter;
import com.almenix.mesnac.meapi.service.WorkCenterService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * <p>
 * 工作中心 服务实现类
 * </p>
 */
@Service
public class WorkCenterServiceImpl extends ServiceImpl<WorkCenterMapper, WorkCenter> implements WorkCenterService {

    @Override
    public List<WorkCenter> selectList(WorkCenter workCenter) {
        // Every non-null field of the entity becomes an equality condition.
        QueryWrapper<WorkCenter> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(workCenter);
        // No ordering is added, so rows come in database order.
        return baseMapper.selectList(queryWrapper);
    }
}
