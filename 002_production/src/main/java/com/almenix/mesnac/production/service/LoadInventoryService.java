package com.almenix.mesnac.production.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.meapi.dto.WorkCenterDto;
import com.almenix.mesnac.meapi.model.Inventory;
import com.almenix.mesnac.production.dto.LoadInventoryDto;
import com.almenix.mesnac.production.model.LoadInventory;
import com.almenix.modular.core.util.FrontPage;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 物料装载 服务类
 * </p>
 *
 */
public interface LoadInventoryService extends IService<LoadInventory> {
	/**
	 * 分页查询
	 *
	 * @param page       分页对象
	 * @param loadInventory 实体对象
	 * @return IPage<LoadInventory>
	 */
	IPage<LoadInventory> selectPage(FrontPage<LoadInventory> page, LoadInventory loadInventory);

	/**
	 * 非分页查询
	 *
	 * @param loadInventory 实体对象
	 * @return List<LoadInventory>
	 */
	List<LoadInventory> selectList(LoadInventory loadInventory);

	/**
	 * 获取已装载物料列表
	 *
	 * @param workCenterDto 工作中心对象
	 * @return HashMap<String,        Object>
	 */
	HashMap<String, Object> getLoadInventoryList(WorkCenterDto workCenterDto);

	/**
	 * 装载物料
	 *
	 * @param loadInventory 物料对象
	 */
	void loadInventory(LoadInventory loadInventory);

	/**
	 * 卸载物料
	 *
	 * @param loadInventoryDto 物料对象
	 */
	void unLoadInventory(List<LoadInventoryDto> loadInventoryDto);

	/**
	 * 物料消耗
	 *
	 * @param loadInventory 物料对象
	 * @param usedQty 消耗数量
	 * @return 库存对象
	 */
	Inventory consumption(LoadInventory loadInventory, BigDecimal usedQty);
}
