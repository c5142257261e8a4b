package com.almenix.mesnac.production.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.production.model.SfcData;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;

/**
 * <p>
 * MES SFC扩展数据表 服务类
 * </p>
 *
 */
public interface SfcDataService extends IService<SfcData> {
	/**
	 * 分页查询
	 *
	 * @param page       分页对象
	 * @param data 实体对象
	 * @return IPage<SfcData>
	 */
	IPage<SfcData> selectPage(FrontPage<SfcData> page, SfcData data);

	/**
	 * 非分页查询
	 *
	 * @param data 实体对象
	 * @return List<SfcData>
	 */
	List<SfcData> selectList(SfcData data);


	/**
	 * 存储条码库位信息
	 * @param site 站点
	 * @param user 用户
	 * @param sfc 条码
	 * @param location 当前库位
	 */
	void saveSfcLocation(String site, String user, String sfc, String location);

}
