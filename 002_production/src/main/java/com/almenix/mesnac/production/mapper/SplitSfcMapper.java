package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.production.dto.SplitSfcDto;
import com.almenix.mesnac.production.model.SplitSfc;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * @className: SplitSfcMapper
 */
@Repository
public interface SplitSfcMapper extends BaseMapper<SplitSfc> {

    /**
     * 功能描述: 获取sfc的数据
     *
     * @methodName: getSfcData
     * @Param: [handle]
     * @Return: com.almenix.mesnac.meapi.dto.SfcDto
     */
    SfcDto getSfcData(@Param("handle") String handle);

    /**
     * 功能描述: 获取子批报废数量
     *
     * @methodName: getAbnormalQty
     * @Param: [site, sfc, abnormalNo]
     * @Return: com.almenix.mesnac.production.dto.SplitSfcDto
     */
    SplitSfcDto getAbnormalQty(@Param("site") String site, @Param("sfc") String sfc, @Param("abnormalNo") String abnormalNo);

    /**
     * 功能描述: 更新使用状态
     *
     * @methodName: updateSfcRouterInUse
     * @Param: [sfcRouterBo, isUse, completed]
     * @Return: void
     */
    void updateSfcRouterInUse(@Param("sfcRouterBo") String sfcRouterBo,
                                     @Param("isUse") String isUse, @Param("completed") String completed);

    /**
     * 功能描述：获取OP的子批NC数据
     *
     * @methodName: getCompleteSfcData
     * @Param: [handle]
     * @Return: java.util.List<com.almenix.mesnac.meapi.dto.SfcDto>
     */
    List<SfcDto> getCompleteSfcData(@Param("handle") String handle);
}
