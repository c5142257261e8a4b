package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.model.Operation;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 工序 服务类
 * </p>
 *
 */
public interface OperationService extends IService<Operation> {

    /**
     * 工序的当前版本; 没有当前版本时抛出 BaseException
     */
    Operation getCurrentRevisionRef(String site, String operation);
}
