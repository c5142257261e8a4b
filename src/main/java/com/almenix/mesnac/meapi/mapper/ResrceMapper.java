package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.model.Resrce;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * Resrce Mapper 接口
 * </p>
 *
 */
public interface ResrceMapper extends BaseMapper<Resrce> {

    /**
     * 资源的自定义字段值 (CUSTOM_FIELDS), 资源或字段不存在时为 null
     */
    String findCustomFieldByResrce(@Param("site") String site, @Param("resrce") String resrce,
                                   @Param("attribute") String attribute);

    /**
     * 产品条码最近一张不合格派工 (返修方案确认标记等于 flag) 的返修方案, 没有时为 null
     */
    String findNgSfcDispatch(@Param("site") String site, @Param("sfc") String sfc, @Param("flag") String flag);
}
