package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.model.Item;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * Item Mapper 接口
 * </p>
 *
 */
public interface ItemMapper extends BaseMapper<Item> {

}
