package com.almenix.mesnac.dispatch.mapper;

import com.almenix.mesnac.dispatch.model.ItemBatch;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 物料批次标签 Mapper
 * </p>
 */
public interface ItemBatchMapper extends BaseMapper<ItemBatch> {
}
