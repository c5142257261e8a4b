package com.almenix.mesnac.common.mapper;

import com.almenix.mesnac.common.model.InspectionItemDetail;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * <p>
 * 检验项目明细 Mapper
 * </p>
 */
public interface InspectionItemDetailMapper extends BaseMapper<InspectionItemDetail> {

    /**
     * 站点中条码物料在工序/步骤上该类别的检验项目 (明细未限定物料或步骤时对所有物料或步骤有效)
     */
    List<InspectionItemDetail> selectQualityInspection(@Param("site") String site, @Param("sfc") String sfc,
                                                       @Param("operation") String operation,
                                                       @Param("stepId") String stepId,
                                                       @Param("category") String category);
}
