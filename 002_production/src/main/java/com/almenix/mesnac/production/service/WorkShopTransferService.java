package com.almenix.mesnac.production.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.production.dto.WorkShopTransferDto;
import com.almenix.mesnac.production.model.WorkShopTransfer;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;

/**
 * <p>
 * MES跨车间流转条码表 服务类
 * </p>
 *
 */
public interface WorkShopTransferService extends IService<WorkShopTransfer> {
	/**
	 * 分页查询
	 *
	 * @param page            分页对象
	 * @param workShopTransfer 实体对象
	 * @return IPage<WorkShopTransfer>
	 */
	IPage<WorkShopTransfer> selectPage(FrontPage<WorkShopTransfer> page, WorkShopTransfer workShopTransfer);

	/**
	 * 非分页查询
	 *
	 * @param workShopTransfer 实体对象
	 * @return List<WorkShopTransfer>
	 */
	List<WorkShopTransfer> selectList(WorkShopTransfer workShopTransfer);

	/**
	 * 跨车间进站
	 *
	 * @param sfc 条码
	 * @param workCenter 当前工作中心
	 * @return WorkShopTransfer
	 */
	WorkShopTransfer sfcEnter(String sfc, String workCenter);

	/**
	 * 跨车间流转出站数据列表
	 *
	 * @param findParams 实体对象
	 * @return List<WorkShopTransferDto>
	 */
	List<WorkShopTransferDto> getOutList(WorkShopTransferDto findParams);

	/**
	 * 跨车间流转入站数据列表
	 *
	 * @param findParams 实体对象
	 * @return List<WorkShopTransferDto>
	 */
	List<WorkShopTransferDto> getInList(WorkShopTransferDto findParams);

	/**
	 * 条码流出
	 *
	 * @param sfc 条码
	 * @return List<WorkShopTransferDto>
	 */
	List<WorkShopTransferDto> transferOut(String sfc);

	/**
	 * 条码流入
	 *
	 * @param transferNos 流转单号
	 */
	void transferIn(List<String> transferNos);
}
