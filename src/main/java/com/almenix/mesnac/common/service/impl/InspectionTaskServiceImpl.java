package com.almenix.mesnac.common.service.impl;

import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.mapper.InspectionTaskMapper;
import com.almenix.mesnac.common.model.InspectionTask;
import com.almenix.mesnac.common.service.InspectionItemService;
import com.almenix.mesnac.common.service.InspectionTaskService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.util.CommonMethods;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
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
     * 检验完成的状态
     */
    private static final String STATUS_COMPLETE = "COMPLETE";
    /**
     * 首检类别
     */
    private static final String CATEGORY_FIRST = "S";

    @Autowired
    private InspectionItemService inspectionItemService;

    @Override
    public InspectionTask isCreateTask(String site, String category, String sfc, String operation, String stepId) {
        QueryWrapper<InspectionTask> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("SITE", site);
        queryWrapper.eq("CATEGORY", category);
        queryWrapper.eq("SFC", sfc);
        queryWrapper.eq("OPERATION", operation);
        queryWrapper.eq("STEP_ID", stepId);
        queryWrapper.orderByDesc("CREATED_DATE_TIME");
        List<InspectionTask> list = list(queryWrapper);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public void createTask(Map<String, Object> paramMap) {
        InspectionTask task = buildTask(paramMap);
        if (inspectionItemService.selectQualityInspection(task.getSfc(), task.getOperation(), task.getStepId(),
                task.getCategory()).isEmpty()) {
            throw new BaseException("工序" + task.getOperation() + "未配置" + task.getCategory() + "类检验项目");
        }
        if (hasOpenTask(task)) {
            return;
        }
        save(task);
    }

    @Override
    public void createNewTask(Map<String, Object> paramMap) {
        InspectionTask task = buildTask(paramMap);
        if (hasOpenTask(task)) {
            return;
        }
        save(task);
    }

    @Override
    public void createFirstTask(Map<String, Object> paramMap) {
        InspectionTask task = buildTask(paramMap);
        task.setCategory(CATEGORY_FIRST);
        if (hasOpenTask(task)) {
            throw new BaseException("产品条码[" + task.getSfc() + "]的首件检验任务已提交，请等待检验");
        }
        save(task);
    }

    /**
     * 同一条码、工序、步骤上最新的同类任务尚未完成
     */
    private boolean hasOpenTask(InspectionTask task) {
        InspectionTask last = isCreateTask(task.getSite(), task.getCategory(), task.getSfc(), task.getOperation(),
                task.getStepId());
        return last != null && !STATUS_COMPLETE.equals(last.getStatus());
    }

    private InspectionTask buildTask(Map<String, Object> paramMap) {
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
        if (StringUtil.isBlank(task.getCategory()) || StringUtil.isBlank(task.getSfc())) {
            throw new BaseException("检验类别和产品条码不能为空");
        }
        LocalDateTime now = LocalDateTime.now();
        task.setHandle(HandleEnum.INSPECTION_TASK.getHandle(site, UUID.randomUUID().toString()));
        task.setStatus(STATUS_NEW);
        task.setCreatedUser(user);
        task.setCreatedDateTime(now);
        task.setModifiedUser(user);
        task.setModifiedDateTime(now);
        return task;
    }

    private static String value(Map<String, Object> paramMap, String key) {
        Object value = paramMap.get(key);
        return value == null ? null : value.toString();
    }
}
