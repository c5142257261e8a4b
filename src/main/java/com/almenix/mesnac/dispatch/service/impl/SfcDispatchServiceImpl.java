/*
 * Looks up dispatch orders through MyBatis-Plus. The class-level transaction also rolls back on
 * checked exceptions, not only on runtime ones.
 */
package com.almenix.mesnac.dispatch.service.impl;

import com.almenix.mesnac.common.enums.DispatchStatusEnum;
import com.almenix.mesnac.dispatch.mapper.SfcDispatchMapper;
import com.almenix.mesnac.dispatch.model.SfcDispatch;
import com.almenix.mesnac.dispatch.service.SfcDispatchService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class SfcDispatchServiceImpl extends ServiceImpl<SfcDispatchMapper, SfcDispatch> implements SfcDispatchService {

    @Override
    public SfcDispatch findsfcComplete(String site, String stepId, String shopOrder) {
        QueryWrapper<SfcDispatch> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("SITE", site);
        queryWrapper.eq("STEP_ID", stepId);
        queryWrapper.eq("SHOP_ORDER", shopOrder);
        // Only dispatches whose status equals the COMPLETE code qualify; other states are ignored
        // even when they are newer.
        queryWrapper.eq("DISPATCH_STATUS", DispatchStatusEnum.COMPLETE.getCode());
        // Newest completion comes first, so list.get(0) is the latest; for example, rows completed
        // at 09:00 and 11:00 return the 11:00 row. Rows with equal times are not ordered any
        // further.
        queryWrapper.orderByDesc("ACTUAL_COMPLETE_DATE");
        List<SfcDispatch> list = list(queryWrapper);
        return list.isEmpty() ? null : list.get(0);
    }
}
