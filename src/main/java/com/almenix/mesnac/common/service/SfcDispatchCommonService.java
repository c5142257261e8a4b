package com.almenix.mesnac.common.service;

import com.almenix.mesnac.common.dto.SfcDispatchDto;

import java.math.BigDecimal;

/**
 * 派工单的公共处理
 */
public interface SfcDispatchCommonService {

    /**
     * 按条件 (dto 中非空的 handle、site、sfc、stepId、operation、resrce; site 为空时取当前站点) 查派工单,
     * 多张时取最近有动作的一张; 没有时为 null
     */
    SfcDispatchDto findSfcDispatchBySfc(SfcDispatchDto sfcDispatchDto);

    /**
     * 产品条码 (当前站点) 最近有动作的派工单; 没有派工单时抛出 BaseException
     */
    SfcDispatchDto findNewtistSfcDispatchBySfc(String sfc);

    /**
     * 为拆分出的条码 newSfc 保存一张派工单 (newSfc-stepId, 状态 RELEASE): 工位信息沿用原条码在该步骤的派工单
     *
     * @param type 拆分类型: N 良品拆分, R 不良处置
     */
    void saveSplitSfcDispatch(String site, String user, String type, String shopOrder, String sfc, String operation,
                              String stepId, String newSfc, String routerBo, String stepSequence,
                              String abnormalStepId, String abnormalOperation);

    /**
     * 更新派工单 SfcDispatchBO:site,dispatchNo 的状态: START 记实际开始时间, COMPLETE 记实际完成时间与实际工时 workHour
     */
    void updateSfcDispatchStatus(String site, String user, String dispatchNo, String status, BigDecimal workHour);
}
