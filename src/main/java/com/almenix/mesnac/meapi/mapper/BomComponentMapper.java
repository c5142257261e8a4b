package com.almenix.mesnac.meapi.mapper;

import com.almenix.mesnac.meapi.dto.BomComponentDto;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * <p>
 * BOM 组件查询 (SAP ME 表 SFC_BOM, BOM_COMPONENT, BOM_OPERATION)
 * </p>
 *
 */
@Mapper
public interface BomComponentMapper {

    /**
     * 产品条码 BOM 的组件; 组件在产品条码在用工艺路线上的每个装配步骤各一行
     */
    List<BomComponentDto> getSfcBomComponent(@Param("sfcBo") String sfcBo);
}
