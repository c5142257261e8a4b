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
import java.util.List;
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
        String sfcBo = HandleEnum.SFC.getHandle(site, sfc);
        Map<String, Object> sfcInfo = commonMapper.findSfcInfo(sfcBo);
        if (sfcInfo == null) {
            throw new BaseException("产品条码" + sfc + "不存在");
        }

        // 当前所在工序; 条码已不在任何步骤 (如已完工) 时取最近的派工单
        String operation = null;
        Operation current = commonService.getOperationBySfcBo(sfcBo);
        if (current != null) {
            operation = current.getOperation() + "/" + current.getStepId();
        } else {
            SfcDispatchDto query = new SfcDispatchDto();
            query.setSite(site);
            query.setSfc(sfc);
            SfcDispatchDto dispatch = sfcDispatchCommonService.findSfcDispatchBySfc(query);
            if (dispatch != null) {
                operation = dispatch.getOperation() + "/" + dispatch.getStepId();
            }
        }
        List<String> ncCodes = commonMapper.findNcCodesBySfc(sfcBo);

        Map<String, Object> result = new LinkedHashMap<>();
        result.put("abnormalNo", abnormalNo);
        result.put("sfc", sfcInfo.get("SFC"));
        result.put("shopOrder", StringUtil.trimHandle((String) sfcInfo.get("SHOP_ORDER_BO")));
        result.put("item", sfcInfo.get("ITEM"));
        result.put("itemDescription", sfcInfo.get("ITEM_DESCRIPTION"));
        result.put("qty", sfcInfo.get("QTY"));
        result.put("status", StringUtil.trimHandle((String) sfcInfo.get("STATUS_BO")));
        result.put("operation", operation);
        result.put("ncCode", String.join(",", ncCodes));
        return result;
    }
}
