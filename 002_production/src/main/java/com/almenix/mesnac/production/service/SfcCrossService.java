package com.almenix.mesnac.production.service;

import com.almenix.mesnac.meapi.dto.SfcDto;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * mes Sfc跨站流转 服务类
 * </p>
 *
 */
public interface SfcCrossService {

    /**
     * 跨站流转开工
     *
     * @param sfcRef 批次号
     * @param qty 数量
     */
    void startAction(String site, String operationRef, String resource, String sfcRef, BigDecimal qty) throws Exception;


    /**
     * 跨站流转完工
     *
     * @param sfcRef 批次号
     * @param qty 数量
     */
    void completeAction(String site, String operationRef, String resource, String sfcRef, BigDecimal qty) throws Exception;


    /**
     * 跨站流转Pass
     *
     * @param sfcRef 批次号
     * @param qty 数量
     */
    void passAction(String site, String operationRef, String resource, String sfcRef, BigDecimal qty) throws Exception;


    /**
     * 根据机台获取跨站流转列表
     *
     * @param site 站点
     * @param resrce 机台
     * @return SfcDto list
     */
    List<SfcDto> getSfcListByResrce(String site, String resrce);


    /**
     * 机台校验
     * @param resource 机台
     */
    void resourceCheck(String resource);
}
