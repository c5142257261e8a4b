package com.almenix.mesnac.production.mapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.almenix.mesnac.production.dto.WorkShopTransferDto;
import com.almenix.mesnac.production.model.WorkShopTransfer;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * @className: WorkShopTransferMapper
 */
@Repository
public interface WorkShopTransferMapper extends BaseMapper<WorkShopTransfer> {

    /**
     * 功能描述: 根据单号查询相关信息
     *
     * @methodName: getTransferNo
     * @Param: [ew]
     * @Return: java.util.List<WorkShopTransfer>
     */
    List<WorkShopTransfer> getTransferNo(@Param("ew") QueryWrapper<WorkShopTransfer> ew);

    /**
     * 功能描述：获取车间移交的出库状态数据
     *
     * @methodName: getOutList
     * @Param: [site, workCenter, transferWorkCenter, operation, operationDescription, status, sfc, stepId]
     * @Return: java.util.List<com.almenix.mesnac.production.dto.WorkShopTransferDto>
     */
    List<WorkShopTransferDto> getOutList(@Param("site") String site,
                                         @Param("workCenter") String workCenter,
                                         @Param("transferWorkCenter") String transferWorkCenter,
                                         @Param("operation") String operation,
                                         @Param("operationDescription") String operationDescription,
                                         @Param("status") String status,
                                         @Param("sfc") String sfc,
                                         @Param("stepId") String stepId);

    /**
     * 功能描述: 根据sfc查询sfc数据
     *
     * @methodName: getSfcData
     * @Param: [site, sfc]
     * @Return: com.almenix.mesnac.production.dto.WorkShopTransferDto
     */
    WorkShopTransferDto getSfcData(@Param("site") String site,
                                   @Param("sfc") String sfc);

    /**
     * 功能描述：获取车间移交的入库状态数据
     *
     * @methodName: getInList
     * @Param: [site, workCenter, transferWorkCenter, transferNo, status, sfc]
     * @Return: java.util.List<com.almenix.mesnac.production.dto.WorkShopTransferDto>
     */
    List<WorkShopTransferDto> getInList(@Param("site") String site,
                                        @Param("workCenter") String workCenter,
                                        @Param("transferWorkCenter") String transferWorkCenter,
                                        @Param("transferNo") String transferNo,
                                        @Param("status") String status,
                                        @Param("sfc") String sfc);
}
