package com.almenix.mesnac.common.service;

/**
 * 质量异常
 */
public interface AnomalyService {

    /**
     * 报废前取产品条码的信息: abnormalNo、sfc、shopOrder、item、itemDescription、qty、status (状态码)、
     * operation ("工序/步骤", 当前所在工序, 不在任何步骤时取最近的派工单)、ncCode (条码记录过的不合格代码, 逗号分隔)。
     * 给出 abnormalNo 时 qty、ncCode 为该条码这一质量异常的不良数量与不良代码, operation 为异常发生步骤的派工单。
     * 条码不存在或没有这一质量异常时抛出 BaseException。
     */
    Object getScrapDtoBysfc(String abnormalNo, String site, String sfc);
}
