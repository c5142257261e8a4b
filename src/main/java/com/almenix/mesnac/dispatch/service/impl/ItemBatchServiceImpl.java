/*
 * Spring service for item batch labels; all CRUD comes from MyBatis-Plus ServiceImpl through
 * ItemBatchMapper, and the class adds no methods of its own.
 */
package com.almenix.mesnac.dispatch.service.impl;

import com.almenix.mesnac.dispatch.mapper.ItemBatchMapper;
import com.almenix.mesnac.dispatch.model.ItemBatch;
import com.almenix.mesnac.dispatch.service.ItemBatchService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class ItemBatchServiceImpl extends ServiceImpl<ItemBatchMapper, ItemBatch> implements ItemBatchService {
}
