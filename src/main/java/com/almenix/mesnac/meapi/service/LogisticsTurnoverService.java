package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.model.LogisticsTurnover;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 物流周转任务 服务类
 * </p>
 *
 */
public interface LogisticsTurnoverService extends IService<LogisticsTurnover> {

    /**
     * 派工单最新的周转任务, 没有时为 null
     */
    LogisticsTurnover queryNewtistTurnoverTask(String sfcDispatchBo);
}
