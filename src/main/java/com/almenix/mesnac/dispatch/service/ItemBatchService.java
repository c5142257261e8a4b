package com.almenix.mesnac.dispatch.service;

import com.almenix.mesnac.dispatch.model.ItemBatch;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 物料批次标签 服务类
 * </p>
 */
public interface ItemBatchService extends IService<ItemBatch> {
}
