package com.almenix.mesnac.common.service;

import com.almenix.mesnac.common.model.IntegrationLog;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 接口调用记录 服务类
 * </p>
 */
public interface IntegrationLogService extends IService<IntegrationLog> {

    /**
     * 在独立事务中保存一条接口调用记录, 调用方回滚时记录仍保留
     */
    void saveIntegrationLog(IntegrationLog integrationLog);
}
