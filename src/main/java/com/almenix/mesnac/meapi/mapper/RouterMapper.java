package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.model.Router;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Router Mapper 接口
 * </p>
 *
 */
public interface RouterMapper extends BaseMapper<Router> {

    /**
     * 产品条码的工艺路线: 在用 (IN_USE = 'true') 的那条, 没有在用的时取序号最大的一条; 没有时为 null
     */
    Router getRouterBySfcBo(@Param("sfcBo") String sfcBo);
}
