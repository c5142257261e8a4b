/*
 * Adds a current-revision lookup for items to the MyBatis-Plus service base, filtering on item
 * columns by name.
 */
package com.almenix.mesnac.meapi.service.impl;

import com.almenix.mesnac.meapi.mapper.ItemMapper;
import com.almenix.mesnac.meapi.model.Item;
import com.almenix.mesnac.meapi.service.ItemService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import org.springframework.stereotype.Service;

import java.util.List;

/**
 * <p>
 * 物料 服务实现类
 * </p>
 */
@Service
public class ItemServiceImpl extends ServiceImpl<ItemMapper, Item> implements ItemService {

    @Override
    public Item selectCurrent(String site, String item) {
        QueryWrapper<Item> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("SITE", site);
        queryWrapper.eq("ITEM", item);
        // CURRENT_REVISION is compared with the text "true"; rows marked any other way are
        // skipped.
        queryWrapper.eq("CURRENT_REVISION", "true");
        List<Item> list = baseMapper.selectList(queryWrapper);
        // No ordering is set, so when several rows match, the database decides which comes first;
        // no match returns null.
        return list.isEmpty() ? null : list.get(0);
    }
}
