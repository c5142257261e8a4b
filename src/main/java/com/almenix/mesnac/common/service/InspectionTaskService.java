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
     * 按已配置的检验项目建任务: map 含 SFC、SHOP_ORDER、OPERATION、STEP_ID、WORK_CENTER、RESRCE、
     * SFC_DISPATCH_DETAIL_BO、CATEGORY。该类别没有检验项目时抛出 BaseException; 已有未完成的同类任务时不重复建。
     */
    void createTask(Map<String, Object> paramMap);

    /**
     * 建不依赖检验项目的通用任务 (字段同 createTask); 已有未完成的同类任务时不重复建
     */
    void createNewTask(Map<String, Object> paramMap);

    /**
     * 提交首检任务 (类别 S, 字段同 createTask); 已有未完成的首检任务时抛出 BaseException
     */
    void createFirstTask(Map<String, Object> paramMap);
}
