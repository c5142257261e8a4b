/*
 * Backs the shop-floor operation screen for one production resource: it checks a resource against
 * its workshop, opens an SFC barcode, and starts and completes SFC work. sfcEnter returns display
 * flags for pending inspections. sfcStart checks the mutual and special inspection results, then
 * starts each SFC and moves its dispatch to START. sfcComplete checks first-article,
 * self-inspection, assembly and timing rules, consumes loaded material through materialConsumption
 * and assembly, creates inspection tasks and computes work hours, then completes the SFC and may
 * report to ERP through sendErp; when the operation's IS_CHECK field is set it calls
 * CreateLogisticsTask instead. The class is transactional with rollback on any Exception, so a
 * late failure rolls back database changes made earlier in the same call.
 */
package com.almenix.mesnac.production.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.almenix.mesnac.common.dto.SfcDispatchDto;
import com.almenix.mesnac.common.enums.DispatchStatusEnum;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.erp.ZprodordconfStruIn;
import com.almenix.mesnac.common.erp.ZprodordconfStruOut;
import com.almenix.mesnac.common.erp.holders.TableOfZprodordconfStruInHolder;
import com.almenix.mesnac.common.erp.holders.TableOfZprodordconfStruOutHolder;
import com.almenix.mesnac.common.model.InspectionItemDetail;
import com.almenix.mesnac.common.model.InspectionTask;
import com.almenix.mesnac.common.model.IntegrationLog;
import com.almenix.mesnac.common.service.CommonService;
import com.almenix.mesnac.common.service.InspectionItemService;
import com.almenix.mesnac.common.service.InspectionTaskService;
import com.almenix.mesnac.common.service.IntegrationLogService;
import com.almenix.mesnac.common.service.SfcDispatchCommonService;
import com.almenix.mesnac.common.util.ERPAPI;
import com.almenix.mesnac.common.util.ExceptionUtil;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.dispatch.mapper.SfcDispatchMapper;
import com.almenix.mesnac.dispatch.model.SfcDispatch;
import com.almenix.mesnac.dispatch.model.UserResource;
import com.almenix.mesnac.dispatch.service.SfcDispatchService;
import com.almenix.mesnac.dispatch.service.UserResourceService;
import com.almenix.mesnac.meapi.dto.BomComponentDto;
import com.almenix.mesnac.meapi.dto.LogisticsDto;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.meapi.dto.WorkCenterDto;
import com.almenix.mesnac.meapi.mapper.ResrceMapper;
import com.almenix.mesnac.meapi.mapper.SfcMapper;
import com.almenix.mesnac.meapi.model.Inventory;
import com.almenix.mesnac.meapi.model.Item;
import com.almenix.mesnac.meapi.model.LogisticsTurnover;
import com.almenix.mesnac.meapi.model.Operation;
import com.almenix.mesnac.meapi.model.Resrce;
import com.almenix.mesnac.meapi.model.RouterStep;
import com.almenix.mesnac.meapi.model.Sfc;
import com.almenix.mesnac.meapi.model.SfcBom;
import com.almenix.mesnac.meapi.service.BomComponentService;
import com.almenix.mesnac.meapi.service.CustomFieldsService;
import com.almenix.mesnac.meapi.service.ItemService;
import com.almenix.mesnac.meapi.service.LogisticsTurnoverService;
import com.almenix.mesnac.meapi.service.OperationService;
import com.almenix.mesnac.meapi.service.ResrceService;
import com.almenix.mesnac.meapi.service.RouterService;
import com.almenix.mesnac.meapi.service.RouterStepService;
import com.almenix.mesnac.meapi.service.SfcBomService;
import com.almenix.mesnac.meapi.service.SfcService;
import com.almenix.mesnac.production.mapper.SfcCrossMapper;
import com.almenix.mesnac.production.mapper.SfcDataAssembleMapper;
import com.almenix.mesnac.production.model.LoadInventory;
import com.almenix.mesnac.production.model.SfcHoldLog;
import com.almenix.mesnac.production.service.LoadInventoryService;
import com.almenix.mesnac.production.service.PodTemplateService;
import com.almenix.mesnac.production.service.SfcCrossService;
import com.almenix.mesnac.production.service.SfcHoldLogService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.meext.MEServices;
import com.almenix.modular.core.util.CommonMethods;
import com.sap.me.production.AssembleComponentsRequest;
import com.sap.me.production.AssemblyComponent;
import com.sap.me.production.AssemblyDataField;
import com.sap.me.production.AssemblyServiceInterface;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.axis.AxisFault;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 与 SFC 操作主屏相关的处理
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class PodTemplateServiceImpl implements PodTemplateService {
    /**
     * Bound from ws.erp.enabled; sfcComplete sends work reports to ERP only when this is true and
     * the step is not a repair step.
     */
    @Value("${ws.erp.enabled}")
    private boolean enabled;
    @Autowired
    private ResrceService resrceService;
    @Autowired
    private SfcService sfcService;
    @Autowired
    private RouterService routerService;
    @Autowired
    private ItemService itemService;
    @Autowired
    private SfcBomService sfcBomService;
    @Autowired
    private CommonService commonService;
    @Autowired
    private SfcCrossMapper sfcCrossMapper;
    @Autowired
    private SfcCrossService sfcCrossService;
    @Autowired
    private OperationService operationService;
    @Autowired
    private SfcHoldLogService sfcHoldLogService;
    @Autowired
    private CustomFieldsService customFieldsService;
    @Autowired
    private BomComponentService bomComponentService;
    @Autowired
    private LoadInventoryService loadInventoryService;
    @Autowired
    private SfcDataAssembleMapper sfcDataAssembleMapper;
    @Autowired
    private InspectionTaskService inspectionTaskService;
    @Autowired
    private InspectionItemService inspectionItemService;
    @Autowired
    private IntegrationLogService integrationLogService;
    @Autowired
    private SfcDispatchCommonService sfcDispatchCommonService;
    @Autowired
    private ResrceMapper resrceMapper;
    @Autowired
    private SfcDispatchService sfcDispatchService;
    @Autowired
    private UserResourceService userResourceService;
    @Autowired
    private RouterStepService routerStepService;
    @Autowired
    private SfcDispatchMapper sfcDispatchMapper;
    /**
     * Used by Scansfc to read the newest turnover task of a dispatch and by CreateLogisticsTask to
     * save new turnover records.
     */
    @Autowired
    public LogisticsTurnoverService logisticsTurnoverService;
    @Autowired
    private  SfcMapper sfcMapper;

    /**
     * Checks that the resource exists and belongs to the requested workshop, then returns the SFCs
     * linked to that resource in a map under SFC_LIST; any failed check throws BaseException and
     * nothing is returned.
     */
    @Override
    public Map<String, Object> resrceEnter(WorkCenterDto workCenterDto) {

        String site = CommonMethods.getSite();            // 站点
        String resrce = workCenterDto.getResrce();        // 资源

        // The resource handle is built from the current site and the resource code, and every
        // later lookup uses that handle.
        String resrceBO = HandleEnum.RESOURCE.getHandle(site, resrce);
        Resrce model = resrceService.getById(resrceBO);
        if (model == null) {
            throw new BaseException("资源 " + resrce + " 不存在");
        }

        String workCenter = workCenterDto.getWorkCenter();       // 车间
        // The workshop is found from the resource handle, and trimHandle reduces it to a plain
        // code before it is compared with the work center the caller sent.
        String workShopBo = commonService.getWorkShopBo(resrceBO);
        if (StringUtil.isBlank(workShopBo)) {
            throw new BaseException("资源 " + resrce + " 未匹配到车间");
        }
        if (!workCenter.equals(StringUtil.trimHandle(workShopBo))) {
            throw new BaseException("资源 " + resrce + " 与车间不匹配");
        }
        // Nothing else is added to the result, so a resource with no SFCs returns SFC_LIST holding
        // whatever empty result the cross service gives.
        List<SfcDto> sfcList = sfcCrossService.getSfcListByResrce(site, resrce);

        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("SFC_LIST", sfcList);
        return resultMap;
    }

    /**
     * Validates a scanned SFC for the current resource and returns its screen data row, plus
     * IS_CREATE_H / IS_CREATE_Z flags telling the screen whether a mutual (H) or self (Z)
     * inspection is still outstanding. It can also fill in a missing operator on the dispatch as a
     * side effect.
     */
    @Override
    public Map<String, Object> sfcEnter(SfcDto sfcDto) {

        String site = CommonMethods.getSite();            // 站点
        String sfc = sfcDto.getSfc();                       //条码
        String locale = LocaleContextHolder.getLocale().getLanguage();
        String resrce = sfcDto.getResrce();

        Sfc sfcById = sfcService.getById(HandleEnum.SFC.getHandle(site, sfc));
        if (sfcById == null) {
            throw new BaseException("产品条码" + sfc + "不存在");
        }
        // 判断 产品条码 的状态是否合法
        String status = StringUtil.trimHandle(sfcById.getStatusBo());
        // Only the four listed status codes pass; any other status, including a blank one after
        // trimming, is rejected.
        if (!(status.equals("404") || status.equals("403") || status.equals("401") || status.equals("402"))) {
            throw new BaseException("产品条码" + sfc + "不在工作中或排队中");
        }

        // The SFC's current operation and step, together with the resource from the request,
        // select the dispatch whose status is read next; no dispatch for that combination means a
        // blank status and an error.
        Operation operationBySfcBo = commonService.getOperationBySfcBo(sfcById.getHandle());
        String sfcDispatchStatus = sfcCrossMapper.getSfcDispatch(site, sfc, operationBySfcBo.getOperation(), operationBySfcBo.getStepId(), resrce);
        // 判断 派工单状态
        if (StringUtil.isBlank(sfcDispatchStatus)) {
            throw new BaseException("产品条码与当前设备工序确认的派工单不匹配");
        }
        // Only RELEASE or START dispatches may be entered; a completed or other state is refused.
        if (!(sfcDispatchStatus.equals(DispatchStatusEnum.RELEASE.getCode()) || sfcDispatchStatus.equals(DispatchStatusEnum.START.getCode()))) {
            throw new BaseException("派工单状态不可用");
        }

        // The request language code is passed along with the DTO; the returned row map is the
        // response itself, so keys added below extend what the screen receives.
        Map<String, Object> resultMap = sfcCrossMapper.querySfcData(site, locale, sfcDto);
        if (resultMap == null) {
            throw new BaseException("根据当前资源未找到条码[" + sfc + "]的基本信息！");
        }
        // An operator description is required; without it the dispatch cannot be matched to a user
        // and the scan is refused.
        if (resultMap.get("EMPLOYEE_DESCRIPTION") == null || resultMap.get("EMPLOYEE_DESCRIPTION").equals("")) {
            throw new BaseException("产品条码[" + sfc + "]的操作人员为空！请联系调度人员维护！");
        }
        //更新操作人员
        if ((resultMap.get("EMPLOYEE") == null || resultMap.get("EMPLOYEE").equals(""))) {
            // When the row has a description but no employee id, the resource's enabled user
            // assignments are grouped by user description and the first user with a matching
            // description is written to the dispatch. Example: two users both described as the
            // same name leaves the earlier one in the list; no match leaves the dispatch
            // untouched.
            String EMPLOYEE_DESCRIPTION = resultMap.get("EMPLOYEE_DESCRIPTION").toString();
            List<UserResource> userResourceList = userResourceService.findEnableList(site, sfcDto.getResrce(), null);
            //操作人员名称对应
            Map<String, List<UserResource>> usMap = userResourceList.stream().collect(Collectors.groupingBy(UserResource::getUserDescription));
            List<UserResource> singleUserResourceList = usMap.get(EMPLOYEE_DESCRIPTION);
            if (CollectionUtils.isNotEmpty(singleUserResourceList)) {
                // Only the handle and employee are set on this entity before updateById, keyed by
                // the dispatch detail handle taken from the query row.
                SfcDispatch sfcDispatch = new SfcDispatch();
                sfcDispatch.setHandle(resultMap.get("SFC_DISPATCH_DETAIL_BO").toString());
                sfcDispatch.setEmployee(singleUserResourceList.get(0).getUserId());
                sfcDispatchService.updateById(sfcDispatch);
            }
        }

        // SFC_STEP_LIST is an empty list and IS_CREATE_W is fixed at N in this method.
        List<Map<String, Object>> substepList = new ArrayList<>();
        resultMap.put("SFC_STEP_LIST", substepList);
        String isCreateH = "N";
        String isCreateZ = "N";
        resultMap.put("IS_CREATE_W", "N");
        // The H flag becomes Y when H inspection items exist for this SFC/operation/step and
        // either no H task exists or the existing one is not COMPLETE. Example: items configured
        // and a task in status NEW gives Y; a COMPLETE task gives N whatever its result.
        List<InspectionItemDetail> inspectionItemDetails = inspectionItemService.selectQualityInspection(sfc, operationBySfcBo.getOperation(), operationBySfcBo.getStepId(), "H");
        if (inspectionItemDetails.size() > 0) {
            if (inspectionItemDetails.get(0) != null) {
                InspectionTask createTask = inspectionTaskService.isCreateTask(site, "H", sfc, operationBySfcBo.getOperation(), operationBySfcBo.getStepId());
                if (createTask == null) {
                    isCreateH = "Y";
                } else if (!createTask.getStatus().equals("COMPLETE")) {
                    isCreateH = "Y";
                }
            }
        }
        // Same rule as above for self-inspection category Z, reusing the same variable for the
        // item list.
        inspectionItemDetails = inspectionItemService.selectQualityInspection(sfc, operationBySfcBo.getOperation(), operationBySfcBo.getStepId(), "Z");
        if (inspectionItemDetails.size() > 0) {
            if (inspectionItemDetails.get(0) != null) {
                InspectionTask createTask = inspectionTaskService.isCreateTask(site, "Z", sfc, operationBySfcBo.getOperation(), operationBySfcBo.getStepId());
                if (createTask == null) {
                    isCreateZ = "Y";
                } else if (!createTask.getStatus().equals("COMPLETE")) {
                    isCreateZ = "Y";
                }
            }
        }
        resultMap.put("IS_CREATE_H", isCreateH);
        resultMap.put("IS_CREATE_Z", isCreateZ);
        return resultMap;
    }

    /**
     * Returns the mapper's row for the SFC and operation at the current site, with no checks.
     */
    @Override
    public Object getSfcInfo(SfcDto sfcDto) {
        String site = CommonMethods.getSite();            // 站点
        String operation = sfcDto.getOperation();
        String sfc = sfcDto.getSfc();
        return sfcCrossMapper.getSfcInfo(site, sfc, operation);
    }

    /**
     * Starts every SFC in the request map on one resource. The map holds sfcDtoList and resrce;
     * each entry must pass the mutual-inspection and special-inspection gates before the start
     * action and the dispatch status change run.
     */
    @Override
    public void sfcStart(Map<String, Object> map) {

        // The list arrives as generic JSON-bound objects, so ObjectMapper.convertValue turns the
        // elements into real SfcDto instances before any getter is called.
        List<SfcDto> sfcDtoList = (List<SfcDto>) map.get("sfcDtoList");
        ObjectMapper mapper = new ObjectMapper();     //转换器
        sfcDtoList = mapper.convertValue(sfcDtoList, new TypeReference<List<SfcDto>>() {
        });
        String resrce = (String) map.get("resrce");

        String site = CommonMethods.getSite();
        // The list is checked before the resource, so an empty request reports the list error
        // first.
        if (sfcDtoList == null || sfcDtoList.size() < 1) {
            throw new BaseException("作业列表不能为空");
        }
        if (StringUtil.isBlank(resrce)) {
            throw new BaseException("资源不能为空");
        }
        // The resource is checked once for the whole batch, before any SFC is touched.
        sfcCrossService.resourceCheck(resrce);
        // Entries are handled in order; an exception on one stops the loop, and with the
        // class-level transaction the database changes for earlier entries in this call roll back
        // too.
        sfcDtoList.forEach(sfcDto -> {
            //查询工序当前版本
            String operation = sfcDto.getOperation();
            Operation currentRevisionRef = operationService.getCurrentRevisionRef(site, operation);
            String sfc = sfcDto.getSfc();
            String stepId = sfcDto.getStepId();
            String dispatchNo = sfcDto.getDispatchNo();
            Sfc sfcServiceById = sfcService.getById(HandleEnum.SFC.getHandle(site, sfc));
            // The started quantity is the SFC record's quantity, not a quantity from the request.
            BigDecimal qty = new BigDecimal(sfcServiceById.getQty().toString());
            // 判断互检检验任务
            if (!operation.equals("WX_6106GX")) { //利用现有的参数配置关联关系，关联到互检
                List<InspectionItemDetail> inspectionItemDetails = inspectionItemService.selectQualityInspection(sfc, operation, stepId, "H");
                if (inspectionItemDetails.size() > 0) {
                    if (inspectionItemDetails.get(0) != null) {
                        InspectionTask createTask = inspectionTaskService.isCreateTask(site, "H", sfc, operation, stepId);
                        if (createTask == null) {
                            throw new BaseException("请完成互检检验任务");
                        } else if (!createTask.getStatus().equals("COMPLETE")) {
                            throw new BaseException("请完成互检检验任务");
                        }
                        if (!createTask.getResult().equals("OK")) {
                            throw new BaseException("互检任务不合格，不能开始请检查");
                        }
                    }
                }
            }
            //判断是否存在专检任务
            QueryWrapper<InspectionTask> queryWrapper = new QueryWrapper<>();
            // Special inspection tasks (category P) for this SFC are read newest first, so only
            // the latest task, across all operations, decides below.
            queryWrapper.eq("CATEGORY", "P");
            queryWrapper.eq("SFC", sfc);
            queryWrapper.orderByDesc("CREATED_DATE_TIME");
            List<InspectionTask> list = inspectionTaskService.list(queryWrapper);
            //判断工序路线是否返修工艺流程和判断工序编号是否是9开头如：91010
            SfcDispatch sfcDispatchById = sfcDispatchService.getById(HandleEnum.SFC_DISPATCH.getHandle(site, dispatchNo));
            RouterStep routerStep = routerService.findRepairOperation(site, sfcDispatchById.getRouterBo(), stepId);
            // A latest P task that is not COMPLETE or has no result blocks the start, naming the
            // CHECK_USR custom field of the task's resource. A completed non-OK result blocks too,
            // unless the router step is rework or the step id starts with 9 (for example 91010),
            // or an NG dispatch with an abnormal method already exists.
            if (!list.isEmpty()) {
                InspectionTask inspectionTask = list.get(0);
                String result = inspectionTask.getResult();
                if (!inspectionTask.getStatus().equals("COMPLETE") || StringUtil.isBlank(result)) {
                    String checkUser = resrceMapper.findCustomFieldByResrce(site, inspectionTask.getResrce(), "CHECK_USR");
                    throw new BaseException("请联系" + checkUser + ",处理专检任务。");
                }
                if (!result.equals("OK") && inspectionTask.getStatus().equals("COMPLETE") && !routerStep.getRework().equals("true") && !stepId.startsWith("9")) {
                    String abnormalMethod = resrceMapper.findNgSfcDispatch(site, sfc, "true");
                    if (StringUtil.isBlank(abnormalMethod)) {
                        throw new BaseException("上工序不合格工艺还未进行返修方案确认，无法开始本工序，请联系工艺部门确认！");
                    }
                }
            }
            // The ME start action runs before the dispatch moves to START, so a failed start
            // leaves the dispatch status unchanged; the exception is printed and passed to
            // ExceptionUtil.throwException.
            try {
                sfcCrossService.startAction(site, currentRevisionRef.getHandle(), resrce, sfcServiceById.getHandle(), qty);
                sfcDispatchCommonService.updateSfcDispatchStatus(site, CommonMethods.getUser(), dispatchNo, DispatchStatusEnum.START.getCode(), null);
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionUtil.throwException(e);
            }
        });
    }

    /**
     * Completes one SFC on a resource and returns its barcode. When the operation's IS_CHECK field
     * is blank it runs the inspection, assembly, timing and material rules, creates follow-up
     * tasks and measures work hours; otherwise it creates a logistics turnover. In both cases it
     * then completes the SFC, closes the dispatch with the work hours and may report to ERP.
     */
    @Override
    public String sfcComplete(SfcDto sfcDto, String resrce, String shoporder) {
        String site = CommonMethods.getSite();
        String operation = sfcDto.getOperation();
        Operation currentRevisionRef = operationService.getCurrentRevisionRef(site, operation);
        String sfc = sfcDto.getSfc();
        String stepId = sfcDto.getStepId();
        String dispatchNo = sfcDto.getDispatchNo();

        SfcDispatch sfcDispatchById = sfcDispatchService.getById(HandleEnum.SFC_DISPATCH.getHandle(site, dispatchNo));

        Sfc sfcServiceById = sfcService.getById(HandleEnum.SFC.getHandle(site, sfc));

        String status = StringUtil.trimHandle(sfcServiceById.getStatusBo());
        // Status 404 blocks completion; other statuses are not checked here.
        if (status.equals("404")) {
            throw new BaseException("产品条码" + sfc + "已暂停");
        }

        // Work hours stay zero unless the IS_CHECK-blank block below measures them, so the
        // turnover path closes the dispatch with zero hours.
        BigDecimal workHour = BigDecimal.ZERO;      // 报工所需的实际工时
        BigDecimal qty = new BigDecimal(sfcServiceById.getQty().toString());

        //判断是否需要检验
        String is_check = customFieldsService.getCustomFieldsValue(currentRevisionRef.getHandle(), "IS_CHECK");
        // Both custom fields are read from the operation's current revision; a blank value means
        // the related check applies.
        String first_check = customFieldsService.getCustomFieldsValue(currentRevisionRef.getHandle(), "FIRST_CHECK");

        //首检任务
        if (StringUtil.isBlank(first_check)) {
            // Without a first-article (S) task, completion is refused only when the request
            // quantity exceeds 1; a single-piece SFC (qty 1) is exempt. An existing task that
            // finished NG also blocks when quantity exceeds 1.
            InspectionTask createTask = inspectionTaskService.isCreateTask(site, "S", sfc, operation, stepId);
            if (createTask == null) {
                //若单个产品条码，不进行首检
                if (sfcDto.getQty() > 1) {
                    throw new BaseException("请提交产品条码[" + sfcDto.getSfc() + "]的首件检验任务");
                }
            } else {
                if (createTask.getStatus().equals("COMPLETE") && createTask.getResult().equals("NG") && sfcDto.getQty() > 1) {
                    throw new BaseException("产品条码[" + sfcDto.getSfc() + "]上次首检不合格,请再次执行首检报检");
                }
            }
        }

        //自检任务
        if (StringUtil.isBlank(is_check)) {
            // Configured Z items require a COMPLETE Z task with result OK, mirroring the H check
            // in sfcStart.
            List<InspectionItemDetail> inspectionItemDetails = inspectionItemService.selectQualityInspection(sfc, operation, stepId, "Z");
            if (inspectionItemDetails.size() > 0) {
                if (inspectionItemDetails.get(0) != null) {
                    InspectionTask createTask = inspectionTaskService.isCreateTask(site, "Z", sfc, operation, stepId);
                    if (createTask == null) {
                        throw new BaseException("请完成自检检验任务");
                    } else if (!createTask.getStatus().equals("COMPLETE")) {
                        throw new BaseException("请完成自检检验任务");
                    }
                    if (!createTask.getResult().equals("OK")) {
                        throw new BaseException("自检任务不合格，不能完成请检查");
                    }
                }
            }

            //遍历 查询外购件组合件是否装配完成
            List<Map<String, Object>> assembleList = sfcDataAssembleMapper.querySfcAssemble(HandleEnum.SFC_DISPATCH.getHandle(site, dispatchNo));
            // Every assembly row for this dispatch must report IS_ASSEMBLE as GREEN; an empty or
            // missing list passes.
            if (assembleList != null && assembleList.size() > 0) {
                for (Map<String, Object> objectMap : assembleList) {
                    String isAssemble = (String) objectMap.get("IS_ASSEMBLE");
                    if (!isAssemble.equals("GREEN")) {
                        throw new BaseException("未装配完成");
                    }
                }
            }
            //判断一分钟内是否报过工
            SfcDispatch sfcDispatchDto = sfcDispatchService.findsfcComplete(site, sfcDto.getStepId(), shoporder);
            if (sfcDispatchDto != null) {
                // 获取当前时间
                LocalDateTime now = LocalDateTime.now();

                // 计算时间差
                Duration duration = Duration.between(sfcDispatchDto.getActualCompleteDate(), now);

                // 判断时间差是否小于 1 分钟
                long minutes = duration.toMinutes();

                // toMinutes truncates, so a previous completion 59 seconds ago gives 0 and is
                // refused, while 60 seconds gives 1 and passes.
                if (minutes < 1) {
                    throw new BaseException("拆单后同一工序不能一分钟内点两次完成！");
                }

            }

            //除外包外
            if (!operation.equals("WX_6106GX")) {
                // 计算当前序是否需要耗料
                materialConsumption(site, operation, HandleEnum.SFC.getHandle(site, sfc), stepId, resrce);
            }

            // 提交Q队列检验任务
            Map<String, Object> paramMap = new HashMap<>();
            // Before this point materialConsumption has run for every operation except WX_6106GX,
            // so a material shortfall aborts completion before any inspection task is created;
            // this map carries the fields every new task needs.
            paramMap.put("SFC", sfc);
            paramMap.put("SHOP_ORDER", StringUtil.trimHandle(sfcServiceById.getShopOrderBo()));
            paramMap.put("OPERATION", operation);
            paramMap.put("STEP_ID", stepId);
            // A resource without a workshop link aborts here, after material has already been
            // consumed in this transaction.
            String workShopBo = commonService.getWorkShopBo(HandleEnum.RESOURCE.getHandle(site, resrce));
            if (StringUtil.isBlank(workShopBo)) {
                throw new BaseException("设备与车间关系未维护");
            }
            paramMap.put("WORK_CENTER", StringUtil.trimHandle(workShopBo));
            paramMap.put("RESRCE", resrce);
            //将派工单BO传入检验中去
            paramMap.put("SFC_DISPATCH_DETAIL_BO", HandleEnum.SFC_DISPATCH.getHandle(site, dispatchNo));
            // With P items configured, a P task is created from them; otherwise a generic P task
            // is created unless the operation's SPECIAL field is exactly N, so blank or any other
            // value still creates one.
            inspectionItemDetails = inspectionItemService.selectQualityInspection(sfc, operation, stepId, "P");
            if (inspectionItemDetails.size() > 0 && inspectionItemDetails.get(0) != null) {
                paramMap.put("CATEGORY", "P");
                inspectionTaskService.createTask(paramMap);
            } else {
                String special = customFieldsService.getCustomFieldsValue(currentRevisionRef.getHandle(), "SPECIAL");
                paramMap.put("CATEGORY", "P");
                if (StringUtil.isBlank(special) || !special.equals("N")) {
                    inspectionTaskService.createNewTask(paramMap);
                }
            }

            // The same map is reused for the S task, with CATEGORY overwritten from P to S.
            inspectionItemDetails = inspectionItemService.selectQualityInspection(sfc, operation, stepId, "S");
            if (inspectionItemDetails.size() > 0) {
                if (inspectionItemDetails.get(0) != null) {
                    paramMap.put("CATEGORY", "S");
                    inspectionTaskService.createTask(paramMap);
                }
            }

            //工时计算
            LocalDateTime startTime = sfcDispatchById.getActualStartDate();
            // Elapsed time from the dispatch's actual start to now, converted to hours at two
            // decimals with HALF_UP. Example: 5430 seconds / 3600 = 1.5083, stored as 1.51.
            long workHourSeconds = Duration.between(startTime, LocalDateTime.now()).getSeconds();
            workHour = new BigDecimal(workHourSeconds).divide(BigDecimal.valueOf(3600), 2, RoundingMode.HALF_UP);  //转成小时,保留两位小数

            //计算总的暂停时间
            QueryWrapper<SfcHoldLog> queryWrapper = new QueryWrapper<>();
            // Holds on this SFC and step logged with type CANCEL are summed and subtracted from
            // the elapsed hours.
            queryWrapper.eq("SFC", sfc);
            queryWrapper.eq("STEP_ID", stepId);
            queryWrapper.eq("TYPE", "CANCEL");
            List<SfcHoldLog> list = sfcHoldLogService.list(queryWrapper);
            if (!list.isEmpty()) {
                //计算总的暂停时间(小时)
                BigDecimal holdTime = list.stream().map(SfcHoldLog::getHoldDuration).reduce(BigDecimal.ZERO, BigDecimal::add);
                // Example: 1.51 elapsed hours with holds of 0.25 and 0.10 gives 1.16.
                workHour = workHour.subtract(holdTime);
            }
        }

        //若需要物流周转
        if (!StringUtil.isBlank(is_check)) {
            // The turnover is built from the dispatch loaded by dispatch number and the item code
            // from the request.
            CreateLogisticsTask(sfcDispatchById, sfcDto.getItem());
        }
        // The ME complete action runs first, then the dispatch is set to COMPLETE with the
        // computed work hours; an exception from either is passed to ExceptionUtil.throwException.
        try {
            sfcCrossService.completeAction(site, currentRevisionRef.getHandle(), resrce, sfcServiceById.getHandle(), qty);
            sfcDispatchCommonService.updateSfcDispatchStatus(site, CommonMethods.getUser(), dispatchNo, DispatchStatusEnum.COMPLETE.getCode(), workHour);

            // This query is built here but no call in this method runs it.
            QueryWrapper<SfcDispatch> queryWrapper = new QueryWrapper<>();
            queryWrapper.eq("SFC", sfcDispatchById.getSfc());
            queryWrapper.eq("SHOP_ORDER", sfcDispatchById.getShopOrder());
            queryWrapper.eq("DISPATCH_SEQ", String.valueOf(Integer.parseInt(sfcDispatchById.getDispatchSeq()) + 1));
            queryWrapper.like("ROUTER_BO", sfcDispatchById.getRouterBo());
            //判断是否是返修工序 为true时跳过不发送ERP
            RouterStep routerStep = routerService.findRepairOperation(site, sfcDispatchById.getRouterBo(), stepId);
            // ERP reporting is skipped only when the router step is marked rework and its step id
            // starts with 9; either condition alone still reports.
            boolean sendToErp = true;
            if (routerStep.getRework().equals("true") && stepId.startsWith("9")) {
                sendToErp = false;
            }
            //mes报工数据同步到ERP
            if (enabled&&sendToErp) {
                // The reloaded dispatch DTO supplies standard hours per unit, which must be
                // present before reporting.
                SfcDispatchDto sfcdispatch = new SfcDispatchDto();
                sfcdispatch.setHandle(HandleEnum.SFC_DISPATCH.getHandle(site,dispatchNo));
                sfcdispatch = sfcDispatchCommonService.findSfcDispatchBySfc(sfcdispatch);
                if(sfcdispatch.getProdHours() == null){
                    throw BusinessException.build("产品条码["+sfcdispatch.getSfc()+"]的标准工时为空，无法报工！");
                }
                // ERP receives the SFC quantity as good quantity, zero scrap, and quantity times
                // standard hours rather than the measured hours. Example: qty 3 with prodHours 0.5
                // reports 1.5 hours.
                sendErp(sfc, stepId, qty, BigDecimal.ZERO, qty.multiply(sfcdispatch.getProdHours()));
            }
        } catch (Exception e) {
            // Any failure here, including an ERP error thrown from sendErp, goes through
            // ExceptionUtil.throwException, and the transaction rolls back.
            ExceptionUtil.throwException(e);
        }
        return sfc;
    }

    // 计算当前序是否需要耗料
    public void materialConsumption(String site, String operation, String sfcBo, String stepId, String resource) {
        // Consumes loaded material for one SFC at one step and records each portion as an ME
        // assembly. Only BOM components whose accessory type is null or 0 and whose step equals
        // the given step are consumed, taking stock from the resource's loaded inventory oldest
        // first; a component with no loaded stock or too little stock throws.
        Sfc sfcServiceById = sfcService.getById(sfcBo);
        SfcBom queryEntity = new SfcBom();
        queryEntity.setSfcBo(sfcBo);
        List<SfcBom> sfcBoms = sfcBomService.selectList(queryEntity);
        // An SFC without a BOM, or a BOM without components, needs no consumption.
        if (sfcBoms.isEmpty()) {
            return;
        }
        List<BomComponentDto> bomComponents = bomComponentService.getSfcBomComponent(sfcBo);
        if (bomComponents.isEmpty()) {
            return;
        }
        //判断耗料
        for (BomComponentDto bomComponentDto : bomComponents) {
            String accessoryType = bomComponentDto.getAccessoryType();
            String componentGbo = bomComponentDto.getComponentGbo();
            // The component's current item revision is read only for its description in the
            // missing-material message.
            Item currentRevisionItem = itemService.selectCurrent(site, StringUtil.trimHandle(componentGbo));
            //辅料类型为空或为0时耗料
            if (accessoryType == null || accessoryType.equals("0")) {
                //验证工序是否耗料一致，若不一致，则不耗
                if (!stepId.equals(bomComponentDto.getStepId())) {
                    // Components tied to another step are left for that step's completion.
                    continue;
                }
                // Loaded stock for this item on this resource is ordered by creation time, so the
                // oldest lot is used first.
                QueryWrapper<LoadInventory> wrapper = new QueryWrapper<>();
                wrapper.eq("RESRCE", resource);
                wrapper.eq("ITEM", StringUtil.trimHandle(componentGbo));
                wrapper.orderByAsc("CREATED_DATE_TIME");
                List<LoadInventory> inventoryList = loadInventoryService.list(wrapper);
                if (inventoryList.isEmpty()) {
                    throw new BaseException("设备没有上" + StringUtil.trimHandle(componentGbo) + "/" + currentRevisionItem.getDescription() + "料");
                }
                // Required quantity is the per-unit component quantity times the SFC quantity.
                // Example: 2 per unit on an SFC of 5 needs 10.
                BigDecimal needQty = new BigDecimal(String.valueOf(bomComponentDto.getQty())).multiply(new BigDecimal(sfcServiceById.getQty().doubleValue()));
                for (LoadInventory loadInventory : inventoryList) {
                    BigDecimal qtyOnHand = loadInventory.getQtyOnHand();
                    BigDecimal costQty;
                    // Each lot gives either all it holds or just the remainder. Example: need 10
                    // with lots of 4 and 8 takes 4 (need 6), then 6 from the second lot (need 0),
                    // then stops.
                    if (needQty.doubleValue() > qtyOnHand.doubleValue()) {
                        costQty = qtyOnHand;
                        needQty = needQty.subtract(costQty);
                    } else {
                        costQty = needQty;
                        needQty = BigDecimal.ZERO;
                    }
                    // The returned inventory record supplies the item and inventory id for the
                    // assembly entry.
                    Inventory inventory = loadInventoryService.consumption(loadInventory, costQty);
                    //在此执行mes装配在制品
                    try {
                        // Each consumed portion is assembled separately, so one component drawn
                        // from two lots yields two assembly calls.
                        assembly(site, bomComponentDto.getHandle(), operation, inventory, sfcBo, resource, costQty, stepId, sfcServiceById.getShopOrderBo());
                    } catch (Exception e) {
                        ExceptionUtil.throwException(e);
                    }
                    // The loop ends as soon as the need reaches zero, leaving later lots
                    // untouched.
                    if (needQty.doubleValue() == 0) {
                        break;
                    }
                }
                // Stock left short after all lots throws with the missing quantity; with the class
                // transaction the inventory deductions made above roll back.
                if (needQty.doubleValue() > 0) {
                    throw new BaseException("组件[" + StringUtil.trimHandle(componentGbo) + "]耗用数量差[" + needQty + "]");
                }
            }
        }
    }

    // mes装配在制品
    public void assembly(String site, String bomComponentRef, String operation, Inventory inventory, String sfcBo, String resource,
                         BigDecimal costQty, String stepId, String shopOrderBo) throws Exception {

        // Builds one single-component assembly request for an SFC and calls the ME assembly
        // service for the site. The consumed inventory id is attached as the data field
        // INVENTORY_ID_SFC, and the request also carries the operation's current revision, the
        // shop order, resource, the router found from the SFC, the step and quantity.
        AssemblyServiceInterface assemblyServiceInterface = (AssemblyServiceInterface) MEServices.create("com.sap.me.production", "AssemblyService", site);  //组装服务
        AssembleComponentsRequest assembleComponentsRequest = new AssembleComponentsRequest();
        List<AssemblyComponent> assemblyComponentList = new ArrayList<>();
        // The actual component is the item from the consumed inventory, not from the BOM
        // component.
        String itemBo = inventory.getItemBo();
        AssemblyComponent assemblyComponent = new AssemblyComponent();
        assemblyComponent.setBomComponentRef(bomComponentRef);
        assemblyComponent.setTimeBased(false);
        assemblyComponent.setQty(costQty);
        assemblyComponent.setActualComponentRef(itemBo);
        List<AssemblyDataField> assemblyDataFieldList = new ArrayList<>();
        AssemblyDataField assemblyDataField = new AssemblyDataField();
        // The attribute name and event string are sent to the service as written, and must match
        // what the ME side expects.
        assemblyDataField.setAttribute("INVENTORY_ID_SFC");
        assemblyDataField.setValue(inventory.getInventoryId());
        assemblyDataFieldList.add(assemblyDataField);
        assemblyComponent.setAssemblyDataFields(assemblyDataFieldList);
        assemblyComponentList.add(assemblyComponent);
        assembleComponentsRequest.setComponentList(assemblyComponentList);
        assembleComponentsRequest.setSfcRef(sfcBo);
        // Operation and router are looked up again for each call instead of being passed in.
        assembleComponentsRequest.setOperationRef(operationService.getCurrentRevisionRef(site, operation).getHandle());
        assembleComponentsRequest.setShopOrderRef(shopOrderBo);
        assembleComponentsRequest.setResourceRef(HandleEnum.RESOURCE.getHandle(site, resource));
        assembleComponentsRequest.setRouterRef(routerService.getRouterBySfcBo(sfcBo).getHandle());
        assembleComponentsRequest.setStepId(stepId);
        assembleComponentsRequest.setQuantity(costQty);
        assembleComponentsRequest.setEvent("baseFinished:AssemblyPoint");
        assemblyServiceInterface.assembleByComponents(assembleComponentsRequest);
    }

    //报工接口
    @Override
    public void sendErp(String sfc, String stepId, BigDecimal qty, BigDecimal scrapQty, BigDecimal workHour) {
        // Reports a production confirmation for one SFC step to the ERP web service and always
        // writes an integration log, in a finally block, with the serialized input row. The shop
        // order comes from the SFC record, and the request and response each travel in holder
        // objects the web-service call fills.
        ZprodordconfStruIn[] ins = new ZprodordconfStruIn[1]; // 请求 Parameters
        Sfc sfcServiceById = sfcService.getById(HandleEnum.SFC.getHandle(CommonMethods.getSite(), sfc));
        String shopOrderBo = sfcServiceById.getShopOrderBo();
        String shopOrder = StringUtil.trimHandle(shopOrderBo);
        ZprodordconfStruIn struIn = new ZprodordconfStruIn();
        // Work hours are cut, not rounded, to three decimals. Example: 1.23456 becomes 1.234; the
        // same value fills all six activity fields.
        workHour = workHour.setScale(3, RoundingMode.DOWN);
        struIn.setAufnr(shopOrder);
        struIn.setVornr(stepId);
        // The confirmation unit field is sent as the fixed string 1.
        struIn.setAueru("1");
        struIn.setLmnga(qty);  // 合格数量
        struIn.setXmnga(scrapQty);      // 不合格数量
        struIn.setIsm01(workHour); // 实际工时1-6都给一样的工时
        struIn.setIsm02(workHour);
        struIn.setIsm03(workHour);
        struIn.setIsm04(workHour);
        struIn.setIsm05(workHour);
        struIn.setIsm06(workHour);
        ins[0] = struIn;
        TableOfZprodordconfStruInHolder inHolder = new TableOfZprodordconfStruInHolder(ins);
        // The response holder is pre-filled with one row echoing order, step and quantity, with
        // empty return code and message, before the call replaces its contents.
        ZprodordconfStruOut[] outs = new ZprodordconfStruOut[1]; // 返回 Parameters
        ZprodordconfStruOut struOut = new ZprodordconfStruOut();
        struOut.setAufnr(ins[0].getAufnr());
        struOut.setVornr(ins[0].getVornr());
        struOut.setAueru("1");
        struOut.setLmnga(ins[0].getLmnga());
        struOut.setRet("");
        struOut.setMsg("");
        outs[0] = struOut;
        TableOfZprodordconfStruOutHolder outHolder = new TableOfZprodordconfStruOutHolder(outs);

        // The log object is filled on both success and failure paths and saved in the finally
        // block.
        IntegrationLog log = new IntegrationLog();
        try {
            // 调用接口调用ERP
            ERPAPI.erpWebService().zmesProdordconf(inHolder, outHolder);
            // 解析调用结果
            String status = outHolder.value[1].getRet();
            String message = outHolder.value[1].getMsg();
            // A return code other than S throws BaseException with the ERP message; the catch
            // below then records status E and rethrows a wrapped message, so the caller's
            // transaction rolls back.
            if (!status.equals("S")) {
                // 回滚事务
                throw new BaseException(message);
            }
            // Reached only on success, so the log keeps the ERP status and message.
            log.setStatus(status);
            log.setResultMessage(message);
        } catch (Exception e) {
            // Every exception first marks the log as E with the exception message.
            log.setStatus("E");
            log.setResultMessage("ERP接口错误: " + e.getMessage());
            // With a one-row response holder, an AxisFault whose fault string is (401)Unauthorized
            // is not rethrown and the log status becomes R; every other case rethrows a wrapped
            // BaseException.
            if (outHolder.value.length != 1) {
                throw new BaseException("ERP接口错误: " + e.getMessage());
            } else {
                String faultString = e instanceof AxisFault ? ((AxisFault) e).getFaultString() : null;
                if (!StringUtil.isBlank(faultString) && faultString.equals("(401)Unauthorized")) {
                    log.setStatus("R");
                } else {
                    throw new BaseException("ERP接口错误: " + e.getMessage());
                }
            }
        } finally {
            // Each log row gets a random UUID handle and the current site, and both request and
            // created times are set to now.
            log.setHandle(UUID.randomUUID().toString());
            log.setSite(CommonMethods.getSite());
            log.setIntegrationType("REPORT_ORDER");
            log.setCategory("REQUEST");
            log.setIntegrationWay("ERP");
            log.setIntegrationMethod("erpWebService.zmesProdordconf");
            // The input row is serialized to JSON as the logged parameter.
            log.setParam(JSONObject.toJSONString(struIn));
            log.setTransactionId("");
            log.setRequestDateTime(LocalDateTime.now());
            log.setCreatedDateTime(LocalDateTime.now());
            // 存入历史记录表
            integrationLogService.saveIntegrationLog(log);
        }
    }

    /**
     * Fills in the current site on the caller's Sfc object, which is changed in place, and returns
     * the mapper's DTO for it.
     */
    @Override
    public SfcDto getInfoBySfc(Sfc sfc) {
        String site = CommonMethods.getSite();
        sfc.setSite(site);
        return sfcCrossMapper.getInfoBySfc(sfc);
    }

    /**
     * Builds the logistics view for a scanned SFC, using the site from the request map rather than
     * the session.
     */
    @Override
    public LogisticsDto Scansfc(Map paramMap) {
        String sfc = (String) paramMap.get("sfc");
        // The SFC must exist at the given site before its newest dispatch is read.
        String site = (String) paramMap.get("site");
        Sfc sfcById = sfcService.getById(HandleEnum.SFC.getHandle(site, sfc));
        if (sfcById == null) {
            throw new BaseException("产品条码" + sfc + "不存在");
        }
        // The newest dispatch's handle is written into the caller's map, which then serves as the
        // filter for the dispatch list query.
        SfcDispatchDto dispatchDto = sfcDispatchCommonService.findNewtistSfcDispatchBySfc(sfc);
        paramMap.put("HANDLE", dispatchDto.getHandle());
        List<SfcDispatchDto> list = sfcDispatchMapper.findSfcDispatchList(paramMap);
        // The newest turnover task is read for the same dispatch handle whose values fill the DTO.
        LogisticsTurnover logisticsTurnover = logisticsTurnoverService.queryNewtistTurnoverTask(dispatchDto.getHandle());
        LogisticsDto logisticsDto = new LogisticsDto();
        // An empty dispatch list returns a DTO with no fields set; otherwise the item description
        // comes from the first row and the next work centers from the turnover task.
        if (!list.isEmpty()) {
            logisticsDto.setHandle(logisticsTurnover.getHandle());
            logisticsDto.setItemDescription(list.get(0).getItemDescription());
            logisticsDto.setSfc(sfc);
            logisticsDto.setNextWorkCenter(logisticsTurnover.getTurnoverWorkCenter());
            logisticsDto.setNextWorkCenterDes(logisticsTurnover.getNextWorkCenter());
        }
        return logisticsDto;
    }

    /**
     * Creates a first-article (S) inspection task for an SFC on a resource and returns the
     * barcode. It refuses when the operation does not need a first-article check or when the SFC
     * has status 404.
     */
    @Override
    public String sfcFirtCheck(SfcDto sfcDto, String resrce, String shoporder) {

        String site = CommonMethods.getSite();
        String operation = sfcDto.getOperation();
        String sfc = sfcDto.getSfc();
        String stepId = sfcDto.getStepId();
        String dispatchNo = sfcDto.getDispatchNo();

        Sfc sfcServiceById = sfcService.getById(HandleEnum.SFC.getHandle(site, sfc));
        String status = StringUtil.trimHandle(sfcServiceById.getStatusBo());

        // FIRST_CHECK is read from the operation handle with revision 1.0, while sfcComplete reads
        // it from the current revision; a non-blank value means no first-article check is needed.
        String first_check = customFieldsService.getCustomFieldsValue(HandleEnum.OPERATION.getHandle(site, operation, "1.0"), "FIRST_CHECK");
        if (StringUtil.notBlank(first_check)) {
            throw new BaseException("工序【" + sfcDto.getOperationDescription() + "】不需要首检！");
        }

        // The first-article setting is checked before status, so a 404 SFC on an operation without
        // first-article checks gets the not-needed message.
        if (status.equals("404")) {
            throw new BaseException("产品条码" + sfc + "已暂停");
        }

        // 提交首检任务
        Map<String, Object> paramMap = new HashMap<>();
        // The task map carries the same fields as in sfcComplete, with CATEGORY fixed to S, and is
        // handed to createFirstTask.
        paramMap.put("SFC", sfc);
        paramMap.put("SHOP_ORDER", StringUtil.trimHandle(sfcServiceById.getShopOrderBo()));
        paramMap.put("OPERATION", operation);
        paramMap.put("STEP_ID", stepId);
        String workShopBo = commonService.getWorkShopBo(HandleEnum.RESOURCE.getHandle(site, resrce));
        if (StringUtil.isBlank(workShopBo)) {
            throw new BaseException("设备与车间关系未维护");
        }
        paramMap.put("WORK_CENTER", StringUtil.trimHandle(workShopBo));
        paramMap.put("RESRCE", resrce);
        //将派工单BO传入检验中去
        paramMap.put("SFC_DISPATCH_DETAIL_BO", HandleEnum.SFC_DISPATCH.getHandle(site, dispatchNo));
        paramMap.put("CATEGORY", "S");
        inspectionTaskService.createFirstTask(paramMap);
        return sfc;
    }

    /**
     * 创建物流周转
     */
    public void CreateLogisticsTask(SfcDispatch request, String item) {
        // Decides whether a finished dispatch must hand the part to another work center and, if
        // so, saves a NEW logistics turnover record. It scans the following dispatch sequences (up
        // to 49 ahead) to find the next real operation; the rule differs for step ids starting
        // with 9.
        String site = CommonMethods.getSite();
        // The dispatch number is SFC plus a hyphen plus step id, and the same number keys the
        // saved turnover record.
        SfcDispatch sfcDispatchById = sfcDispatchService.getById(HandleEnum.SFC_DISPATCH.getHandle(site, request.getSfc() + "-" + request.getStepId()));
        SfcDispatch nextsfcDispatch = null;
        String dispatchNo = request.getSfc() + "-" + request.getStepId();
        // Dispatches on these operations are passed over while searching for the next step.
        List<String> skippedOperations = new ArrayList<>();
        skippedOperations.add("HJ_6106JYGX");
        skippedOperations.add("HJ_6106JRGX");
        // Stays false unless a branch below finds a step in another work center, so leaving the
        // loop without a match creates no turnover.
        boolean flag = false;
        //获取下道工序的工序类型判断是否为物流周转工序
        if (sfcDispatchById.getStepId().startsWith("9")) {
            // For steps starting with 9, each later sequence must match the router exactly. A
            // non-skipped dispatch in another work center creates a turnover, two WX_6106GX
            // operations in a row create one, and a non-skipped dispatch in the same work center
            // ends the search with none; skipped dispatches move on to the next sequence.
            for (int i = 1; i < 50; i++) {
                QueryWrapper<SfcDispatch> queryWrapper = new QueryWrapper<>();
                queryWrapper.eq("SFC", sfcDispatchById.getSfc());
                queryWrapper.eq("SHOP_ORDER", sfcDispatchById.getShopOrder());
                queryWrapper.eq("DISPATCH_SEQ", String.valueOf(Integer.parseInt(sfcDispatchById.getDispatchSeq()) + i));
                queryWrapper.eq("ROUTER_BO", sfcDispatchById.getRouterBo());
                nextsfcDispatch = sfcDispatchService.getOne(queryWrapper);
                if (nextsfcDispatch != null) {
                    if (!skippedOperations.contains(nextsfcDispatch.getOperation()) && !nextsfcDispatch.getWorkCenter().equals(sfcDispatchById.getWorkCenter())) {
                        flag = true;
                        break;
                    } else if (nextsfcDispatch.getOperation().equals("WX_6106GX") && sfcDispatchById.getOperation().equals("WX_6106GX")) {
                        // This check comes before the same-work-center check, so WX_6106GX
                        // followed by WX_6106GX creates a turnover even within one work center.
                        flag = true;
                        break;
                    } else if (!skippedOperations.contains(nextsfcDispatch.getOperation()) && nextsfcDispatch.getWorkCenter().equals(sfcDispatchById.getWorkCenter())) {
                        flag = false;
                        break;
                    }
                } else {
                    // When no dispatch exists at this sequence, the SFC's current step is used
                    // instead; its dispatch becomes the target only if it is in another work
                    // center and not a skipped operation, otherwise the search goes on.
                    Map map = sfcMapper.findOperationBySfc(site, sfcDispatchById.getSfc());
                    if (map != null) {
                        SfcDispatch inWorkDispatch = sfcDispatchService.getById(HandleEnum.SFC_DISPATCH.getHandle(site, sfcDispatchById.getSfc() + "-" + map.get("STEP_ID")));
                        // Only operation, step and work center are copied into the target, which
                        // is all the turnover record reads.
                        if (inWorkDispatch != null && !sfcDispatchById.getWorkCenter().equals(inWorkDispatch.getWorkCenter()) && !skippedOperations.contains(inWorkDispatch.getOperation())) {
                            nextsfcDispatch = new SfcDispatch();
                            nextsfcDispatch.setOperation(inWorkDispatch.getOperation());
                            nextsfcDispatch.setStepId(inWorkDispatch.getStepId());
                            nextsfcDispatch.setWorkCenter(inWorkDispatch.getWorkCenter());
                            flag = true;
                            break;
                        }
                    }
                }
            }
        } else {
            // For other steps, router matching is a LIKE on the router handle up to its last
            // comma, so dispatches on other revisions of the same router also match.
            for (int i = 1; i < 50; i++) {
                QueryWrapper<SfcDispatch> queryWrapper = new QueryWrapper<>();
                queryWrapper.eq("SFC", sfcDispatchById.getSfc());
                queryWrapper.eq("SHOP_ORDER", sfcDispatchById.getShopOrder());
                queryWrapper.eq("DISPATCH_SEQ", String.valueOf(Integer.parseInt(sfcDispatchById.getDispatchSeq()) + i));
                queryWrapper.like("ROUTER_BO", sfcDispatchById.getRouterBo().substring(0, sfcDispatchById.getRouterBo().lastIndexOf(",")));
                nextsfcDispatch = sfcDispatchService.getOne(queryWrapper);
                if (nextsfcDispatch != null) {
                    // A non-skipped dispatch in another work center creates a turnover; a
                    // non-skipped one in the same work center ends the search with none.
                    if (!skippedOperations.contains(nextsfcDispatch.getOperation()) && !nextsfcDispatch.getWorkCenter().equals(sfcDispatchById.getWorkCenter())) {
                        flag = true;
                        break;
                    } else if (!skippedOperations.contains(nextsfcDispatch.getOperation()) && nextsfcDispatch.getWorkCenter().equals(sfcDispatchById.getWorkCenter())) {
                        flag = false;
                        break;
                    } else if (nextsfcDispatch.getOperation().equals("WX_6106GX") && sfcDispatchById.getOperation().equals("WX_6106GX")) {
                        //外协中途结束不需要下周转workcenter set当前
                        flag = true;
                        break;
                    }
                } else {
                    // With no dispatch at this sequence, the one just before it is reloaded, which
                    // at the first pass is the current dispatch itself, and its Other2 code
                    // chooses the target work center.
                    QueryWrapper<SfcDispatch> queryWrappers = new QueryWrapper<>();
                    queryWrappers.eq("SFC", sfcDispatchById.getSfc());
                    queryWrappers.eq("SHOP_ORDER", sfcDispatchById.getShopOrder());
                    queryWrappers.eq("DISPATCH_SEQ", String.valueOf(Integer.parseInt(sfcDispatchById.getDispatchSeq()) + (i - 1)));
                    queryWrappers.like("ROUTER_BO", sfcDispatchById.getRouterBo().substring(0, sfcDispatchById.getRouterBo().lastIndexOf(",")));
                    nextsfcDispatch = sfcDispatchService.getOne(queryWrappers);
                    // A null Other2 ends the method without a turnover.
                    if (nextsfcDispatch.getOther2() != null) {
                        String workCenter = "";
                        //流程验证
                        if (nextsfcDispatch.getOther2().equals("RK")) {//入库
                            // RK sends the part to BCP whatever the current work center is.
                            workCenter = "BCP";
                            flag = true;
                        } else if (sfcDispatchById.getWorkCenter().equals("HJ") && !nextsfcDispatch.getOther2().equals("H")) {
                            // From HJ, any code other than H creates a turnover: J maps to JJ and
                            // Z to ZP, and any other code leaves the target work center empty.
                            flag = true;
                            if (nextsfcDispatch.getOther2().equals("J")) {
                                workCenter = "JJ";
                            } else if (nextsfcDispatch.getOther2().equals("Z")) {
                                workCenter = "ZP";
                            }
                        } else if (sfcDispatchById.getWorkCenter().equals("JJ") && !nextsfcDispatch.getOther2().equals("J")) {
                            // From JJ, any code other than J creates a turnover, with H mapped to
                            // HJ and Z to ZP.
                            flag = true;
                            if (nextsfcDispatch.getOther2().equals("H")) {
                                workCenter = "HJ";
                            } else if (nextsfcDispatch.getOther2().equals("Z")) {
                                workCenter = "ZP";
                            }
                        } else if (sfcDispatchById.getWorkCenter().equals("ZP") && !nextsfcDispatch.getOther2().equals("Z")) {
                            // From ZP, any code other than Z creates a turnover, with J mapped to
                            // JJ and H to HJ.
                            flag = true;
                            if (nextsfcDispatch.getOther2().equals("J")) {
                                workCenter = "JJ";
                            } else if (nextsfcDispatch.getOther2().equals("H")) {
                                workCenter = "HJ";
                            }
                        } else {
                            // A code matching the current work center, or an unlisted current work
                            // center, creates no turnover.
                            flag = false;
                        }
                        // The mapped code overwrites the work center on the reloaded dispatch,
                        // which then feeds the turnover record.
                        nextsfcDispatch.setWorkCenter(workCenter);
                        break;
                    } else {
                        // Returns before any record is built, since the flow code is missing.
                        return;
                    }
                }
            }
        }
        // The record links the current dispatch to the next one: Other1 holds the next operation,
        // Other2 the current step, plus the next step, target and source work centers and the
        // item; status NEW and IsReceive N.
        if (flag) {
            LogisticsTurnover logisticsTurnover = new LogisticsTurnover();
            // The handle is the fixed prefix shown plus a random UUID, so repeated completions
            // create separate records.
            logisticsTurnover.setHandle("LogisticsBO:1000," + UUID.randomUUID().toString());
            logisticsTurnover.setSfcDispatchBo(HandleEnum.SFC_DISPATCH.getHandle(site, dispatchNo));
            logisticsTurnover.setStatus("NEW");
            logisticsTurnover.setCreatedDateTime(LocalDateTime.now());
            logisticsTurnover.setOther1(nextsfcDispatch.getOperation());
            logisticsTurnover.setOther2(sfcDispatchById.getStepId());
            logisticsTurnover.setNextStep(nextsfcDispatch.getStepId());
            logisticsTurnover.setIsReceive("N");
            logisticsTurnover.setTurnoverWorkCenter(nextsfcDispatch.getWorkCenter());
            logisticsTurnover.setTurnoutItem(item);
            logisticsTurnover.setTurnoutWorkcenter(sfcDispatchById.getWorkCenter());
            try {
                // Any save failure is replaced by a generic turnover-creation error, which also
                // rolls back the enclosing transaction.
                logisticsTurnoverService.save(logisticsTurnover);
            } catch (Exception e) {
                throw new BaseException("周转任务生成失败");
            }
        }
    }


}
