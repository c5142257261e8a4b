package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.InventoryMapper;
import com.almenix.mesnac.meapi.model.Inventory;
import com.almenix.mesnac.meapi.service.InventoryService;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 库存 服务实现类
 * </p>
 */
@Service
public class InventoryServiceImpl extends ServiceImpl<InventoryMapper, Inventory> implements InventoryService {

}
