package com.almenix.mesnac.common.service;

import com.almenix.mesnac.meapi.model.Operation;

import java.math.BigDecimal;

/**
 * 公共业务: 车间、条码当前工序、工序资源、库存数量
 */
public interface CommonService {

    /**
     * 资源所属车间: 以该资源为成员的工作中心句柄; 资源不属于任何工作中心时为 null
     */
    String getWorkShopBo(String resourceBo);

    /**
     * 条码当前所在工序: 在用工艺路线上有排队或在制数量的步骤 (在制优先), 带 stepId; 条码不在任何步骤时为 null
     */
    Operation getOperationBySfcBo(String sfcBo);

    /**
     * 工序 (当前站点, 当前版本优先) 的资源类型下的第一个资源句柄; 没有时为 null
     */
    String getResrceByOperation(String operation);

    /**
     * 把库存 InventoryBO:site,inventoryId 的现有数量设为 qtyOnHand
     */
    void updateInventory(String site, String inventoryId, BigDecimal qtyOnHand);
}
