/*
 * Reads and writes dispatch orders, one per barcode and routing step. The two finders pass a
 * filter map to findSfcDispatchList and take the first row, which by that query's ordering is the
 * dispatch with the latest activity. saveSplitSfcDispatch creates a released dispatch for a
 * barcode split from another, copying work center, resource, employee, hours and follow-up flag
 * from the source barcode's dispatch at the same step. updateSfcDispatchStatus moves an existing
 * dispatch to a new status and stamps start or completion data. Handles are built from site and
 * dispatch number sfc-stepId.
 */
package com.almenix.mesnac.common.service.impl;

import com.almenix.mesnac.common.dto.SfcDispatchDto;
import com.almenix.mesnac.common.enums.DispatchStatusEnum;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.service.SfcDispatchCommonService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.dispatch.mapper.SfcDispatchMapper;
import com.almenix.mesnac.dispatch.model.SfcDispatch;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.util.CommonMethods;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class SfcDispatchCommonServiceImpl implements SfcDispatchCommonService {

    @Autowired
    private SfcDispatchMapper sfcDispatchMapper;

    @Override
    public SfcDispatchDto findSfcDispatchBySfc(SfcDispatchDto sfcDispatchDto) {
        // A blank site in the query falls back to the current context site.
        String site = StringUtil.isBlank(sfcDispatchDto.getSite()) ? CommonMethods.getSite() : sfcDispatchDto.getSite();
        Map<String, Object> paramMap = new HashMap<>();
        // Unset fields go in as null; since only non-empty entries act as conditions, a field left
        // unset does not restrict that column.
        paramMap.put("HANDLE", sfcDispatchDto.getHandle());
        paramMap.put("site", site);
        paramMap.put("sfc", sfcDispatchDto.getSfc());
        paramMap.put("stepId", sfcDispatchDto.getStepId());
        paramMap.put("operation", sfcDispatchDto.getOperation());
        paramMap.put("resrce", sfcDispatchDto.getResrce());
        List<SfcDispatchDto> list = sfcDispatchMapper.findSfcDispatchList(paramMap);
        // Null when nothing matches.
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public SfcDispatchDto findNewtistSfcDispatchBySfc(String sfc) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("site", CommonMethods.getSite());
        paramMap.put("sfc", sfc);
        List<SfcDispatchDto> list = sfcDispatchMapper.findSfcDispatchList(paramMap);
        if (list.isEmpty()) {
            throw new BaseException("产品条码" + sfc + "没有派工任务");
        }
        return list.get(0);
    }

    @Override
    public void saveSplitSfcDispatch(String site, String user, String type, String shopOrder, String sfc, String operation,
                                     String stepId, String newSfc, String routerBo, String stepSequence,
                                     String abnormalStepId, String abnormalOperation) {
        // Example: newSfc SFC2 at stepId 010 gives dispatch number SFC2-010, which also forms the
        // handle.
        String dispatchNo = newSfc + "-" + stepId;
        String handle = HandleEnum.SFC_DISPATCH.getHandle(site, dispatchNo);
        // 原条码在该步骤的派工单提供车间、资源、人员、标准工时与后续流程
        SfcDispatch source = sfcDispatchMapper.selectById(HandleEnum.SFC_DISPATCH.getHandle(site, sfc + "-" + stepId));
        LocalDateTime now = LocalDateTime.now();

        SfcDispatch dispatch = new SfcDispatch();
        dispatch.setHandle(handle);
        dispatch.setSite(site);
        dispatch.setDispatchNo(dispatchNo);
        dispatch.setSfc(newSfc);
        dispatch.setShopOrder(shopOrder);
        dispatch.setRouterBo(routerBo);
        dispatch.setStepId(stepId);
        dispatch.setOperation(operation);
        dispatch.setDispatchSeq(stepSequence);
        // A new split dispatch always starts as RELEASE, whatever the status of its source.
        dispatch.setDispatchStatus(DispatchStatusEnum.RELEASE.getCode());
        dispatch.setType(type);
        dispatch.setSourceSfc(sfc);
        dispatch.setAbnormalStepId(abnormalStepId);
        dispatch.setAbnormalOperation(abnormalOperation);
        if (source != null) {
            dispatch.setWorkCenter(source.getWorkCenter());
            dispatch.setResrce(source.getResrce());
            dispatch.setEmployee(source.getEmployee());
            dispatch.setEmployeeDescription(source.getEmployeeDescription());
            dispatch.setProdHours(source.getProdHours());
            dispatch.setOther2(source.getOther2());
        }
        dispatch.setCreatedUser(user);
        dispatch.setCreatedDateTime(now);
        dispatch.setModifiedUser(user);
        dispatch.setModifiedDateTime(now);
        // The handle is supplied here rather than generated, so splitting the same new barcode at
        // the same step twice yields the same key.
        sfcDispatchMapper.insert(dispatch);
    }

    @Override
    public void updateSfcDispatchStatus(String site, String user, String dispatchNo, String status, BigDecimal workHour) {
        String handle = HandleEnum.SFC_DISPATCH.getHandle(site, dispatchNo);
        // The dispatch must already exist for this site and number.
        SfcDispatch dispatch = sfcDispatchMapper.selectById(handle);
        LocalDateTime now = LocalDateTime.now();
        dispatch.setDispatchStatus(status);
        // START stamps only the start time; COMPLETE stamps completion time and actual hours; any
        // other status changes only status and modifier, and workHour is used only on COMPLETE.
        if (DispatchStatusEnum.START.getCode().equals(status)) {
            dispatch.setActualStartDate(now);
        } else if (DispatchStatusEnum.COMPLETE.getCode().equals(status)) {
            dispatch.setActualCompleteDate(now);
            dispatch.setActualHours(workHour);
        }
        dispatch.setModifiedUser(user);
        dispatch.setModifiedDateTime(now);
        sfcDispatchMapper.updateById(dispatch);
    }
}
