package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.model.WorkCenter;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * WorkCenter Mapper 接口
 * </p>
 *
 */
public interface WorkCenterMapper extends BaseMapper<WorkCenter> {

}
