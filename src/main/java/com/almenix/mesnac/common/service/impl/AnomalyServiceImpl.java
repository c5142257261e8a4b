/*
 * Builds the summary a scrap form needs for one product barcode and returns it as an ordered map.
 * It loads the barcode row, and a quality-abnormal record when abnormalNo is given. It then finds
 * the operation and step, either where the product is now or where the abnormal occurred. The
 * barcode handle built from site and sfc drives both the barcode lookup and the active-step
 * lookup. When an abnormal record is present, it supplies the quantity, the NC code and the step
 * used to search for the dispatch order.
 */
package com.almenix.mesnac.common.service.impl;

import com.almenix.mesnac.common.dto.SfcDispatchDto;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.mapper.CommonMapper;
import com.almenix.mesnac.common.service.AnomalyService;
import com.almenix.mesnac.common.service.CommonService;
import com.almenix.mesnac.common.service.SfcDispatchCommonService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.meapi.model.Operation;
import com.almenix.modular.core.exception.BaseException;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AnomalyServiceImpl implements AnomalyService {

    @Autowired
    private CommonMapper commonMapper;
    @Autowired
    private CommonService commonService;
    @Autowired
    private SfcDispatchCommonService sfcDispatchCommonService;

    @Override
    public Object getScrapDtoBysfc(String abnormalNo, String site, String sfc) {
        // The one handle serves findSfcInfo, getOperationBySfcBo and findNcCodesBySfc, so all
        // three read the same barcode.
        String sfcBo = HandleEnum.SFC.getHandle(site, sfc);
        Map<String, Object> sfcInfo = commonMapper.findSfcInfo(sfcBo);
        if (sfcInfo == null) {
            throw new BaseException("产品条码" + sfc + "不存在");
        }

        // 给出异常单号时取该条码的质量异常: 不良代码、不良数量与发生步骤
        Map<String, Object> abnormal = null;
        if (!StringUtil.isBlank(abnormalNo)) {
            abnormal = commonMapper.findQualityAbnormal(site, sfc, abnormalNo);
            if (abnormal == null) {
                throw new BaseException("产品条码" + sfc + "没有质量异常" + abnormalNo);
            }
        }

        // 异常发生步骤的派工单; 无异常单号时为当前所在工序, 条码已不在任何步骤 (如已完工) 时取最近的派工单
        String operation = null;
        // The active step is asked for only when there is no abnormal record; with one, current
        // stays null and the else branch searches dispatches by the abnormal's step instead.
        Operation current = abnormal == null ? commonService.getOperationBySfcBo(sfcBo) : null;
        if (current != null) {
            operation = current.getOperation() + "/" + current.getStepId();
        } else {
            SfcDispatchDto query = new SfcDispatchDto();
            query.setSite(site);
            query.setSfc(sfc);
            // With no abnormal the step filter is null, so the search is not narrowed by step, and
            // the dispatch with the latest activity for this barcode is taken.
            query.setStepId(abnormal == null ? null : (String) abnormal.get("STEP_ID"));
            SfcDispatchDto dispatch = sfcDispatchCommonService.findSfcDispatchBySfc(query);
            if (dispatch != null) {
                operation = dispatch.getOperation() + "/" + dispatch.getStepId();
            }
        }

        // LinkedHashMap keeps insertion order, so the fields come out in the order they are put
        // below.
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("abnormalNo", abnormalNo);
        result.put("sfc", sfcInfo.get("SFC"));
        // trimHandle reduces a handle such as ShopOrderBO:1000,SO1 to SO1; the status handle is
        // reduced the same way.
        result.put("shopOrder", StringUtil.trimHandle((String) sfcInfo.get("SHOP_ORDER_BO")));
        result.put("item", sfcInfo.get("ITEM"));
        result.put("itemDescription", sfcInfo.get("ITEM_DESCRIPTION"));
        // With an abnormal the quantity is its NC_QTY; without one it is the whole barcode
        // quantity.
        result.put("qty", abnormal == null ? sfcInfo.get("QTY") : abnormal.get("NC_QTY"));
        result.put("status", StringUtil.trimHandle((String) sfcInfo.get("STATUS_BO")));
        result.put("operation", operation);
        // Without an abnormal, every NC code logged on the barcode is joined with commas, e.g. NC1
        // and NC2 give NC1,NC2, and an empty list gives an empty string.
        result.put("ncCode", abnormal == null ? String.join(",", commonMapper.findNcCodesBySfc(sfcBo)) : abnormal.get("NC_CODE"));
        return result;
    }
}
