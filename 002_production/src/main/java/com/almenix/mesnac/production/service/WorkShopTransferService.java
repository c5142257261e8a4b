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
	 * @param type 流转方向：OUT 出站，IN 进站
	 * @return WorkShopTransfer
	 */
	WorkShopTransfer sfcEnter(String sfc, String type);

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
	 * @param sfcs 条码，逗号分隔
	 * @return List<WorkShopTransferDto>
	 */
	List<WorkShopTransferDto> transferOut(String sfcs);

	/**
	 * 条码流入
	 *
	 * @param sfcs 条码列表
	 */
	void transferIn(List<String> sfcs);
}
