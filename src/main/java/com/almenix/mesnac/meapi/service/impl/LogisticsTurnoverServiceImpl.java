/*
 * Finds a dispatch order's newest turnover task in Z_LOGISTICS_TURNOVER through MyBatis-Plus; each
 * method runs in a transaction that also rolls back on checked exceptions.
 */
package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.LogisticsTurnoverMapper;
import com.almenix.mesnac.meapi.model.LogisticsTurnover;
import com.almenix.mesnac.meapi.service.LogisticsTurnoverService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.List;

/**
 * <p>
 * 物流周转任务 服务实现类
 * </p>
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class LogisticsTurnoverServiceImpl extends ServiceImpl<LogisticsTurnoverMapper, LogisticsTurnover> implements LogisticsTurnoverService {

    @Override
    public LogisticsTurnover queryNewtistTurnoverTask(String sfcDispatchBo) {
        QueryWrapper<LogisticsTurnover> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("SFC_DISPATCH_BO", sfcDispatchBo);
        // Newest first: tasks created at 08:00 and 14:00 put the 14:00 task at index 0.
        queryWrapper.orderByDesc("CREATED_DATE_TIME");
        List<LogisticsTurnover> list = baseMapper.selectList(queryWrapper);
        // The full match is loaded and only its first row is used; no rows returns null.
        return list.isEmpty() ? null : list.get(0);
    }
}
