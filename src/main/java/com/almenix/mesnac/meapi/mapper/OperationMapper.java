package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.model.Operation;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * Operation Mapper 接口
 * </p>
 *
 */
public interface OperationMapper extends BaseMapper<Operation> {

}
