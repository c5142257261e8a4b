/*
 * Thin lookups over CommonMapper that reduce list results to single values: the first work center
 * of a resource, the first active step of a barcode as an Operation, and the first resource of an
 * operation in the current site. It also updates an inventory quantity stamped with the current
 * time. Each lookup returns null when the mapper finds nothing, so callers must check for null.
 */
package com.almenix.mesnac.common.service.impl;

import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.mapper.CommonMapper;
import com.almenix.mesnac.common.service.CommonService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.meapi.model.Operation;
import com.almenix.modular.core.util.CommonMethods;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * rollbackFor Exception makes checked exceptions roll back too, not only runtime ones.
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class CommonServiceImpl implements CommonService {

    @Autowired
    private CommonMapper commonMapper;

    @Override
    public String getWorkShopBo(String resourceBo) {
        List<String> workCenters = commonMapper.findWorkCenterByMember(resourceBo);
        // When a resource belongs to several work centers only the first row counts, in whatever
        // order the mapper query returns.
        return workCenters.isEmpty() ? null : workCenters.get(0);
    }

    @Override
    public Operation getOperationBySfcBo(String sfcBo) {
        List<Map<String, Object>> steps = commonMapper.findActiveSteps(sfcBo);
        if (steps.isEmpty()) {
            return null;
        }
        // Only the first active step is used; the handle keeps the full OperationBO value while
        // operation gets its short code.
        Map<String, Object> step = steps.get(0);
        String operationBo = (String) step.get("OPERATION_BO");
        Operation operation = new Operation();
        operation.setHandle(operationBo);
        // Example: OperationBO:1000,OP10,A gives OP10.
        operation.setOperation(StringUtil.trimHandle(operationBo));
        operation.setStepId((String) step.get("STEP_ID"));
        return operation;
    }

    @Override
    public String getResrceByOperation(String operation) {
        List<String> resources = commonMapper.findResourceByOperation(CommonMethods.getSite(), operation);
        return resources.isEmpty() ? null : resources.get(0);
    }

    @Override
    public void updateInventory(String site, String inventoryId, BigDecimal qtyOnHand) {
        // The inventory handle is built from site and id, and the modification time is the moment
        // of the call.
        commonMapper.updateInventoryQty(HandleEnum.INVENTORY.getHandle(site, inventoryId), qtyOnHand, LocalDateTime.now());
    }
}
