package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.model.LogisticsTurnover;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * LogisticsTurnover Mapper 接口
 * </p>
 *
 */
public interface LogisticsTurnoverMapper extends BaseMapper<LogisticsTurnover> {

}
