/*
 * Saves one integration log row in a transaction of its own.
 */
package com.almenix.mesnac.common.service.impl;

import com.almenix.mesnac.common.mapper.IntegrationLogMapper;
import com.almenix.mesnac.common.model.IntegrationLog;
import com.almenix.mesnac.common.service.IntegrationLogService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IntegrationLogServiceImpl extends ServiceImpl<IntegrationLogMapper, IntegrationLog> implements IntegrationLogService {

    /**
     * REQUIRES_NEW suspends any caller transaction and commits the log separately, so the log
     * remains even if the caller later rolls back.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
    public void saveIntegrationLog(IntegrationLog integrationLog) {
        save(integrationLog);
    }
}
