package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.production.model.CutterLog;

import org.springframework.stereotype.Repository;

/**
 * @className: CutterLogMapper
 */
@Repository
public interface CutterLogMapper extends BaseMapper<CutterLog> {
}
