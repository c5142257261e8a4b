package com.almenix.mesnac.production.service;

import com.almenix.mesnac.meapi.dto.LogisticsDto;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.meapi.dto.WorkCenterDto;
import com.almenix.mesnac.meapi.model.Sfc;

import java.math.BigDecimal;
import java.util.Map;

/**
 * POD进出站操作服务接口
 *
 */
public interface PodTemplateService {


	/**
	 * 机台进站
	 *
	 * @param workCenterDto WorkCenterDto
	 */
	Map<String, Object> resrceEnter(WorkCenterDto workCenterDto);

	/**
	 * sfc进站校验
	 *
	 * @param sfcDto sfc
	 * @return Map<String, Object>
	 */
	Map<String, Object> sfcEnter(SfcDto sfcDto);

	/**
	 * 获取sfc包含反馈单信息
	 *
	 * @param sfcDto sfcDto
	 * @return Object
	 */
	Object getSfcInfo(SfcDto sfcDto);

	/**
	 * sfc开工反馈
	 *
	 * @param bindData 机台及条码
	 */
	void sfcStart(Map<String,Object> bindData);

	/**
	 * sfc完工反馈
	 *
	 * @param sfcDto sfc
	 * @param resrce 机台
	 * @param shoporder 工单
	 * @return sfc
	 */
	String sfcComplete(SfcDto sfcDto, String resrce, String shoporder);

	/**
     * sendErp
     *
     * @param sfc  sfc
     * @param stepId  stepId
     * @param qty  合格数量
     * @param scrapQty 报废数量
     * @param workHour 实际工时
     */
    void sendErp(String sfc, String stepId, BigDecimal qty, BigDecimal scrapQty, BigDecimal workHour);

    /**
	 * Sfc首检（首件，自检）
	 *
	 * @param sfcDto 条码信息
	 * @param resrce 机台
	 * @param shoporder 工单
	 * @return 首检结果
	 */
	String sfcFirtCheck(SfcDto sfcDto, String resrce, String shoporder);

	/**
	 * 根据sfc对象获取派工单详细信息
	 */
	SfcDto getInfoBySfc(Sfc sfc);

	/**
	 * 扫描条码获取物流信息
	 */
    LogisticsDto Scansfc(Map params);
}
