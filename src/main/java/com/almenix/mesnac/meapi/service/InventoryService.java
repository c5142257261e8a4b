package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.model.Inventory;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 库存 服务类
 * </p>
 *
 */
public interface InventoryService extends IService<Inventory> {

}
