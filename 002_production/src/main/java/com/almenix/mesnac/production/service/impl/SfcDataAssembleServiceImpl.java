/*
 * Serves the assembly step for an SFC: besides paged and plain queries over assembly records
 * filtered by the fields set on a probe entity, it loads the component list for a started dispatch
 * and books one scanned inventory barcode against that list. Both loadSfcAssemble and
 * assembleInventory read the list through querySfcAssemble keyed by a dispatch handle, so a scan
 * is checked against the same rows the component list shows. assembleInventory validates locally
 * first, then posts the assembly to the ME AssemblyService, and only after that call writes its
 * own SfcDataAssemble row inside the class-wide transaction.
 */
package com.almenix.mesnac.production.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.almenix.mesnac.common.dto.SfcDispatchDto;
import com.almenix.mesnac.common.enums.DispatchStatusEnum;
import com.almenix.mesnac.common.service.SfcDispatchCommonService;
import com.almenix.mesnac.common.util.ExceptionUtil;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.meapi.model.Inventory;
import com.almenix.mesnac.meapi.service.InventoryService;
import com.almenix.mesnac.meapi.service.OperationService;
import com.almenix.mesnac.production.mapper.SfcCrossMapper;
import com.almenix.mesnac.production.mapper.SfcDataAssembleMapper;
import com.almenix.mesnac.production.model.SfcDataAssemble;
import com.almenix.mesnac.production.service.SfcDataAssembleService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.meext.MEServices;
import com.almenix.modular.core.util.CommonMethods;
import com.almenix.modular.core.util.FrontPage;
import com.sap.me.production.AssembleComponentsRequest;
import com.sap.me.production.AssemblyComponent;
import com.sap.me.production.AssemblyDataField;
import com.sap.me.production.AssemblyServiceInterface;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 在制品原始数据 服务实现类
 * </p>
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class SfcDataAssembleServiceImpl extends ServiceImpl<SfcDataAssembleMapper, SfcDataAssemble> implements SfcDataAssembleService {

    /**
     * Runs querySfcAssemble for the component list and inserts the local assembly rows.
     */
    @Autowired
    private SfcDataAssembleMapper sfcDataAssembleMapper;

    @Autowired
    private SfcCrossMapper sfcCrossMapper;

    /**
     * Resolves dispatch records, either from SFC, step, resource and operation or from a handle
     * alone.
     */
    @Autowired
    private SfcDispatchCommonService sfcDispatchCommonService;

    @Autowired
    private InventoryService inventoryService;

    /**
     * Turns the dispatch's operation into the handle of its current revision for the ME request.
     */
    @Autowired
    private OperationService operationService;

    /**
     * 功能描述:分页查询在制品原始数据列表
     *
     * @param frontPage
     * @param sfcDataAssemble m 在制品原始数据实体
     * @return IPage 数据集合
     */
    @Override
    public IPage<SfcDataAssemble> selectPage(FrontPage<SfcDataAssemble> frontPage, SfcDataAssemble sfcDataAssemble) {
        // setEntity makes every field set on the probe an equality filter; frontPage supplies the
        // page number and size.
        QueryWrapper<SfcDataAssemble> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(sfcDataAssemble);
        return super.page(frontPage.getPagePlus(), queryWrapper);
    }

    /**
     * 功能描述:查询在制品原始数据列表
     *
     * @param sfcDataAssemble m 在制品原始数据实体
     * @return List 数据集合
     */
    @Override
    public List<SfcDataAssemble> selectList(SfcDataAssemble sfcDataAssemble) {
        // Same entity-based filter as selectPage, but every matching row is returned unpaged.
        QueryWrapper<SfcDataAssemble> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(sfcDataAssemble);
        return super.list(queryWrapper);
    }

    /**
     * 功能描述:点击装配时，获取相关数据
     *
     * @param sfcDto
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> loadSfcAssemble(SfcDto sfcDto) {
        String site = CommonMethods.getSite();
        String sfc = sfcDto.getSfc();
        String operation = sfcDto.getOperation();
        String resrce = sfcDto.getResrce();
        String stepId = sfcDto.getStepId();

        SfcDispatchDto sfcDispatchDto = new SfcDispatchDto();
        sfcDispatchDto.setSfc(sfc);
        sfcDispatchDto.setStepId(stepId);
        sfcDispatchDto.setResrce(resrce);
        sfcDispatchDto.setOperation(operation);
        // All four values from the request are passed as lookup keys.
        SfcDispatchDto sfcDispatchBySfc = sfcDispatchCommonService.findSfcDispatchBySfc(sfcDispatchDto);
        // Assembly is allowed only once the dispatch is started; a missing dispatch and one in any
        // other status both fail here.
        if (sfcDispatchBySfc == null || !sfcDispatchBySfc.getDispatchStatus().equals(DispatchStatusEnum.START.getCode())) {
            throw new BaseException("未在生产操作面板中执行开始操作！");
        }
        Map<String, Object> resultMap = new HashMap<>();
        // Each row is a column-name map; assembleInventory reads ITEM_BO, QTY, ASSEMBLE_QTY,
        // IS_ASSEMBLE, SEQ and BOM_COMPONENT_BO from rows of this same query.
        List<Map<String, Object>> assembleList = sfcDataAssembleMapper.querySfcAssemble(sfcDispatchBySfc.getHandle());
        if (assembleList == null || assembleList.isEmpty()) {
            throw new BaseException("没有装配物料");
        }
        // The dispatch handle goes back alongside the list under SfcDispatchBO; an empty list
        // never reaches this point.
        resultMap.put("SfcDispatchBO", sfcDispatchBySfc.getHandle());
        resultMap.put("ASSEMBLE_LIST", assembleList);
        return resultMap;
    }


    /**
     * 功能描述: 装配物料并保存数据
     *
     * @param paramMap
     * @return Map<String, Object>
     */
    @Override
    public Map<String, Object> assembleInventory(Map<String, Object> paramMap) throws BaseException {
        String site = CommonMethods.getSite();
        String user = CommonMethods.getUser();

        String inventoryId = (String) paramMap.get("INVENTORY_ID");
        String sfcDispatchBo = (String) paramMap.get("SfcDispatchBo");
        String sfc = (String) paramMap.get("SFC");
        // QTY must arrive as a numeric string; BigDecimal keeps it exact, so "2.5" stays 2.5 in
        // both the ME request and the saved row.
        BigDecimal assembleQty = new BigDecimal((String) paramMap.get("QTY"));

        SfcDispatchDto sfcDispatch = new SfcDispatchDto();
        sfcDispatch.setHandle(sfcDispatchBo);
        // Only the handle is set, so the dispatch is found by handle; its resource, step and
        // operation feed the ME request below.
        SfcDispatchDto sfcDataMain = sfcDispatchCommonService.findSfcDispatchBySfc(sfcDispatch);

        // Builds the ME inventory handle by string, e.g. site 1000 and barcode B01 give
        // InventoryBO:1000,B01.
        Inventory inv = inventoryService.getById("InventoryBO:" + site + "," + inventoryId);
        if (inv == null) {
            throw new BaseException("物料条码[" + inventoryId + "]不存在！");
        }

        List<Map<String, Object>> assembleList = sfcDataAssembleMapper.querySfcAssemble(sfcDispatchBo);
        String isFlag = "N";
        String isAssemble = "";
        String item = "";
        String itemBo = "";
        String bomCompBo = "";
        double seq = 0;
        BigDecimal qty = BigDecimal.ZERO;
        BigDecimal assembledQty = BigDecimal.ZERO;
        // The loop never breaks, so if several rows share the inventory's item, the values of the
        // last matching row are the ones kept.
        for (int i = 0; i < assembleList.size(); i++) {
            if (assembleList.get(i).get("ITEM_BO").equals(inv.getItemBo())) {
                isFlag = "Y";
                qty = new BigDecimal(String.valueOf(assembleList.get(i).get("QTY")));
                assembledQty = new BigDecimal(String.valueOf(assembleList.get(i).get("ASSEMBLE_QTY")));
                item = (String) assembleList.get(i).get("ITEM");
                isAssemble = (String) assembleList.get(i).get("IS_ASSEMBLE");
                // SEQ may come back as any numeric type; going through its string form into
                // BigDecimal before doubleValue treats each type alike.
                seq = new BigDecimal(String.valueOf(assembleList.get(i).get("SEQ"))).doubleValue();
                itemBo = (String) assembleList.get(i).get("ITEM_BO");
                bomCompBo = (String) assembleList.get(i).get("BOM_COMPONENT_BO");
            }
        }

        // isFlag is still N only when no row's ITEM_BO equals the inventory's item.
        if (isFlag.equals("N")) {
            throw new BaseException("物料条码[" + inventoryId + "]不在装配列表中！");
        }

        // A row flagged GREEN counts as fully assembled and refuses further scans.
        if (isAssemble.equals("GREEN")) { //装配完成了
            throw new BaseException("物料[" + item + "]已装配完成，无需再进行装配！");
        }

        // Blocks barcodes whose on-hand quantity is zero or negative.
        if (inv.getQtyOnHand().doubleValue() <= 0) {
            throw new BaseException("物料条码[" + inventoryId + "]已无库存数量，无法装配！");
        }

        AssembleComponentsRequest assembleComponentsRequest = new AssembleComponentsRequest();

        List<AssemblyComponent> componentList = new ArrayList<>();

        List<AssemblyDataField> adf = new ArrayList<>();
        AssemblyComponent ac = new AssemblyComponent();
        // Two data fields go on the component: INVENTORY_ID_SFC carries the barcode and SLOT_QTY
        // the scanned quantity, e.g. barcode B01 with QTY 2 gives INVENTORY_ID_SFC=B01 and
        // SLOT_QTY=2.
        String[] attributeNames = {"INVENTORY_ID_SFC", "SLOT_QTY"};
        for (int j = 0; j < attributeNames.length; j++) {
            AssemblyDataField ad = new AssemblyDataField();
            ad.setAttribute(attributeNames[j]);
            String value = inv.getInventoryId();
            if ("SLOT_QTY".equals(attributeNames[j])) {
                value = String.valueOf(assembleQty);
            }
            ad.setValue(value);
            adf.add(ad);
        }
        // The actual component is the inventory's item, while the BOM component ref ties it to the
        // matched list row.
        ac.setActualComponentRef(inv.getItemBo());
        ac.setTimeBased(false);
        ac.setBomComponentRef(bomCompBo);
        ac.setAssemblyDataFields(adf);
        ac.setQty(assembleQty);
        ac.setSetErpSentFlag(false);
        componentList.add(ac);

        // Resource and SFC handles are built by string as ResourceBO:site,resource and
        // SFCBO:site,sfc; the SFC code comes from the request map, not from the dispatch.
        assembleComponentsRequest.setResourceRef("ResourceBO:" + site + "," + sfcDataMain.getResrce());
        assembleComponentsRequest.setStepId(sfcDataMain.getStepId());
        String operationBo = operationService.getCurrentRevisionRef(site, sfcDataMain.getOperation()).getHandle();
        assembleComponentsRequest.setOperationRef(operationBo);
        assembleComponentsRequest.setEvent("baseFinished:AssemblyPoint");
        assembleComponentsRequest.setComponentList(componentList);
        assembleComponentsRequest.setSfcRef("SFCBO:" + site + "," + sfc);

        try {
            // The ME AssemblyService is created on each call for the current site; any exception
            // from creating it or assembling is handed to ExceptionUtil.throwException.
            AssemblyServiceInterface assemblyService = (AssemblyServiceInterface) MEServices.create("com.sap.me.production", "AssemblyService", site);
            assemblyService.assembleByComponents(assembleComponentsRequest);
        } catch (Exception e) {
            ExceptionUtil.throwException(e);
        }

        //保存到自定义装配明细表
        SfcDataAssemble assemble = new SfcDataAssemble();
        // The handle is random, so every scan adds a new row instead of updating one; status A and
        // the matched row's seq are stored with it.
        assemble.setHandle("SfcDataAssembleBO:" + site + "," + UUID.randomUUID().toString());
        assemble.setSite(site);
        assemble.setSfcDispatchBo(sfcDispatchBo);
        assemble.setStatus("A");
        assemble.setInventoryBo(inv.getHandle());
        assemble.setSeq(seq);
        assemble.setItemBo(inv.getItemBo());
        assemble.setAssembleQty(assembleQty);
        assemble.setCreatedUser(user);
        assemble.setCreatedDateTime(LocalDateTime.now());
        assemble.setModifiedDateTime(LocalDateTime.now());
        assemble.setModifyUser(user);
        sfcDataAssembleMapper.insert(assemble);
        // The caller receives null; success shows only as the absence of an exception.
        return null;

    }


}
