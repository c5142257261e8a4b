/*
 * Resolves an operation name to its current revision row for a site, failing with BaseException
 * rather than returning null.
 */
package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.OperationMapper;
import com.almenix.mesnac.meapi.model.Operation;
import com.almenix.mesnac.meapi.service.OperationService;
import com.almenix.modular.core.exception.BaseException;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * <p>
 * 工序 服务实现类
 * </p>
 */
@Service
public class OperationServiceImpl extends ServiceImpl<OperationMapper, Operation> implements OperationService {

    @Override
    public Operation getCurrentRevisionRef(String site, String operation) {
        QueryWrapper<Operation> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("SITE", site);
        queryWrapper.eq("OPERATION", operation);
        // Only the row flagged with the text "true" counts as current; with no ordering set, the
        // database picks which of several matches comes first.
        queryWrapper.eq("CURRENT_REVISION", "true");
        List<Operation> list = baseMapper.selectList(queryWrapper);
        // Every caller goes on with the handle, so a missing current revision is refused here.
        if (list.isEmpty()) {
            // The message names the operation; for example, OP10 gives 工序[OP10]不存在当前版本.
            throw new BaseException("工序[" + operation + "]不存在当前版本");
        }
        return list.get(0);
    }
}
