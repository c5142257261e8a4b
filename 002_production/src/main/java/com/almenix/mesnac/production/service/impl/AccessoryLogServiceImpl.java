/*
 * Records accessory consumption against a product serial. loadConfirm resolves a label to its item
 * batch, then fills the log from the resource's workshop, the serial's current operation and shop
 * order, and the item's current revision before saving it. getLoadLabelList reads back labels for
 * a serial at its current step, and the other methods hand queries to the base service or the
 * mapper. Every method runs in the class-level transaction, so any exception, BaseException
 * included, rolls back what was written.
 */
package com.almenix.mesnac.production.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.service.CommonService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.dispatch.model.ItemBatch;
import com.almenix.mesnac.dispatch.service.ItemBatchService;
import com.almenix.mesnac.meapi.model.Item;
import com.almenix.mesnac.meapi.model.Operation;
import com.almenix.mesnac.meapi.model.Sfc;
import com.almenix.mesnac.meapi.service.ItemService;
import com.almenix.mesnac.meapi.service.SfcService;
import com.almenix.mesnac.production.dto.AccessoryConsumDto;
import com.almenix.mesnac.production.mapper.AccessoryLogMapper;
import com.almenix.mesnac.production.model.AccessoryLog;
import com.almenix.mesnac.production.service.AccessoryLogService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.util.CommonMethods;
import com.almenix.modular.core.util.FrontPage;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  服务实现类
 * </p>
 */
@Service
@Transactional(rollbackFor = Exception.class) //控制事务抛出所有异常，全部回滚
public class AccessoryLogServiceImpl extends ServiceImpl<AccessoryLogMapper, AccessoryLog> implements AccessoryLogService {

    @Autowired
    private AccessoryLogMapper accessoryLogMapper;

    @Autowired
    private ItemBatchService itemBatchService;

    @Autowired
    private CommonService commonService;

    @Autowired
    private ItemService itemService;

    @Autowired
    private SfcService sfcService;

    /**
     * 查询
     */
    @Override
    public IPage<AccessoryLog> selectPage(FrontPage<AccessoryLog> frontPage, AccessoryLog accessoryLog) {
        // Each populated field of the example entity becomes an equality condition, and frontPage
        // supplies the page number and size.
        QueryWrapper<AccessoryLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(accessoryLog);
        return super.page(frontPage.getPagePlus(), queryWrapper);
    }

    @Override
    public List<AccessoryLog> selectList(AccessoryLog accessoryLog) {
        QueryWrapper<AccessoryLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(accessoryLog);
        return super.list(queryWrapper);
    }

    /**
     * Checks run in a fixed order and throw BaseException at the first failure: positive quantity,
     * label found, resource mapped to a workshop, serial has an operation, item has a current
     * revision. The log is saved only after all of them pass, and site, handle, creator and time
     * on the caller's object are overwritten.
     */
    @Override
    public void loadConfirm(AccessoryLog accessoryLog) {
        String site = CommonMethods.getSite();
        String resrce = accessoryLog.getResrce();
        String sfc = accessoryLog.getSfc();
        BigDecimal qty = accessoryLog.getQty();
        String label = accessoryLog.getLabel();

        QueryWrapper<ItemBatch> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("SITE", site);
        queryWrapper.eq("LABEL", label);
        List<ItemBatch> list = itemBatchService.list(queryWrapper);
        // Zero is rejected as well as negatives: a qty of 0 fails and a qty of 0.5 passes.
        if (qty.compareTo(BigDecimal.ZERO) <= 0) {
            throw new BaseException("使用数量不能小于零");
        }
        if (!list.isEmpty()) {
            // If several batches share the label at this site, only the first one returned
            // supplies the batch and item.
            ItemBatch itemBatch = list.get(0);
            String workShopBo = commonService.getWorkShopBo(HandleEnum.RESOURCE.getHandle(site, resrce));
            if (StringUtil.isBlank(workShopBo)) {
                throw new BaseException("资源 " + resrce + " 未匹配到车间");
            }
            //判断产品工序信息
            String sfcBO = HandleEnum.SFC.getHandle(site, sfc);
            // The same SFC handle is reused below to load the shop order.
            Operation operationBySfcBo = commonService.getOperationBySfcBo(sfcBO);
            if (operationBySfcBo == null) { //未找到产品条码信息
                throw new BaseException("未找到产品条码信息");
            }

            accessoryLog.setHandle(UUID.randomUUID().toString());
            accessoryLog.setSite(site);
            accessoryLog.setWorkCenter(StringUtil.trimHandle(workShopBo));
            // Stores the trimmed form of the serial's shop-order handle, as is done for the
            // workshop above.
            accessoryLog.setShopOrder(StringUtil.trimHandle(sfcService.getById(sfcBO).getShopOrderBo()));
            accessoryLog.setOperation(operationBySfcBo.getOperation());
            accessoryLog.setStepId(operationBySfcBo.getStepId());

            accessoryLog.setBatch(itemBatch.getBatch());
            //物料信息
            String item = itemBatch.getItem();
            //查询标签的物料当前版本
            Item selectCurrent = itemService.selectCurrent(site, item);
            // The item comes from the label's batch, not from the caller, and its revision is
            // whichever version is current at load time.
            if (selectCurrent == null) { // 查询标签的物料当前版本不存在
                throw new BaseException("标签物料不存在当前版本");
            } else {
                accessoryLog.setItem(item);
                accessoryLog.setRevision(selectCurrent.getRevision());
            }
            accessoryLog.setCreateUser(CommonMethods.getUser());
            accessoryLog.setCreatedDateTime(LocalDateTime.now());
            save(accessoryLog);
        } else {
            throw new BaseException("标签不存在");
        }
    }

    @Override
    public List<AccessoryLog> getLoadLabelList(AccessoryLog accessoryLog) {
        String site = CommonMethods.getSite();
        String sfc = accessoryLog.getSfc();


        String sfcBO = HandleEnum.SFC.getHandle(site, sfc);
        Operation operationBySfcBo = commonService.getOperationBySfcBo(sfcBO);
        if (operationBySfcBo == null) { //未找到产品条码信息
            throw new BaseException("未找到产品条码信息");
        }
        // The step ID from the serial's current operation narrows the mapper query, and a serial
        // with no operation fails before any query runs.
        return accessoryLogMapper.getLabelList(site, sfc, operationBySfcBo.getStepId());

    }

    @Override
    public List<Map<String, Object>> listMaps() {
        return null;
    }

    /**
     * The map is passed to the mapper unchanged, so its keys must match the parameter names the
     * mapper query expects.
     */
    @Override
    public List<AccessoryConsumDto> selectAccessory(Map map) {
        return accessoryLogMapper.selectAccessory(map);
    }

    @Override
    public List<AccessoryConsumDto> getItems() {
        return accessoryLogMapper.getItems();
    }
}
