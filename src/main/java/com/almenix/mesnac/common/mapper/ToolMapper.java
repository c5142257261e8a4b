package com.almenix.mesnac.common.mapper;

import com.almenix.mesnac.common.model.Tool;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * Tool Mapper
 * </p>
 */
public interface ToolMapper extends BaseMapper<Tool> {
}
