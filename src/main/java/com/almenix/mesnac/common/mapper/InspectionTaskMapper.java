package com.almenix.mesnac.common.mapper;

import com.almenix.mesnac.common.model.InspectionTask;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * InspectionTask Mapper
 * </p>
 */
public interface InspectionTaskMapper extends BaseMapper<InspectionTask> {
}
