/*
 * Records product barcodes (SFCs) leaving a workshop and arriving back as WorkShopTransfer rows.
 * sfcEnter loads a barcode's dispatch data and walks its router's ordered step list to fill in the
 * neighbouring operation. transferOut and transferIn both call sfcEnter for each barcode.
 * transferOut checks for an earlier row on the same dispatch record and for an inspection result,
 * then saves one row per barcode under a shared transfer number. transferIn finds the out-row for
 * the barcode's step and stamps it as received. The class-level transaction rolls back on any
 * exception, so one rejected barcode undoes the whole batch.
 */
package com.almenix.mesnac.production.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.model.InspectionTask;
import com.almenix.mesnac.common.service.InspectionTaskService;
import com.almenix.mesnac.common.service.SfcDispatchCommonService;
import com.almenix.mesnac.common.util.DateUtil;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.meapi.model.Operation;
import com.almenix.mesnac.meapi.model.Router;
import com.almenix.mesnac.meapi.service.CustomFieldsService;
import com.almenix.mesnac.meapi.service.OperationService;
import com.almenix.mesnac.meapi.service.RouterService;
import com.almenix.mesnac.production.dto.WorkShopTransferDto;
import com.almenix.mesnac.production.mapper.SfcCrossMapper;
import com.almenix.mesnac.production.mapper.WorkShopTransferMapper;
import com.almenix.mesnac.production.model.StepOperation;
import com.almenix.mesnac.production.model.WorkShopTransfer;
import com.almenix.mesnac.production.service.WorkShopTransferService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.util.CommonMethods;
import com.almenix.modular.core.util.FrontPage;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 车间转移 服务实现类
 * </p>
 *
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class WorkShopTransferServiceImpl extends ServiceImpl<WorkShopTransferMapper, WorkShopTransfer> implements WorkShopTransferService {

    @Autowired
    private SfcDispatchCommonService sfcDispatchCommonService;

    @Autowired
    private WorkShopTransferMapper workShopTransferMapper;

    @Autowired
    private InspectionTaskService inspectionTaskService;

    @Autowired
    private CustomFieldsService customFieldsService;

    @Autowired
    private OperationService operationService;

    @Autowired
    private SfcCrossMapper sfcCrossMapper;

    @Autowired
    private RouterService routerService;

    /**
     * setEntity turns the probe entity's non-null fields into equality conditions, so an empty
     * probe pages through every row.
     */
    @Override
    public IPage<WorkShopTransfer> selectPage(FrontPage<WorkShopTransfer> frontPage, WorkShopTransfer workShopTransfer) {
        QueryWrapper<WorkShopTransfer> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(workShopTransfer);
        return super.page(frontPage.getPagePlus(),queryWrapper);
    }

    @Override
    public List<WorkShopTransfer> selectList(WorkShopTransfer workShopTransfer) {
        QueryWrapper<WorkShopTransfer> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(workShopTransfer);
        return super.list(queryWrapper);
    }

    @Override
    public WorkShopTransferDto sfcEnter(String sfc,String type) {
        String site = CommonMethods.getSite();

        if(StringUtil.isBlank(sfc)){
            throw new BaseException("产品条码不能为空");
        }
        // A null result stops the scan with a message telling the user to have the dispatch order
        // refreshed.
        WorkShopTransferDto dto = workShopTransferMapper.getSfcData(site, sfc);
        if(dto==null  ){
            throw new BaseException("产品条码["+sfc+"]，工序数量与工艺路线不符，请联系总计划刷新派工单！！");
        }
        String currentOperation = dto.getOperation();
        String operationDesc = dto.getOperationDesc();

        Router router = routerService.getRouterBySfcBo(HandleEnum.SFC.getHandle(site, sfc));
        int seq = 0;
        // Step operations come back in router order, with descriptions in the caller's locale
        // language.
        List<StepOperation> stepOperationList = sfcCrossMapper.findRouterOperationByRouterBo(site ,router.getHandle(), LocaleContextHolder.getLocale().getLanguage()) ;
        // seq ends as the index of the last step whose id equals the barcode's step. If no step
        // matches, seq stays 0 and the barcode is treated as being at the first step.
        for (int i = 0; i < stepOperationList.size(); i++) {
            StepOperation stepOperation = stepOperationList.get(i) ;
            if(stepOperation.getStepId().equals(dto.getStepId())){
                seq = i ;
            }
        }
        String operation = "";
        if(type.equals("IN")){
            // Example: with three steps and the barcode at index 1, index 2 becomes the current
            // operation. At the last index the current operation is kept and is also copied into
            // the previous-operation fields.
            if (stepOperationList.size() != (seq + 1) ) {
                StepOperation stepOperation = stepOperationList.get(seq + 1);
                operation =   stepOperation.getOperation();
                dto.setOperation(operation);
                dto.setOperationDesc(stepOperation.getDescription());
            }
            dto.setLastOperation(currentOperation);
            dto.setLastOperationDesc(operationDesc);
        }else{
            operation = dto.getOperation() ;
            // At the first step there is no earlier step, so the previous-operation fields keep
            // whatever the mapper returned.
            if(seq != 0){
                StepOperation stepOperation = stepOperationList.get(seq - 1);
                dto.setLastOperation(stepOperation.getOperation());
                dto.setLastOperationDesc(stepOperation.getDescription());
            }
        }

        return dto;
    }

    @Override
    public List<WorkShopTransferDto> transferOut(String sfcs) {
        String site = CommonMethods.getSite();
        String user = CommonMethods.getUser();
        // One transfer number is taken per call and shared by every row saved in this batch.
        String transferNo = DateUtil.getTimeString();
        List<WorkShopTransferDto> returnList = new ArrayList<>();


        // The split does not trim, so a blank entry reaches sfcEnter and fails there as an empty
        // barcode.
        String[] split = sfcs.split(",");
        for (String sfc : split) {
            // 判断是否有专检任务
            WorkShopTransferDto dto = sfcEnter(sfc,"OUT");
            String stepId = dto.getStepId();
            String isOutSource = dto.getIsOutSource();

            if(StringUtil.notBlank(isOutSource) &&  isOutSource.equals("Y")){
            }
            // Matches the outgoing-list query on barcode and step only. The first row supplies the
            // work center, shop order and previous operation and step.
            List<WorkShopTransferDto> list = workShopTransferMapper.getOutList(site, null, null, null, null, null,sfc,stepId);
            WorkShopTransferDto transferDto = list.get(0);

            WorkShopTransfer transferLog = new WorkShopTransfer();
            transferLog.setHandle(UUID.randomUUID().toString());
            QueryWrapper<WorkShopTransfer> queryWrapper = new QueryWrapper();
            // Any existing row for the same dispatch record blocks the transfer, whether or not it
            // was later transferred in.
            queryWrapper.eq("SFC_DISPATCH_BO",dto.getSfcDispatchBo());
            List<WorkShopTransfer> workShopTransfers = list(queryWrapper);
            if(workShopTransfers.isEmpty()){

            }else {
                throw BusinessException.build("产品"+sfc+"已转出");
            }


            // The SPECIAL custom field is read from the current revision of the previous
            // operation.
            Operation currentRevisionRef = operationService.getCurrentRevisionRef(site, transferDto.getLastOperation());
            String special = customFieldsService.getCustomFieldsValue(currentRevisionRef.getHandle(), "SPECIAL");

            // The inspection check runs unless SPECIAL is exactly "N", so a blank value also
            // requires it.
            if(StringUtil.isBlank(special) || !special.equals("N")){
                String lastStepId = transferDto.getLastStepId();
                QueryWrapper<InspectionTask> taskQueryWrapper = new QueryWrapper() ;
                taskQueryWrapper.eq("SFC",sfc) ;
                taskQueryWrapper.eq("STEP_ID",lastStepId) ;
                // Sorted newest first, so only the latest inspection task for the previous step
                // decides. If there is no task at all, the barcode passes.
                taskQueryWrapper.orderByDesc("CREATED_DATE_TIME") ;
                List<InspectionTask> inspectionTaskList = inspectionTaskService.list(taskQueryWrapper);
                if(!inspectionTaskList.isEmpty()){
                    String status = inspectionTaskList.get(0).getStatus() ;
                    String result = inspectionTaskList.get(0).getResult() ;
                    // Passing needs status COMPLETE and result OK; any other status, or a blank or
                    // different result, rejects the barcode.
                    if(status.equals("COMPLETE") && StringUtil.notBlank(result) && result.equals("OK")){

                    }else{
                        throw BusinessException.build("产品"+sfc+"专检任务未完成或不合格") ;
                    }
                }
            }



            // The step and operation come from the OUT-mode dto, which keeps the barcode's current
            // step. The work center and previous operation come from the outgoing-list row.
            transferLog.setSfcDispatchBo(dto.getSfcDispatchBo());
            transferLog.setSite(site);
            transferLog.setTransferNo(transferNo);
            transferLog.setWorkCenter(transferDto.getWorkCenter());
            transferLog.setTransferWorkCenter(null);
            transferLog.setSfc(sfc);
            transferLog.setShopOrder(transferDto.getShopOrder());
            transferLog.setStepId(dto.getStepId());
            transferLog.setOperation(dto.getOperation());
            transferLog.setLastOperation(transferDto.getLastOperation());
            transferLog.setQty(dto.getQty());
            transferLog.setIsOut("Y");
            transferLog.setIsOutSource(dto.getIsOutSource());
            transferLog.setCreateUser(user);
            transferLog.setCreatedDateTime(LocalDateTime.now());
            transferLog.setModifyUser(user);
            transferLog.setModifiedDateTime(LocalDateTime.now());
            transferLog.setTransferOutUser(user);
            transferLog.setTransferOutTime(LocalDateTime.now());
            save(transferLog);

            // The returned dto shows the work center description in place of its code, for display
            // alongside the transfer number and date.
            dto.setWorkCenter(transferDto.getWorkCenterDesc());
            dto.setBlankingSize(transferDto.getBlankingSize());
            dto.setTransferNo(transferNo);
            dto.setEmployeeDescription(transferDto.getEmployeeDescription());
            dto.setLocalDate(LocalDate.now());
            returnList.add(dto);
        }
        return returnList;
    }

    @Override
    public void transferIn(List<String> sfcs) {
        String site = CommonMethods.getSite();
        String user = CommonMethods.getUser();


        for (String sfc : sfcs) {
            WorkShopTransferDto dto = sfcEnter(sfc,"IN");
            String isOutSource = dto.getIsOutSource();

            operationService.getCurrentRevisionRef(site, dto.getOperation());

            QueryWrapper<WorkShopTransfer> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("SFC",sfc);
            queryWrapper.eq("STEP_ID",dto.getStepId());
            // Only rows marked as transferred out qualify; with none, the barcode is rejected.
            queryWrapper.eq("IS_OUT","Y");

            List<WorkShopTransfer> list = list(queryWrapper);
            if(list.isEmpty()){
                throw BusinessException.build("没有转出记录");
            }else{

            }

            if(StringUtil.notBlank(isOutSource) &&  isOutSource.equals("Y")){
                // 委外转入
            }

            // The first matching row is the one updated; a non-blank IS_IN means it was already
            // received.
            WorkShopTransfer transfer = list.get(0);
            if(StringUtil.notBlank(transfer.getIsIn())){
                throw BusinessException.build(sfc + "已转入");
            }
            // One timestamp serves as both the transfer-in time and the modified time, so the two
            // always agree.
            LocalDateTime now = LocalDateTime.now() ;
            transfer.setTransferInTime(now);
            transfer.setTransferInUser(user);
            transfer.setModifiedDateTime(now);
            transfer.setModifyUser(user);
            transfer.setIsIn("Y");
            updateById(transfer) ;
        }
    }

    @Override
    public List<WorkShopTransferDto> getOutList(WorkShopTransferDto workShopTransferDto) {
        String site = CommonMethods.getSite();
        String workCenter = workShopTransferDto.getWorkCenter();
        String transferWorkCenter = workShopTransferDto.getTransferWorkCenter();
        String operation = workShopTransferDto.getOperation();
        String status = workShopTransferDto.getStatus();

        return workShopTransferMapper.getOutList(site, workCenter, transferWorkCenter, null, operation, status,null,null) ;
    }

    @Override
    public List<WorkShopTransferDto> getInList(WorkShopTransferDto workShopTransferDto) {
        String site = CommonMethods.getSite();
        String workCenter = workShopTransferDto.getWorkCenter();
        String transferWorkCenter = workShopTransferDto.getTransferWorkCenter();
        String transferNo = workShopTransferDto.getTransferNo();
        String status = workShopTransferDto.getStatus();
        return workShopTransferMapper.getInList(site, workCenter, transferWorkCenter, transferNo, status,null) ;
    }


}
