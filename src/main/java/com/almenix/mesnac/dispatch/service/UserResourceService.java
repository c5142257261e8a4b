package com.almenix.mesnac.dispatch.service;

import com.almenix.mesnac.dispatch.model.UserResource;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 人员资源 服务类
 * </p>
 */
public interface UserResourceService extends IService<UserResource> {

    /**
     * 站点中资源 resrce 上有效 (STATUS = true) 的人员, userId 不为空时只取该员工; 按员工编号排序
     */
    List<UserResource> findEnableList(String site, String resrce, String userId);
}
