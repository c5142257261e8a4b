package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.model.WorkCenterMember;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * WorkCenterMember Mapper 接口
 * </p>
 *
 */
public interface WorkCenterMemberMapper extends BaseMapper<WorkCenterMember> {

}
