package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.model.WorkCenter;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 工作中心 服务类
 * </p>
 *
 */
public interface WorkCenterService extends IService<WorkCenter> {

    /**
     * 按对象中非空字段相等查询工作中心
     */
    List<WorkCenter> selectList(WorkCenter workCenter);
}
