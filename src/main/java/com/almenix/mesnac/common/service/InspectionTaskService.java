package com.almenix.mesnac.common.service;

import com.almenix.mesnac.common.model.InspectionTask;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Map;

/**
 * <p>
 * 检验任务 服务类
 * </p>
 */
public interface InspectionTaskService extends IService<InspectionTask> {

    /**
     * 条码在站点、工序、步骤上该类别的最新检验任务; 没有时为 null
     */
    InspectionTask isCreateTask(String site, String category, String sfc, String operation, String stepId);

    /**
     * 为工序上已配置检验项目的类别建一条待检 (NEW) 任务: map 含 SFC、SHOP_ORDER、OPERATION、STEP_ID、WORK_CENTER、
     * RESRCE、SFC_DISPATCH_DETAIL_BO、CATEGORY
     */
    void createTask(Map<String, Object> paramMap);

    /**
     * 工序未配置检验项目时建一条通用的待检任务 (字段同 createTask)
     */
    void createNewTask(Map<String, Object> paramMap);

    /**
     * 提交一条待检的首检任务 (类别 S, 字段同 createTask)
     */
    void createFirstTask(Map<String, Object> paramMap);
}
