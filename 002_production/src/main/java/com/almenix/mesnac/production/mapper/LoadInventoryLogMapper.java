package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.production.model.LoadInventoryLog;

import org.springframework.stereotype.Repository;

/**
 * @className: LoadInventoryLogMapper
 */
@Repository
public interface LoadInventoryLogMapper extends BaseMapper<LoadInventoryLog> {
}
