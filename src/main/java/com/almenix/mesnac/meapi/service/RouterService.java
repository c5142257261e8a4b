package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.model.Router;
import com.almenix.mesnac.meapi.model.RouterStep;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 工艺路线 服务类
 * </p>
 *
 */
public interface RouterService extends IService<Router> {

    /**
     * 产品条码在用的工艺路线; 没有时抛出 BaseException
     */
    Router getRouterBySfcBo(String sfcBo);

    /**
     * 工艺路线的最高版本; 没有时抛出 BaseException
     */
    Router getMaxRevisionRouter(String site, String router);

    /**
     * 工艺路线 routerBo (句柄中已含站点) 上的步骤 stepId (含返修标记 REWORK), 没有时为 null
     */
    RouterStep findRepairOperation(String site, String routerBo, String stepId);
}
