package com.almenix.mesnac.production.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.production.dto.AccessoryConsumDto;
import com.almenix.mesnac.production.model.AccessoryLog;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;
import java.util.Map;

/**
 * Adds entity-based queries and load confirmation on top of the generic IService CRUD.
 * selectAccessory takes a raw Map, so its condition keys are not checked at compile time.
 */
public interface AccessoryLogService extends IService<AccessoryLog> {
	/**
	 * 分页查询
	 *
	 * @param page       分页对象
	 * @param accessoryLog 实体对象
	 * @return IPage<AccessoryLog>
	 */
	IPage<AccessoryLog> selectPage(FrontPage<AccessoryLog> page, AccessoryLog accessoryLog);

	/**
	 * 非分页查询
	 *
	 * @param accessoryLog 实体对象
	 * @return List<AccessoryLog>
	 */
	List<AccessoryLog> selectList(AccessoryLog accessoryLog);

	/**
	 * 装载/卸载用料确认
	 *
	 * @param accessoryLog 实体对象
	 */
	void loadConfirm(AccessoryLog accessoryLog);
	
	/**
	 * 获取装载记录
	 * @param accessoryLog 实体对象
	 * @return List
	 */
	List<AccessoryLog> getLoadLabelList(AccessoryLog accessoryLog);

	/**
	 * 获取消耗的辅料
	 * @param map 查询条件
	 * @return List
	 */
	List<AccessoryConsumDto> selectAccessory(Map map);

    /**
     * 获取辅料列表
     *
	 * @return List
     */
	List<AccessoryConsumDto> getItems();

}
