/*
 * Splits a production SFC into a new SFC through the ME SplitSerializeService and saves one split
 * record per new SFC. Good-product splits (goodSfcSplit) re-check the SFC with getGoodSfcData,
 * split it, save the record and create an "N" dispatch for the new SFC. Defective splits
 * (splitSfc) take their limit from a closed quality abnormality. An SFC with no live dispatch but
 * in completed status 405 is set to 402 and requeued at its router's last step before the split,
 * then set back to 405 with its inventory reduced. When the abnormality method is "F" and names a
 * router, recordNc logs an NC on the new SFC, dispositions it to that router's highest revision
 * and creates an "R" dispatch.
 */
package com.almenix.mesnac.production.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.almenix.mesnac.common.dto.SfcDispatchDto;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.service.CommonService;
import com.almenix.mesnac.common.service.InspectionTaskService;
import com.almenix.mesnac.common.service.SfcDispatchCommonService;
import com.almenix.mesnac.common.util.ExceptionUtil;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.meapi.dto.RouterStepDto;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.meapi.model.Router;
import com.almenix.mesnac.meapi.model.Sfc;
import com.almenix.mesnac.meapi.service.OperationService;
import com.almenix.mesnac.meapi.service.RouterService;
import com.almenix.mesnac.meapi.service.RouterStepService;
import com.almenix.mesnac.meapi.service.SfcService;
import com.almenix.mesnac.production.dto.SplitSfcDto;
import com.almenix.mesnac.production.mapper.SfcCrossMapper;
import com.almenix.mesnac.production.mapper.SplitSfcMapper;
import com.almenix.mesnac.production.model.SplitSfc;
import com.almenix.mesnac.production.model.StepOperation;
import com.almenix.mesnac.production.service.SfcCrossService;
import com.almenix.mesnac.production.service.SplitSfcService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.meext.MEServices;
import com.almenix.modular.core.util.CommonMethods;
import com.almenix.modular.core.util.FrontPage;
import com.sap.me.nonconformance.CreateNCRequest;
import com.sap.me.nonconformance.DispositionMultipleSfcsRequest;
import com.sap.me.nonconformance.DispositionSelection;
import com.sap.me.nonconformance.NCProductionServiceInterface;
import com.sap.me.nonconformance.ProductionContext;
import com.sap.me.nonconformance.StepIdentifier;
import com.sap.me.production.OperationSelectionType;
import com.sap.me.production.PlaceInQueueAtStepRequest;
import com.sap.me.production.SfcRoutingServiceInterface;
import com.sap.me.production.SfcStateServiceInterface;
import com.sap.me.production.SplitSerializeServiceInterface;
import com.sap.me.production.SplitSfcDetail;
import com.sap.me.production.SplitSfcRequest;
import com.sap.me.production.SplitSfcResponse;
import com.sap.me.production.UpdateSfcStatusRequest;
import com.sap.me.status.StatusBOHandle;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class SplitSfcServiceImpl extends ServiceImpl<SplitSfcMapper, SplitSfc> implements SplitSfcService {

    /**
     * Supplies the live-dispatch SFC view, the completed-SFC fallback query, the abnormality
     * lookup and the SFC-router in-use flag update.
     */
    @Autowired
    private SplitSfcMapper splitSfcMapper;
    @Autowired
    private SfcDispatchCommonService sfcDispatchCommonService;
    @Autowired
    private InspectionTaskService inspectionTaskService;
    @Autowired
    private OperationService operationService;
    /**
     * Used only to find the last router step of a completed SFC.
     */
    @Autowired
    private SfcCrossMapper sfcCrossMapper;
    @Autowired
    private RouterService routerService;
    @Autowired
    private SfcService sfcService;
    @Autowired
    private SfcCrossService sfcCrossService;
    @Autowired
    private RouterStepService routerStepService;
    /**
     * Used for the inventory update after a completed SFC is split and for finding a resource by
     * operation when an NC is recorded.
     */
    @Autowired
    private CommonService commonService;

    /**
     * Builds an equality filter from the non-null fields of the given entity (MyBatis-Plus
     * setEntity) and pages it with the page settings from frontPage.
     */
    @Override
    public IPage<SplitSfc> selectPage(FrontPage<SplitSfc> frontPage, SplitSfc splitSfc) {
        QueryWrapper<SplitSfc> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(splitSfc);
        return super.page(frontPage.getPagePlus(), queryWrapper);
    }

    /**
     * Uses the same entity-as-filter query as selectPage and returns all matches without paging.
     */
    @Override
    public List<SplitSfc> selectList(SplitSfc splitSfc) {
        QueryWrapper<SplitSfc> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(splitSfc);
        return super.list(queryWrapper);
    }

    /**
     * 根据条件获取sfc信息
     */
    @Override
    public SfcDto getSfcData(SfcDto sfcDto) {
        String site = CommonMethods.getSite();
        String sfcBo = HandleEnum.SFC.getHandle(site, sfcDto.getSfc());
        if (StringUtil.isBlank(sfcDto.getSfc())) {
            throw new BaseException("产品条码不能为空");
        }
        if (StringUtil.isBlank(sfcDto.getAbnormalNo())) {
            throw new BaseException("异常单号不能为空");
        }

        // Tries the live-dispatch view first. When it returns nothing, the SFC is accepted only if
        // its status handle equals status 405, and the first row of the completed-SFC query is
        // used instead.
        SfcDto sfcData = splitSfcMapper.getSfcData(sfcBo);
        if (sfcData == null) {
            Sfc sfcServiceById = sfcService.getById(sfcBo);
            if(sfcServiceById != null && sfcServiceById.getStatusBo().equals(HandleEnum.STATUS.getHandle(site,"405"))){
                sfcData = splitSfcMapper.getCompleteSfcData(sfcBo).get(0);
            }else {
                throw new BaseException("未找到产品条码信息");
            }
        }

        String stepId = sfcData.getStepId();
        /**
         * 查询质量异常的符合项
         *
         */
        SplitSfcDto splitSfcDto = splitSfcMapper.getAbnormalQty(site, sfcDto.getSfc(), sfcDto.getAbnormalNo());
        if (splitSfcDto == null) {
            throw new BaseException("未找到闭环关闭的质量异常");
        }
        if (StringUtil.isBlank(splitSfcDto.getNcQty())) {
            throw new BaseException("质量异常提报不良品数量为空，不能拆分");
        }
        // The returned quantity is replaced by the abnormality's NC quantity, so the caller gets
        // the defective count to split rather than the SFC's full quantity. For example, an SFC of
        // 10 with NC quantity "3" returns qty 3.0.
        sfcData.setQty(Double.valueOf(splitSfcDto.getNcQty()));
        sfcData.setAbnormalNo(splitSfcDto.getAbnormalNo());
        return sfcData;
    }

    @Override
    public SfcDto getGoodSfcData(String sfc) {
        String site = CommonMethods.getSite();

        String sfcBo = HandleEnum.SFC.getHandle(site, sfc);
        SfcDto sfcData = splitSfcMapper.getSfcData(sfcBo);
        if (sfcData == null) {
            throw new BaseException("未找到产品条码信息");
        }

        // Only statuses 401 and 402 pass, and an SFC whose quantity is exactly 1 is refused.
        if (!sfcData.getStatus().equals("401") && !sfcData.getStatus().equals("402")) {
            throw new BaseException("产品状态不可拆分");
        }
        if (sfcData.getQty() == 1) {
            throw new BaseException("数量为1不可拆分");
        }
        return sfcData;
    }

    //良品拆分
    @Override
    public SplitSfc goodSfcSplit(SfcDto sfcDto) {
        String site = CommonMethods.getSite();
        String sfc = sfcDto.getSfc();

        BigDecimal splitQty = new BigDecimal(sfcDto.getQty());

        // Reloads the SFC so that the status and quantity rules apply to the stored state, not to
        // values in sfcDto. From the request, only the split quantity and the abnormal step and
        // operation are used.
        SfcDto sfcData = getGoodSfcData(sfc);

        if (sfcData == null) {
            throw new BaseException("未找到产品条码信息");
        }
        String operation = sfcData.getOperation();

        SplitSfcRequest request = new SplitSfcRequest();
        try {
            // The request carries a single SplitSfcDetail holding splitQty, so one new SFC is
            // asked for.
            SplitSerializeServiceInterface service = (SplitSerializeServiceInterface) MEServices.create("com.sap.me.production", "SplitSerializeService", site);
            List<SplitSfcDetail> newSfcList = new ArrayList<>();
            SplitSfcDetail detail = new SplitSfcDetail();
            detail.setQuantity(splitQty);
            newSfcList.add(detail);
            request.setNewSfcList(newSfcList);
            request.setSfcRef(HandleEnum.SFC.getHandle(site, sfc));
            Collection<SplitSfcResponse> splitSfcResponses = service.splitSfc(request);
            SplitSfcResponse splitSfcResponse = splitSfcResponses.iterator().next();
            String newSfcRef = splitSfcResponse.getNewSfcRef();
            SplitSfc splitSfc = new SplitSfc();
            // trimHandle turns the returned handle back into the bare SFC number. That number is
            // stored as splitSfc and also keys the record's handle.
            String newSfc = StringUtil.trimHandle(newSfcRef);
            splitSfc.setHandle(HandleEnum.SPLIT_SFC.getHandle(site,newSfc));
            splitSfc.setSite(site);
            splitSfc.setSfc(sfc);
            splitSfc.setSplitSfc(newSfc);
            splitSfc.setSplitQty(splitQty);
            splitSfc.setCreateUser(CommonMethods.getUser());
            splitSfc.setCreatedDateTime(LocalDateTime.now());
            this.save(splitSfc);

            // The new SFC's dispatch copies the parent's shop order, current operation, step,
            // sequence and router (found from the parent SFC handle) with type "N". The abnormal
            // step and operation come from the request.
            Router routerBySfcBo = routerService.getRouterBySfcBo(HandleEnum.SFC.getHandle(site, sfc));
            sfcDispatchCommonService.saveSplitSfcDispatch(site, CommonMethods.getUser(), "N", sfcData.getShopOrder(),
                    sfc, operation, sfcData.getStepId(), newSfc, routerBySfcBo.getHandle(), sfcData.getStepSequence(),
                    sfcDto.getAbnormalStepId(), sfcDto.getAbnormalOperation());
            return splitSfc;
        } catch (Exception e) {
            // Any exception raised in the block, from ME calls or saves, is handed to
            // ExceptionUtil.throwException.
            ExceptionUtil.throwException(e);
        }
        return null;
    }

    /**
     * 不良品拆分
     *
     * 处置方式为F且有处置工艺路线时，拆分出的条码记录不良并处置到该工艺路线
     */
    @Override
    public SplitSfc splitSfc(SfcDto sfcDto) {
        String site = CommonMethods.getSite();
        String sfc = sfcDto.getSfc();
        String abnormalNo = sfcDto.getAbnormalNo();
        if (StringUtil.isBlank(abnormalNo)) {
            throw new BaseException("异常单号不能为空");
        }

        String sfcRef = HandleEnum.SFC.getHandle(site, sfc);
        BigDecimal splitQty = new BigDecimal(sfcDto.getQty());
        String operation;
        String sfcRouterRef = null;
        String shopOrder;
        String routerBoBySfc = null;
        String stepSequence;
        String stepId;
        BigDecimal qty;
        // isComplete marks an SFC that has no live dispatch row but is in status 405. It enables
        // the restore, split and restore steps below.
        boolean isComplete = false;//是否完工
        //根据条码查询最新派工

        SfcDto sfcData = splitSfcMapper.getSfcData(sfcRef);
        //未找到实时派工记录，则按完工处理
        if (sfcData == null) {
            // For a completed SFC, the SFC must exist and its status handle must equal status 405;
            // otherwise the barcode is reported as not found.
            Sfc sfcServiceById = sfcService.getById(sfcRef);
            if (sfcServiceById == null || !sfcServiceById.getStatusBo().equals(new StatusBOHandle(site, "405").getValue())) {
                throw new BaseException("未找到产品条码信息");
            }
            //取路线最后一道工步
            StepOperation lastStep = sfcCrossMapper.findRouterLastOperationByRouterBo(sfcRef).get(0);
            qty = new BigDecimal(sfcServiceById.getQty().toString());
            operation = StringUtil.trimHandle(lastStep.getOperationBo());
            shopOrder = StringUtil.trimHandle(sfcServiceById.getShopOrderBo());
            stepId = lastStep.getStepId();
            stepSequence = String.valueOf(lastStep.getSequence());
            routerBoBySfc = lastStep.getRouterBo();
            sfcRouterRef = lastStep.getHandle();

            isComplete = true;//按完工处理
        } else {
            // For a dispatched SFC these values come from the live-dispatch view. routerBoBySfc
            // and sfcRouterRef stay null here and are read only when isComplete is true.
            qty = BigDecimal.valueOf(sfcData.getQty());
            operation = sfcData.getOperation();
            shopOrder = sfcData.getShopOrder();
            stepId = sfcData.getStepId();
            stepSequence = sfcData.getStepSequence();
        }
        SplitSfcDto splitSfcDto = splitSfcMapper.getAbnormalQty(site, sfc, abnormalNo);
        if (splitSfcDto == null) {
            throw new BaseException("未找到闭环关闭的质量异常");
        }

        SfcDispatchDto sfcDispatchDto = new SfcDispatchDto();
        sfcDispatchDto.setSite(site);
        sfcDispatchDto.setSfc(sfc);
        // The dispatch lookup uses the abnormality's step, not the SFC's current step. A dispatch
        // must exist at the step where the abnormality was raised.
        sfcDispatchDto.setStepId(splitSfcDto.getStepId());

        SfcDispatchDto sfcDispatchBySfc = sfcDispatchCommonService.findSfcDispatchBySfc(sfcDispatchDto);
        if (sfcDispatchBySfc == null) {
            throw new BaseException("未找到派工任务");
        }

        String routerBo = splitSfcDto.getRouterBo();
        String ncCode = splitSfcDto.getNcCode();
        String abnormalMethod = splitSfcDto.getAbnormalMethod();
        if (StringUtil.isBlank(ncCode)) {
            throw new BaseException("异常处置未选择不良代码");
        }
        // Two quantity limits apply: the NC quantity must be strictly below the SFC quantity, and
        // splitQty must not exceed the NC quantity. Example: with SFC qty 10 and NC qty 3,
        // splitQty 3 passes and splitQty 4 fails. An NC qty of 10 fails the first check.
        if (new BigDecimal(splitSfcDto.getNcQty()).compareTo(qty) >= 0) {
            throw new BaseException("质量异常数量大于等于于产品条码的数量，不能拆分");
        }

        if (splitQty.compareTo(new BigDecimal(splitSfcDto.getNcQty())) > 0) {
            throw new BaseException("拆分数量大于质量异常数量的数量，不能拆分");
        }

        // The NC code field may hold a comma-separated list. recordNc records only its first
        // entry.
        String[] ncCodes = ncCode.split(",");

        SplitSfcRequest request = new SplitSfcRequest();
        try {
            // For a completed SFC, the split is bracketed by extra steps. Before it, the status
            // becomes 402, the in-use update is called with ("true", "false") on its SFC-router
            // row, and the SFC is requeued at its last step with the full quantity. After it, the
            // status becomes 405 again and the flag arguments are swapped back.
            SplitSerializeServiceInterface service = (SplitSerializeServiceInterface) MEServices.create("com.sap.me.production", "SplitSerializeService", site);

            //已完工条码先恢复到可拆分状态
            if (isComplete) {
                //更新条码状态为402
                this.updateStatus(site, sfcRef, HandleEnum.STATUS.getHandle(site, "402"));
                //表失效
                splitSfcMapper.updateSfcRouterInUse(sfcRouterRef, "true", "false");
                //回到选中过站的工步（拆分派工时，使实时派工回到选中工步，此处是结果）
                this.placeInQueueAtStep(site, sfcRef, routerBoBySfc, HandleEnum.OPERATION.getHandle(site, operation), sfcRouterRef, qty, stepId);
            }
            List<SplitSfcDetail> newSfcList = new ArrayList<>();
            SplitSfcDetail detail = new SplitSfcDetail();
            detail.setQuantity(splitQty);
            newSfcList.add(detail);
            request.setNewSfcList(newSfcList);
            request.setSfcRef(HandleEnum.SFC.getHandle(site, sfc));

            // Exactly one detail was sent, so only the first response is read to get the new SFC
            // handle.
            Collection<SplitSfcResponse> splitSfcResponses = service.splitSfc(request);
            SplitSfcResponse splitSfcResponse = splitSfcResponses.iterator().next();
            String newSfcRef = splitSfcResponse.getNewSfcRef();
            String newSfc = StringUtil.trimHandle(newSfcRef);


            //按完工处理,完工条码数量扣减
            if (isComplete) {
                //恢复条码状态为完工
                this.updateStatus(site, sfcRef, HandleEnum.STATUS.getHandle(site, "405"));//完工
                // Reverses the earlier in-use call by swapping its two flag arguments. Then the
                // parent's remaining quantity, qty minus splitQty (for example 10 − 3 = 7), is
                // passed to updateInventory.
                splitSfcMapper.updateSfcRouterInUse(sfcRouterRef, "false", "true");
                //库存扣账（操作一个条码，实际就是写实物账）
                commonService.updateInventory(site, sfc, qty.subtract(splitQty));
            }

            //拆分生成的条码记录不良并处置到处置工艺路线
            if (abnormalMethod.equals("F") && StringUtil.notBlank(routerBo)) {
                // Runs only when the abnormality method is "F" and a disposition router is set.
                // The operation, step and sequence passed are the parent's (its last step when
                // completed), while the abnormal step and operation come from the request.
                recordNc(site, shopOrder, sfc, operation, stepId, newSfc, stepSequence, splitQty, newSfcRef, ncCodes, routerBo, sfcDto.getStepId(), sfcDto.getOperation());
            }

            SplitSfc splitSfc = new SplitSfc();
            splitSfc.setHandle(HandleEnum.SPLIT_SFC.getHandle(site, newSfc));
            splitSfc.setSite(site);
            splitSfc.setSfc(sfc);
            splitSfc.setSplitSfc(newSfc);
            splitSfc.setSplitQty(splitQty);
            // The abnormality's router is stored in bare form even when no NC or disposition was
            // made.
            splitSfc.setRouter(StringUtil.trimHandle(routerBo));
            splitSfc.setCreateUser(CommonMethods.getUser());
            splitSfc.setCreatedDateTime(LocalDateTime.now());
            this.save(splitSfc);
            return splitSfc;
        } catch (Exception e) {
            ExceptionUtil.throwException(e);
        }
        return null;
    }

    /**
     * 更新sfc的状态
     */
    private void updateStatus(String site, String sfcBo, String statusBo) throws Exception {
        // Sets the SFC status through the ME SfcStateService. splitSfc uses it to move a completed
        // SFC to 402 before splitting and back to 405 afterwards.
        SfcStateServiceInterface sfcStateService = (SfcStateServiceInterface) MEServices.create("com.sap.me.production", "SfcStateService", site);
        UpdateSfcStatusRequest request = new UpdateSfcStatusRequest();
        request.setSfcRef(sfcBo);
        request.setStatusRef(statusBo);
        sfcStateService.updateSfcStatus(request);
    }

    /**
     * Queues the SFC at the given router, operation, step and SFC-router through the ME
     * SfcRoutingService, with CURRENT_OPERATION selection and the given quantity. splitSfc calls
     * it with the full SFC quantity at the router's last step, so a completed SFC is back in queue
     * before the split.
     */
    private void placeInQueueAtStep(String site, String sfcRef, String routerRef, String operationRef,
                                    String sfcRouterRef, BigDecimal qty, String stepId) throws Exception {
        SfcRoutingServiceInterface service = (SfcRoutingServiceInterface) MEServices.create("com.sap.me.production", "SfcRoutingService", site);
        PlaceInQueueAtStepRequest request = new PlaceInQueueAtStepRequest();
        request.setSfcRef(sfcRef);
        request.setPlacementRouterRef(routerRef);
        request.setPlacementOperationRef(operationRef);
        request.setOperationSelectionType(OperationSelectionType.CURRENT_OPERATION);
        request.setPlacementSfcRouterRef(sfcRouterRef);
        request.setQuantity(qty);
        request.setPlacementStepId(stepId);
        service.placeInQueueAtStep(request);
    }

    /**
     * Logs an NC on the new SFC, dispositions it to the router's highest revision, requires that
     * router to have steps, and then saves an "R" dispatch for the new SFC.
     */
    private void recordNc(String site, String shopOrder, String sfc, String operation, String stepId, String newSfc,
                          String stepSequence, BigDecimal splitQty, String newSfcRef, String[] ncCodes, String routerBo,
                          String abnormalStep, String abnormalOperation)
            throws Exception {
        NCProductionServiceInterface service = (NCProductionServiceInterface) MEServices.create("com.sap.me.nonconformance", "NCProductionService",
                site);
        CreateNCRequest createNCRequest = new CreateNCRequest();
        // The NC covers the whole split quantity and is recorded against the parent's step and
        // operation, with the resource looked up from that operation.
        createNCRequest.setQty(splitQty);
        createNCRequest.setSfcRef(newSfcRef);
        ProductionContext prodCtx = new ProductionContext();
        StepIdentifier stepIdentifier = new StepIdentifier();
        stepIdentifier.setStepId(stepId);
        stepIdentifier.setOperationId(operation);
        prodCtx.setStepIdentifier(stepIdentifier);
        String resrceBo = commonService.getResrceByOperation(operation);
        prodCtx.setResourceRef(resrceBo);
        createNCRequest.setProdCtx(prodCtx);
        // Only the first code of the comma-separated list is recorded.
        createNCRequest.setNcCodeRef(HandleEnum.NC_CODE.getHandle(site, ncCodes[0]));
        service.createNC(createNCRequest);

        DispositionMultipleSfcsRequest dispositionSfcsRequest = new DispositionMultipleSfcsRequest();
        List<String> sfcs = new ArrayList<>();
        sfcs.add(newSfcRef);
        dispositionSfcsRequest.setSfcs(sfcs);
        // The disposition request sets only the SFC list, the step-validation bypass and the
        // router; its production context is empty.
        dispositionSfcsRequest.setBypassStepValidation(true);
        DispositionSelection dispositionSelection = new DispositionSelection();
        // The router name is stripped from its handle and resolved to the highest revision. That
        // revision's handle is used for both the disposition and the dispatch.
        Router maxRevisionRouter = routerService.getMaxRevisionRouter(site, StringUtil.trimHandle(routerBo));
        dispositionSelection.setRouterRef(maxRevisionRouter.getHandle());
        dispositionSfcsRequest.setDispositionSelection(dispositionSelection);
        dispositionSfcsRequest.setProdCtx(new ProductionContext());
        service.dispositionMultipleSfcs(dispositionSfcsRequest);

        List<RouterStepDto> routerOperationByRouterBo = routerStepService.findRouterOperationByRouterBo(site,
                maxRevisionRouter.getHandle());
        // This check runs after the NC and disposition calls have already been made, so a router
        // with no steps is detected only at this point, before the dispatch is saved.
        if (routerOperationByRouterBo.isEmpty()) {
            throw new BaseException("处置工艺路线没有步骤");
        }

        //处置派工
        sfcDispatchCommonService.saveSplitSfcDispatch(site, CommonMethods.getUser(), "R", shopOrder,
                sfc, operation, stepId, newSfc, maxRevisionRouter.getHandle(), stepSequence,
                abnormalStep, abnormalOperation);
    }

}
