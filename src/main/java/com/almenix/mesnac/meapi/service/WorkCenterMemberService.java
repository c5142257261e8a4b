/*
 * Adds two things to MyBatis-Plus CRUD: a query by caller-built conditions and a max-sequence
 * lookup over a work center's members.
 */
package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.model.WorkCenterMember;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 工作中心成员 服务类
 * </p>
 *
 */
public interface WorkCenterMemberService extends IService<WorkCenterMember> {

    /**
     * Returns the members matching conditions that the caller builds on WORK_CENTER_MEMBER
     * columns.
     */
    List<WorkCenterMember> selectList(QueryWrapper<WorkCenterMember> queryWrapper);

    /**
     * 工作中心成员当前最大序号, 没有成员时为 0
     */
    Integer selectMaxSeq(String workCenterBo);
}
