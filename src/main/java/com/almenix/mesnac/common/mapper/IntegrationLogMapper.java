package com.almenix.mesnac.common.mapper;

import com.almenix.mesnac.common.model.IntegrationLog;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * IntegrationLog Mapper
 * </p>
 */
public interface IntegrationLogMapper extends BaseMapper<IntegrationLog> {
}
