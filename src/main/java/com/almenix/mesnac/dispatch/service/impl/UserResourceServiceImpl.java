/*
 * Lists the enabled staff bound to a resource, building the filter with a MyBatis-Plus
 * QueryWrapper inside a class-wide transaction.
 */
package com.almenix.mesnac.dispatch.service.impl;

import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.dispatch.mapper.UserResourceMapper;
import com.almenix.mesnac.dispatch.model.UserResource;
import com.almenix.mesnac.dispatch.service.UserResourceService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class UserResourceServiceImpl extends ServiceImpl<UserResourceMapper, UserResource> implements UserResourceService {

    @Override
    public List<UserResource> findEnableList(String site, String resrce, String userId) {
        QueryWrapper<UserResource> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("SITE", site);
        queryWrapper.eq("RESRCE", resrce);
        // STATUS is compared as the text "true", so any other stored value counts as disabled.
        queryWrapper.eq("STATUS", "true");
        // The three-argument eq adds the USER_ID clause only when StringUtil.notBlank(userId)
        // holds; otherwise every enabled user of the resource is returned.
        queryWrapper.eq(StringUtil.notBlank(userId), "USER_ID", userId);
        queryWrapper.orderByAsc("USER_ID");
        return list(queryWrapper);
    }
}
