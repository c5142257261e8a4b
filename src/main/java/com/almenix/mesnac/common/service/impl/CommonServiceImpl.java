package com.almenix.mesnac.common.service.impl;

import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.mapper.CommonMapper;
import com.almenix.mesnac.common.service.CommonService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.meapi.model.Operation;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.util.CommonMethods;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class CommonServiceImpl implements CommonService {

    @Autowired
    private CommonMapper commonMapper;

    @Override
    public String getWorkShopBo(String resourceBo) {
        if (StringUtil.isBlank(resourceBo)) {
            return null;
        }
        List<String> workCenters = commonMapper.findWorkCenterByMember(resourceBo);
        return workCenters.isEmpty() ? null : workCenters.get(0);
    }

    @Override
    public Operation getOperationBySfcBo(String sfcBo) {
        if (StringUtil.isBlank(sfcBo)) {
            return null;
        }
        List<Map<String, Object>> steps = commonMapper.findActiveSteps(sfcBo);
        if (steps.isEmpty()) {
            return null;
        }
        Map<String, Object> step = steps.get(0);
        String operationBo = (String) step.get("OPERATION_BO");
        Operation operation = new Operation();
        operation.setHandle(operationBo);
        operation.setStepId((String) step.get("STEP_ID"));
        // OperationBO:<site>,<operation>,<revision>
        String[] parts = operationBo == null ? new String[0] : operationBo.substring(operationBo.indexOf(':') + 1).split(",");
        if (parts.length > 0) {
            operation.setSite(parts[0]);
        }
        operation.setOperation(StringUtil.trimHandle(operationBo));
        if (parts.length > 2) {
            operation.setRevision(parts[2]);
        }
        return operation;
    }

    @Override
    public String getResrceByOperation(String operation) {
        if (StringUtil.isBlank(operation)) {
            return null;
        }
        List<String> resources = commonMapper.findResourceByOperation(CommonMethods.getSite(), operation);
        return resources.isEmpty() ? null : resources.get(0);
    }

    @Override
    public void updateInventory(String site, String inventoryId, BigDecimal qtyOnHand) {
        String useSite = StringUtil.isBlank(site) ? CommonMethods.getSite() : site;
        if (qtyOnHand == null) {
            throw new BaseException("库存" + inventoryId + "的数量不能为空");
        }
        int updated = commonMapper.updateInventoryQty(HandleEnum.INVENTORY.getHandle(useSite, inventoryId), qtyOnHand,
                LocalDateTime.now());
        if (updated < 1) {
            throw new BaseException("库存" + inventoryId + "不存在");
        }
    }
}
