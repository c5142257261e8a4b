/*
 * Finds and creates inspection task rows. isCreateTask returns the newest task matching site,
 * category, barcode, operation and step, or null, so callers can tell whether one already exists.
 * The three create methods each build a task from the same parameter map through buildTask and
 * save it; first-article creation overrides the category with S. Every new task gets a random-UUID
 * handle, status NEW, the current user as creator and modifier, and one shared timestamp.
 */
package com.almenix.mesnac.common.service.impl;

import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.mapper.InspectionTaskMapper;
import com.almenix.mesnac.common.model.InspectionTask;
import com.almenix.mesnac.common.service.InspectionTaskService;
import com.almenix.modular.core.util.CommonMethods;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class InspectionTaskServiceImpl extends ServiceImpl<InspectionTaskMapper, InspectionTask> implements InspectionTaskService {

    /**
     * 新建任务的状态
     */
    private static final String STATUS_NEW = "NEW";
    /**
     * 首检类别
     */
    private static final String CATEGORY_FIRST = "S";

    @Override
    public InspectionTask isCreateTask(String site, String category, String sfc, String operation, String stepId) {
        QueryWrapper<InspectionTask> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("SITE", site);
        queryWrapper.eq("CATEGORY", category);
        queryWrapper.eq("SFC", sfc);
        queryWrapper.eq("OPERATION", operation);
        queryWrapper.eq("STEP_ID", stepId);
        // Newest first, so get(0) is the latest task; every match is loaded although only one is
        // used.
        queryWrapper.orderByDesc("CREATED_DATE_TIME");
        List<InspectionTask> list = list(queryWrapper);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 按工序配置的检验项目创建检验任务
     */
    @Override
    public void createTask(Map<String, Object> paramMap) {
        save(buildTask(paramMap));
    }

    /**
     * 工序未配置检验项目时创建通用检验任务
     */
    @Override
    public void createNewTask(Map<String, Object> paramMap) {
        save(buildTask(paramMap));
    }

    /**
     * 创建首件检验任务 (类别 S)
     */
    @Override
    public void createFirstTask(Map<String, Object> paramMap) {
        InspectionTask task = buildTask(paramMap);
        // Overrides any CATEGORY given in the map, so first-article tasks are always category S.
        task.setCategory(CATEGORY_FIRST);
        save(task);
    }

    private InspectionTask buildTask(Map<String, Object> paramMap) {
        // Site and user come from the current context; a SITE key in paramMap is not read.
        String site = CommonMethods.getSite();
        String user = CommonMethods.getUser();
        InspectionTask task = new InspectionTask();
        task.setSite(site);
        task.setCategory(value(paramMap, "CATEGORY"));
        task.setSfc(value(paramMap, "SFC"));
        task.setShopOrder(value(paramMap, "SHOP_ORDER"));
        task.setOperation(value(paramMap, "OPERATION"));
        task.setStepId(value(paramMap, "STEP_ID"));
        task.setWorkCenter(value(paramMap, "WORK_CENTER"));
        task.setResrce(value(paramMap, "RESRCE"));
        task.setSfcDispatchDetailBo(value(paramMap, "SFC_DISPATCH_DETAIL_BO"));
        // One timestamp is shared, so created and modified times are equal on a new row.
        LocalDateTime now = LocalDateTime.now();
        // A random UUID makes each handle unique, so repeated calls for the same barcode and step
        // create separate tasks rather than colliding.
        task.setHandle(HandleEnum.INSPECTION_TASK.getHandle(site, UUID.randomUUID().toString()));
        task.setStatus(STATUS_NEW);
        task.setCreatedUser(user);
        task.setCreatedDateTime(now);
        task.setModifiedUser(user);
        task.setModifiedDateTime(now);
        return task;
    }

    /**
     * Any value is turned into text with toString, e.g. an Integer 10 becomes "10"; a missing key
     * gives null.
     */
    private static String value(Map<String, Object> paramMap, String key) {
        Object value = paramMap.get(key);
        return value == null ? null : value.toString();
    }
}
