package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.production.model.SfcDataAssemble;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * @className: SfcDataAssembleMapper
 */
@Repository
public interface SfcDataAssembleMapper extends BaseMapper<SfcDataAssemble> {

    /**
     * 功能描述：根据分派Handle查询组装信息
     *
     * @methodName: querySfcAssemble
     * @Param: [sfcDispatchBo]
     * @Return: java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    List<Map<String, Object>> querySfcAssemble(@Param("sfcDispatchBo") String sfcDispatchBo);

    /**
     * 功能描述: 查询组装的数据
     */
    List<Map<String, Object>> queryAssembleDate(@Param("site") String site, @Param("sfc") String sfc,
                                                @Param("inventoryId") String inventoryId, @Param("itemBo") String itemBo);

    /**
     * 功能描述: 查询已组装的数据
     */
    List<Map<String, Object>> sfcAssembleDate(@Param("handle") String handle);

    /**
     * 功能描述: 验证是否有组装
     */
    List<Map<String, Object>> validateSfcAssemble(@Param("site") String site, @Param("inventoryId") String inventoryId,
                                                  @Param("handle") String handle);

    /**
     * 功能描述: 查询拆装的数据
     */
    Map<String, Object> querySfcDismantling(@Param("handle") String handle);

    /**
     * 功能描述: 异常查询
     */
    List<Map<String, Object>> selectInventoryAnomaly(@Param("site") String site,
                                                     @Param("inventory") String inventory);

    /**
     * 功能描述: 查询组装的BOM组件
     */
    List<Map<String, Object>> selectSfcBomComponent(@Param("sfcDataMainBo") String sfcDataMainBo,
                                                    @Param("sfcBo") String sfcBo,
                                                    @Param("stepId") String stepId,
                                                    @Param("item") String item);

    /**
     * 功能描述: 根据条件查询图号
     */
    List<Map<String, Object>> queryDrawBySfcOrInv(@Param("site") String site,
                                                  @Param("sfcorinv") String sfcOrInv);

}
