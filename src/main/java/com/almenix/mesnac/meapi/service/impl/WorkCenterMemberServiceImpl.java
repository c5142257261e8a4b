/*
 * Reads work center members: selectList hands a caller-built wrapper to the mapper unchanged, and
 * selectMaxSeq returns the highest member SEQUENCE of one work center, or 0 when it has none.
 */
package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.WorkCenterMemberMapper;
import com.almenix.mesnac.meapi.model.WorkCenterMember;
import com.almenix.mesnac.meapi.service.WorkCenterMemberService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * <p>
 * 工作中心成员 服务实现类
 * </p>
 */
@Service
public class WorkCenterMemberServiceImpl extends ServiceImpl<WorkCenterMemberMapper, WorkCenterMember> implements WorkCenterMemberService {

    @Override
    public List<WorkCenterMember> selectList(QueryWrapper<WorkCenterMember> queryWrapper) {
        return baseMapper.selectList(queryWrapper);
    }

    @Override
    public Integer selectMaxSeq(String workCenterBo) {
        QueryWrapper<WorkCenterMember> queryWrapper = new QueryWrapper<>();
        // Only the aggregate is selected, so selectObjs yields a single value instead of entities.
        queryWrapper.select("MAX(SEQUENCE)");
        queryWrapper.eq("WORK_CENTER_BO", workCenterBo);
        List<Object> values = baseMapper.selectObjs(queryWrapper);
        // MAX over no rows is NULL, which comes back as an empty list or a null element.
        if (values.isEmpty() || values.get(0) == null) {
            return 0;
        }
        // The driver may hand back any Number type for the aggregate, so it is read through
        // Number; e.g. members with 10 and 20 give 20.
        return ((Number) values.get(0)).intValue();
    }
}
