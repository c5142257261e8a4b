/*
 * Sends SFC start and completion actions to the SAP ME production services, and runs resource
 * queries around them. Each action method creates the site's ME service by name through
 * MEServices. It then fills a request with the operation, a resource handle built from the site
 * and resource name, and the SFC reference, adds the quantity when one is given, and submits it.
 * getSfcListByResrce passes the request language to the mapper. resourceCheck throws unless
 * today's equipment check is recorded, but resources whose IS_SPOT custom field is "N" are exempt.
 */
package com.almenix.mesnac.production.service.impl;

import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.meapi.service.CustomFieldsService;
import com.almenix.mesnac.production.mapper.SfcCrossMapper;
import com.almenix.mesnac.production.service.SfcCrossService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.meext.MEServices;
import com.almenix.modular.core.util.CommonMethods;
import com.sap.me.plant.ResourceBOHandle;
import com.sap.me.production.CompleteSfcQuickRequest;
import com.sap.me.production.CompleteSfcRequest;
import com.sap.me.production.SfcCompleteServiceInterface;
import com.sap.me.production.SfcStartServiceInterface;
import com.sap.me.production.StartSfcRequest;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class SfcCrossServiceImpl implements SfcCrossService {
    @Autowired private SfcCrossMapper sfcCrossMapper;
    @Autowired private CustomFieldsService customFieldsService;


    @Override
    public void startAction(String site, String operationRef, String resource, String sfcRef, BigDecimal qty) throws Exception {
        // The service is created on every call for the given site rather than held in a field.
        SfcStartServiceInterface sfcStartService = (SfcStartServiceInterface) MEServices.create("com.sap.me.production", "SfcStartService", site);
        StartSfcRequest startSfcRequest = new StartSfcRequest();
        // 数量
        startSfcRequest.setQty(qty);
        // 工序
        startSfcRequest.setOperationRef(operationRef);
        // 资源
        startSfcRequest.setResourceRef(new ResourceBOHandle(site,resource).getValue());
        // 批次号
        startSfcRequest.setSfcRef(sfcRef);
        // 操作人员
        startSfcRequest.setUserRef(CommonMethods.getUserBo());
        sfcStartService.startSfc(startSfcRequest);
    }

    @Override
    public void completeAction(String site, String operationRef, String resource, String sfcRef, BigDecimal qty) throws Exception {
        SfcCompleteServiceInterface sfcCompleteService = (SfcCompleteServiceInterface)MEServices.create("com.sap.me.production", "SfcCompleteService",site);
        CompleteSfcRequest completeSfcRequest = new CompleteSfcRequest();
        // 工序
        completeSfcRequest.setOperationRef(operationRef);
        // 资源
        completeSfcRequest.setResourceRef(new ResourceBOHandle(site,resource).getValue());
        // 批次号
        completeSfcRequest.setSfcRef(sfcRef);
        // When qty is null, the quantity is left unset on the request.
        if (qty != null) {
            // 完成数量
            completeSfcRequest.setQuantity(qty);
        }
        // 免填写
        completeSfcRequest.setLocation("");
        sfcCompleteService.completeSfc(completeSfcRequest);
    }

    /**
     * 快速完成
     */
    @Override
    public void passAction(String site, String operationRef, String resource, String sfcRef, BigDecimal qty) throws Exception {
        SfcCompleteServiceInterface sfcCompleteService = (SfcCompleteServiceInterface)MEServices.create("com.sap.me.production", "SfcCompleteService",site);
        CompleteSfcQuickRequest completeSfcQuickRequest = new CompleteSfcQuickRequest();
        // 工序
        completeSfcQuickRequest.setOperationRef(operationRef);
        // 资源
        completeSfcQuickRequest.setResourceRef(new ResourceBOHandle(site,resource).getValue());
        // 批次号
        completeSfcQuickRequest.setSfcRef(sfcRef);
        if ( qty != null ) {
            // 完成数量
            completeSfcQuickRequest.setQuantity(qty);
        }
        // Uses completeSfcQuick with a CompleteSfcQuickRequest, which carries no location field,
        // unlike completeAction.
        sfcCompleteService.completeSfcQuick(completeSfcQuickRequest);
    }

    @Override
    public List<SfcDto> getSfcListByResrce(String site, String resrce) {
        String locale = LocaleContextHolder.getLocale().getLanguage();
        return sfcCrossMapper.getSfcListByResrce(site, resrce, locale);
    }

    /*
    *      验证是否点检成功
    * */
    @Override
    public void resourceCheck(String resrce) {

        LocalDateTime now = LocalDateTime.now();
        String site = CommonMethods.getSite();
        String resourceHandle = HandleEnum.RESOURCE.getHandle(site, resrce);

        String isSpot = this.customFieldsService.getCustomFieldsValue(resourceHandle, "IS_SPOT");
        // Only the exact value "N" skips the check. Null, blank, "Y" and "n" all require it.
        if(StringUtil.isBlank(isSpot) || !isSpot.equals("N")){
             // The window starts at today's local midnight, so only checks recorded since then
             // count.
             LocalDateTime startDate =LocalDateTime.of(now.getYear(),now.getMonth(),now.getDayOfMonth(),0,0,0);
            //获取当前资源点检状态
			Integer checkCount =sfcCrossMapper.resourceCheck(site,resrce,startDate);
            if (checkCount < 1) {
                throw new BaseException("当前设备点检未完成");
            }
        }

    }


}
