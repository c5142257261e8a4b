/*
 * Reads routing data for a site: the router of a product barcode (SFC) through a custom mapper
 * query, the highest revision of a named router, and one step of a router. Both router lookups
 * throw BaseException when nothing matches, while the step lookup returns null, so callers must
 * check that result themselves.
 */
package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.RouterMapper;
import com.almenix.mesnac.meapi.mapper.RouterStepMapper;
import com.almenix.mesnac.meapi.model.Router;
import com.almenix.mesnac.meapi.model.RouterStep;
import com.almenix.mesnac.meapi.service.RouterService;
import com.almenix.modular.core.exception.BaseException;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 工艺路线 服务实现类
 * </p>
 */
@Service
public class RouterServiceImpl extends ServiceImpl<RouterMapper, Router> implements RouterService {

    /**
     * Step rows have a mapper of their own, injected beside the inherited baseMapper that serves
     * Router.
     */
    @Autowired
    private RouterStepMapper routerStepMapper;

    @Override
    public Router getRouterBySfcBo(String sfcBo) {
        Router router = baseMapper.getRouterBySfcBo(sfcBo);
        // Every caller goes on with the router handle, so an SFC without a router is refused here.
        if (router == null) {
            throw new BaseException("产品条码[" + sfcBo + "]未找到工艺路线");
        }
        return router;
    }

    @Override
    public Router getMaxRevisionRouter(String site, String router) {
        QueryWrapper<Router> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("SITE", site);
        queryWrapper.eq("ROUTER", router);
        // Every revision of the router at the site is fetched and the highest is picked in memory;
        // an empty list ends in BaseException naming the router.
        List<Router> list = baseMapper.selectList(queryWrapper);
        // Example: revisions "1.0", "2.0" and "10.0" compare as numbers, so 10.0 wins, where plain
        // text order would pick "2.0".
        return list.stream().max((a, b) -> compareRevision(a.getRevision(), b.getRevision()))
                .orElseThrow(() -> new BaseException("工艺路线[" + router + "]不存在"));
    }

    /**
     * Orders revisions numerically when both are numbers ("2.0" before "10.0"), otherwise as text ("A" before "B").
     */
    private static int compareRevision(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    @Override
    public RouterStep findRepairOperation(String site, String routerBo, String stepId) {
        QueryWrapper<RouterStep> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("ROUTER_BO", routerBo);
        queryWrapper.eq("STEP_ID", stepId);
        List<RouterStep> list = routerStepMapper.selectList(queryWrapper);
        // No matching step gives null; several give the first row as the database returned it,
        // since no order is set.
        return list.isEmpty() ? null : list.get(0);
    }
}
