package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.model.Inventory;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * Inventory Mapper 接口
 * </p>
 *
 */
public interface InventoryMapper extends BaseMapper<Inventory> {

}
