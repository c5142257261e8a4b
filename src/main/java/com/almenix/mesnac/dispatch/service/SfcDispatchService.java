package com.almenix.mesnac.dispatch.service;

import com.almenix.mesnac.dispatch.model.SfcDispatch;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 派工单 服务类
 * </p>
 */
public interface SfcDispatchService extends IService<SfcDispatch> {

    /**
     * 站点中同一工单、同一步骤上最近完成的派工单; 没有时为 null
     */
    SfcDispatch findsfcComplete(String site, String stepId, String shopOrder);
}
