package com.almenix.mesnac.production.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.production.model.SfcScrap;
import com.almenix.modular.core.util.FrontPage;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * MES Sfc报废表 服务类
 * </p>
 *
 */
public interface SfcScrapService extends IService<SfcScrap> {
	/**
	 * 分页查询
	 *
	 * @param page       分页对象
	 * @param sfcScrap 实体对象
	 * @return IPage<sfcScrap>
	 */
	IPage<SfcScrap> selectPage(FrontPage<SfcScrap> page, SfcScrap sfcScrap);

	/**
	 * 非分页查询
	 *
	 * @param sfcScrap 实体对象
	 * @return List<sfcScrap>
	 */
	List<SfcScrap> selectList(SfcScrap sfcScrap);

	/**
	 * 条码报废
	 *
	 * @param param 报废原因、类型及条码列表
	 * @return List<sfcScrap>
	 */
	List<SfcScrap> scrap(HashMap<String, Object> param);


	/**
	 * 根据条码生成报废单
	 *
	 * @param shopOrder 工单
	 * @param sfc 条码
	 * @param response 文件响应
	 * @param request 请求
	 */
	void generatorWord(String shopOrder, String sfc, HttpServletResponse response, HttpServletRequest request);
}
