package com.almenix.mesnac.production.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.IService;
import com.almenix.mesnac.production.model.CutterLog;
import com.almenix.modular.core.util.FrontPage;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 刀具装载表 服务类
 * </p>
 *
 */
public interface CutterLogService extends IService<CutterLog> {
	/**
	 * 分页查询
	 *
	 * @param page       分页对象
	 * @param cutterLog 实体对象
	 * @return IPage<cutterLog>
	 */
	IPage<CutterLog> selectPage(FrontPage<CutterLog> page, CutterLog cutterLog);

	/**
	 * 非分页查询
	 *
	 * @param cutterLog 实体对象
	 * @return List<cutterLog>
	 */
	List<CutterLog> selectList(CutterLog cutterLog);

	/**
	 * 装载刀具
	 *
	 * @param params 实体对象
	 */
    void doAdd(Map<String, Object> params);

	/**
	 * 根据SFC获取刀具信息
	 *
	 * @param params 实体对象
	 * @return List<CutterLog>
	 */
    List<CutterLog> findToolInfoBySfc(CutterLog params);

}
