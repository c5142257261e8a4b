package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.model.Sfc;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.apache.ibatis.annotations.Param;

import java.util.Map;

/**
 * <p>
 * Sfc Mapper 接口
 * </p>
 *
 */
public interface SfcMapper extends BaseMapper<Sfc> {

    /**
     * 产品条码当前所在步骤 (在用工艺路线上排队或在制的步骤): 键 STEP_ID; 条码不存在或不在任何步骤上时为 null
     */
    Map<String, Object> findOperationBySfc(@Param("site") String site, @Param("sfc") String sfc);
}
