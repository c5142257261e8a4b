/*
 * Lists the operations of one router at a site as RouterStepDto rows, passing both keys straight
 * to a custom mapper query; no check or filtering is added here.
 */
package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.dto.RouterStepDto;
import com.almenix.mesnac.meapi.mapper.RouterStepMapper;
import com.almenix.mesnac.meapi.model.RouterStep;
import com.almenix.mesnac.meapi.service.RouterStepService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * <p>
 * 工艺路线步骤 服务实现类
 * </p>
 */
@Service
public class RouterStepServiceImpl extends ServiceImpl<RouterStepMapper, RouterStep> implements RouterStepService {

    @Override
    public List<RouterStepDto> findRouterOperationByRouterBo(String site, String routerBo) {
        return baseMapper.findRouterOperationByRouterBo(site, routerBo);
    }
}
