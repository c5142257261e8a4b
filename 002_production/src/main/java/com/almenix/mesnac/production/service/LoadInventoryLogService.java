package com.almenix.mesnac.production.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.production.model.LoadInventoryLog;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;

/**
 * <p>
 * 物料装载日志 服务类
 * </p>
 *
 */
public interface LoadInventoryLogService extends IService<LoadInventoryLog> {
	/**
	 * 分页查询
	 *
	 * @param page       分页对象
	 * @param loadInventoryLog 实体对象
	 * @return IPage<LoadInventoryLog>
	 */
	IPage<LoadInventoryLog> selectPage(FrontPage<LoadInventoryLog> page, LoadInventoryLog loadInventoryLog);

	/**
	 * 非分页查询
	 *
	 * @param loadInventoryLog 实体对象
	 * @return List<LoadInventoryLog>
	 */
	List<LoadInventoryLog> selectList(LoadInventoryLog loadInventoryLog);
}
