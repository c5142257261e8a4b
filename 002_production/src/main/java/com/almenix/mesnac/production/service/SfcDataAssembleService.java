package com.almenix.mesnac.production.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.production.model.SfcDataAssemble;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * MES成本标准装配用料表 服务类
 * </p>
 *
 */
public interface SfcDataAssembleService extends IService<SfcDataAssemble> {
	/**
	 * 分页查询
	 *
	 * @param page       分页对象
	 * @param assemble 实体对象
	 * @return IPage<assemble>
	 */
	IPage<SfcDataAssemble> selectPage(FrontPage<SfcDataAssemble> page, SfcDataAssemble assemble);

	/**
	 * 非分页查询
	 *
	 * @param assemble 实体对象
	 * @return List<assemble>
	 */
	List<SfcDataAssemble> selectList(SfcDataAssemble assemble);

	/**
	 * 成本标准装配用料
	 *
	 * @param sfcDto sfc
	 * @return 用料条码列表
	 */
	Map<String, Object> loadSfcAssemble(SfcDto sfcDto);

	/**
	 * 用料条码扣减库存，表：Z_SFC_DATA_ASSEMBLE
	 *
	 * @param params sfc
	 * @return 库存记录条码列表
	 */
	Map<String, Object> assembleInventory(Map<String, Object> params) throws BaseException;
}
