package com.almenix.mesnac.production.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.production.model.SfcHoldLog;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;

/**
 * <p>
 * MES Sfc Hold表 服务类
 * </p>
 *
 */
public interface SfcHoldLogService extends IService<SfcHoldLog> {
	/**
	 * 分页查询
	 *
	 * @param page       分页对象
	 * @param sfcHoldLog 实体对象
	 * @return IPage<sfcHoldLog>
	 */
	IPage<SfcHoldLog> selectPage(FrontPage<SfcHoldLog> page, SfcHoldLog sfcHoldLog);

	/**
	 * 非分页查询
	 *
	 * @param sfcHoldLog 实体对象
	 * @return List<sfcHoldLog>
	 */
	List<SfcHoldLog> selectList(SfcHoldLog sfcHoldLog);

	/**
	 * 条码保持或解除保持
	 *
	 * @param sfcHoldLogList 条码列表
	 */
	void sfcHold(List<SfcHoldLog> sfcHoldLogList);
}
