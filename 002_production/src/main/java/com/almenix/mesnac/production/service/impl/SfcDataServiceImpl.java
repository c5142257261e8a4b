/*
 * Keeps per-SFC custom data rows, here a LOCATION value, next to paged and plain queries filtered
 * by the fields set on a probe entity. saveSfcLocation checks that the SFC exists and that the
 * text before the first underscore of the location names a work center of category LEVEL4, then
 * updates the existing LOCATION row for that SFC or inserts a new one. Writes run in the
 * class-wide transaction, rolled back on any exception.
 */
package com.almenix.mesnac.production.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.meapi.model.Sfc;
import com.almenix.mesnac.meapi.model.WorkCenter;
import com.almenix.mesnac.meapi.service.SfcService;
import com.almenix.mesnac.meapi.service.WorkCenterService;
import com.almenix.mesnac.production.mapper.SfcDataMapper;
import com.almenix.mesnac.production.model.SfcData;
import com.almenix.mesnac.production.service.SfcDataService;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.util.FrontPage;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
public class SfcDataServiceImpl extends ServiceImpl<SfcDataMapper, SfcData> implements SfcDataService {

    /**
     * Used only to confirm that the SFC exists.
     */
    @Autowired
    private SfcService sfcService;

    @Autowired
    private SfcDataMapper sfcDataMapper;

    @Autowired
    private WorkCenterService workCenterService;

    /**
     * 功能描述:分页查询在制品原始数据列表
     *
     * @param frontPage
     * @param sfcData 在制品原始数据实体
     * @return IPage 数据集合
     */
    @Override
    public IPage<SfcData> selectPage(FrontPage<SfcData> frontPage, SfcData sfcData) {
        // Fields set on the probe entity become equality filters; frontPage supplies the paging.
        QueryWrapper<SfcData> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(sfcData);
        return super.page(frontPage.getPagePlus(), queryWrapper);
    }

    /**
     * 功能描述:查询在制品原始数据列表
     *
     * @param sfcData 在制品原始数据实体
     * @return List 数据集合
     */
    @Override
    public List<SfcData> selectList(SfcData sfcData) {
        // Unpaged variant of selectPage with the same filter.
        QueryWrapper<SfcData> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(sfcData);
        return super.list(queryWrapper);
    }

    /**
     * 记录sfc位置
     */
    @Override
    public void saveSfcLocation(String site, String user, String sfc, String location) {
        // HandleEnum builds the SFC handle from site and code; it is both the lookup key and the
        // SFC_BO stored on the data row.
        String sfcBo = HandleEnum.SFC.getHandle(site, sfc);
        Sfc sfcModel = sfcService.getById(sfcBo);
        if (sfcModel == null) {
            throw BusinessException.build("SFC【" + sfc + "】不存在");
        }
        // Locations without an underscore are rejected before any work center lookup.
        if(!location.contains("_")) {
            throw BusinessException.build("输入的位置【" + location + "】格式不正确：必须包含符号【_】,并且符号之前必须是车间代码");
        }
        // Only the text before the first underscore is used, e.g. WS01_A3 looks up work center
        // WS01.
        String workCenterBo = HandleEnum.WORK_CENTER.getHandle(site, location.split("_")[0]);
        WorkCenter workCenterModel = workCenterService.getById(workCenterBo);
        // The prefix must resolve to a work center whose category is exactly LEVEL4; an unknown
        // code and a work center of another category fail with the same message.
        if (workCenterModel == null || !"LEVEL4".equals(workCenterModel.getWcCategory())) {
            throw BusinessException.build("位置【" + location + "】中符号【_】之前的不是车间代码");
        }
        //更新或保存
        LocalDateTime nowDate = LocalDateTime.now();
        Map<String, Object> map = new HashMap<>();
        map.put("SFC_BO", sfcBo);
        map.put("DATA_FIELD", "LOCATION");
        // selectByMap matches on the column values SFC_BO and DATA_FIELD; if several rows match,
        // only the first is updated.
        List<SfcData> sfcDataList = this.sfcDataMapper.selectByMap(map);
        if (sfcDataList != null && sfcDataList.size() > 0) {
            SfcData sfcData = sfcDataList.get(0);
            sfcData.setSfcBo(sfcBo);
            sfcData.setDataField("LOCATION");
            sfcData.setDataAttr(location);
            sfcData.setModifiedDateTime(nowDate);
            // The existing row keeps its handle; only the key fields, location and modified time
            // are set on it before updateDataAttr.
            this.sfcDataMapper.updateDataAttr(sfcData);
        } else {
            SfcData sfcData = new SfcData();
            // A new row gets a handle built from site, SFC handle and LOCATION, and records the
            // acting user with event and creation time set to the same instant.
            sfcData.setHandle(HandleEnum.SFC_DATA.getHandle(site, sfcBo, "LOCATION"));
            sfcData.setSfcBo(sfcBo);
            sfcData.setDataField("LOCATION");
            sfcData.setDataAttr(location);
            sfcData.setDateTime(nowDate);
            sfcData.setUserBo(HandleEnum.USER.getHandle(site, user));
            sfcData.setCreatedDateTime(nowDate);
            this.sfcDataMapper.insert(sfcData);
        }

    }

}
