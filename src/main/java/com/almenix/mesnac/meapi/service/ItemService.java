package com.almenix.mesnac.meapi.service;

import com.almenix.mesnac.meapi.model.Item;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 物料 服务类
 * </p>
 *
 */
public interface ItemService extends IService<Item> {

    /**
     * 物料的当前版本, 没有当前版本时为 null
     */
    Item selectCurrent(String site, String item);
}
