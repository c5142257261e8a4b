package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.production.model.SfcHoldLog;

import org.springframework.stereotype.Repository;

/**
 * @className: SfcHoldLogMapper
 */
@Repository
public interface SfcHoldLogMapper extends BaseMapper<SfcHoldLog> {
}
