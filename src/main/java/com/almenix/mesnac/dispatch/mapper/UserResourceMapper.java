package com.almenix.mesnac.dispatch.mapper;

import com.almenix.mesnac.dispatch.model.UserResource;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 人员资源 Mapper
 * </p>
 */
public interface UserResourceMapper extends BaseMapper<UserResource> {
}
