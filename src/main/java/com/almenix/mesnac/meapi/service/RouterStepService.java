package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.dto.RouterStepDto;
import com.almenix.mesnac.meapi.model.RouterStep;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 工艺路线步骤 服务类
 * </p>
 *
 */
public interface RouterStepService extends IService<RouterStep> {

    /**
     * 工艺路线的步骤, 按步骤顺序
     */
    List<RouterStepDto> findRouterOperationByRouterBo(String site, String routerBo);
}
