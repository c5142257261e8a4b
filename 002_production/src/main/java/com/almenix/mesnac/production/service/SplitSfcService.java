package com.almenix.mesnac.production.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.production.model.SplitSfc;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;

/**
 * <p>
 * 单据拆分历史表 服务类
 * </p>
 *
 */
public interface SplitSfcService extends IService<SplitSfc> {
	/**
	 * 分页查询
	 *
	 * @param page       分页对象
	 * @param splitSfc 实体对象
	 * @return IPage<splitSfc>
	 */
	IPage<SplitSfc> selectPage(FrontPage<SplitSfc> page, SplitSfc splitSfc);

	/**
	 * 非分页查询
	 *
	 * @param splitSfc 实体对象
	 * @return List<splitSfc>
	 */
	List<SplitSfc> selectList(SplitSfc splitSfc);

	/**
	 * 获取条码信息
	 *
	 * @param sfcDto 实体对象
	 * @return SfcDto
	 */
	SfcDto getSfcData(SfcDto sfcDto);


	/**
	 * 获取良品条码信息
	 *
	 * @param sfc 条码
	 * @return SfcDto 成品条码信息
	 */
	SfcDto getGoodSfcData(String sfc);

	/**
	 * 良品拆分
	 *
	 * @param sfcDto 拆分对象
	 * @return SplitSfc
	 */
	SplitSfc goodSfcSplit(SfcDto sfcDto);
	/**
	 * 条码拆分
	 *
	 * @param sfcDto 实体对象
	 * @return SplitSfc
	 */
	SplitSfc splitSfc(SfcDto sfcDto);

}
