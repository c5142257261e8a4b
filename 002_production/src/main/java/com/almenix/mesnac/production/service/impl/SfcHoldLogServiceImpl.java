/*
 * Holds and releases SFCs and logs each change: for every entry it checks the SFC's current status
 * against the requested type, switches the status through the ME SfcStateService, and saves the
 * entry as a log row tied to the SFC's dispatch. HOLD needs status 403 and sets 404; CANCEL needs
 * 404 and sets 403. On CANCEL the newest HOLD row for the same site, step and SFC marks the pause
 * start, so a release relies on the hold row this method saved earlier. Paged and plain queries
 * filter on the fields set on a probe entity.
 */
package com.almenix.mesnac.production.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.almenix.mesnac.common.dto.SfcDispatchDto;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.service.SfcDispatchCommonService;
import com.almenix.mesnac.common.util.ExceptionUtil;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.production.mapper.SfcHoldLogMapper;
import com.almenix.mesnac.production.mapper.SplitSfcMapper;
import com.almenix.mesnac.production.model.SfcHoldLog;
import com.almenix.mesnac.production.service.SfcHoldLogService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.meext.MEServices;
import com.almenix.modular.core.util.CommonMethods;
import com.almenix.modular.core.util.FrontPage;
import com.sap.me.production.SfcStateServiceInterface;
import com.sap.me.production.UpdateSfcStatusRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 产品暂停记录表 服务实现类
 * </p>
 */
@Service
@Transactional(rollbackFor = Exception.class)
public class SfcHoldLogServiceImpl extends ServiceImpl<SfcHoldLogMapper, SfcHoldLog> implements SfcHoldLogService {

    /**
     * Finds the dispatch whose handle is stored on each log row.
     */
    @Autowired
    private SfcDispatchCommonService sfcDispatchCommonService;

    @Autowired
    private SfcHoldLogMapper sfcHoldLogMapper;

    /**
     * Supplies the current status, step and operation of an SFC through getSfcData.
     */
    @Autowired
    private SplitSfcMapper splitSfcMapper;
    /**
     * 功能描述:分页查询产品暂停记录表列表
     *
     * @param frontPage
     * @param sfcHoldLog 产品暂停记录表实体
     * @return IPage 数据集合
     */
    @Override
    public IPage<SfcHoldLog> selectPage(FrontPage<SfcHoldLog> frontPage, SfcHoldLog sfcHoldLog) {
        // Fields set on the probe entity become equality filters; frontPage supplies the paging.
        QueryWrapper<SfcHoldLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(sfcHoldLog);
        return super.page(frontPage.getPagePlus(), queryWrapper);
    }

    /**
     * 功能描述:查询产品暂停记录表列表
     *
     * @param sfcHoldLog 产品暂停记录表实体
     * @return List 数据集合
     */
    @Override
    public List<SfcHoldLog> selectList(SfcHoldLog sfcHoldLog) {
        // Unpaged variant of selectPage with the same filter.
        QueryWrapper<SfcHoldLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(sfcHoldLog);
        return super.list(queryWrapper);
    }

    /**
     * 功能描述:产品暂停
     *
     * @param sfcHoldLogList 产品暂停记录
     */
    @Override
    public void sfcHold(List<SfcHoldLog> sfcHoldLogList) {
        // Entries run in list order; an exception on any entry leaves the loop, and the
        // transaction discards log rows already saved for earlier entries.
        for (SfcHoldLog sfcHoldLog : sfcHoldLogList) {
            String site = CommonMethods.getSite();
            LocalDateTime now = LocalDateTime.now();
            String sfc = sfcHoldLog.getSfc();
            String type = sfcHoldLog.getType();//HOLD 暂停 CANCEL 取消暂停
            // 根据sfc码，获取对应的stepId，operation
            String sfcBo = HandleEnum.SFC.getHandle(site, sfc);
            // Step and operation come from the SFC's current data, not from the request entry.
            SfcDto sfcData = splitSfcMapper.getSfcData(sfcBo);
            if (sfcData == null) {
                throw new BaseException("未找到产品条码信息");
            }
            // HOLD is allowed only from status 403 and CANCEL only from 404, so sending the same
            // type twice in a row fails the second time.
            if(sfcHoldLog.getType().equals("HOLD") && !sfcData.getStatus().equals("403")){
                throw new BaseException("产品状态不可暂停");
            }
            if(sfcHoldLog.getType().equals("CANCEL") && !sfcData.getStatus().equals("404")){
                throw new BaseException("产品状态不可取消暂停");
            }
            // Any type other than HOLD or CANCEL is rejected here.
            if(!type.equals("HOLD") && !type.equals("CANCEL")){
                throw new BaseException("暂停类型只能是HOLD或CANCEL");
            }
            String stepId = sfcData.getStepId();
            String operation = sfcData.getOperation();

            SfcDispatchDto sfcDispatchDto = new SfcDispatchDto();
            sfcDispatchDto.setSfc(sfc);
            sfcDispatchDto.setStepId(stepId);
            sfcDispatchDto.setOperation(operation);
            // The dispatch is looked up by SFC, step and operation, with no resource given.
            SfcDispatchDto sfcDispatchBySfc = sfcDispatchCommonService.findSfcDispatchBySfc(sfcDispatchDto);

            //更新SFC状态
            SfcStateServiceInterface sfcStateServiceInterface = null;
            // Stays null on HOLD; only CANCEL computes a duration.
            BigDecimal holdDuration = null;
            try {
                sfcStateServiceInterface = (SfcStateServiceInterface) MEServices.create("com.sap.me.production", "SfcStateService", CommonMethods.getSite());
                UpdateSfcStatusRequest updateSfcStatusRequest = new UpdateSfcStatusRequest();
                updateSfcStatusRequest.setSfcRef(sfcBo);
                if (type.equals("HOLD")) {
                    // HOLD moves the SFC from 403 to 404.
                    updateSfcStatusRequest.setStatusRef(HandleEnum.STATUS.getHandle(site, "404"));
                } else {
                    // CANCEL moves the SFC back from 404 to 403.
                    updateSfcStatusRequest.setStatusRef(HandleEnum.STATUS.getHandle(site, "403"));
                    //找到该sfc最近的暂停记录，算出暂停时长
                    QueryWrapper<SfcHoldLog> queryWrapper = new QueryWrapper<>();
                    queryWrapper.eq("SITE", site);
                    queryWrapper.eq("STEP_ID", stepId);
                    queryWrapper.eq("SFC", sfc);
                    queryWrapper.eq("TYPE", "HOLD");
                    //按创建时间降序排列
                    queryWrapper.orderByDesc("CREATED_DATE_TIME");
                    // Sorted newest first, so index 0 is the latest HOLD at this step.
                    List<SfcHoldLog> list = this.list(queryWrapper);
                    LocalDateTime holdTime = list.get(0).getCreatedDateTime();
                    long holdSeconds = Duration.between(holdTime, now).getSeconds();
                    // Seconds become hours with two decimals, rounded half up, e.g. 5400 s gives
                    // 1.50 and 4000 s gives 1.11.
                    holdDuration = new BigDecimal(holdSeconds).divide(BigDecimal.valueOf(3600), 2, RoundingMode.HALF_UP);
                }
                // The status change is sent only after the duration is computed, so a failure in
                // the hold query stops before ME is called.
                sfcStateServiceInterface.updateSfcStatus(updateSfcStatusRequest);
            } catch (Exception e) {
                ExceptionUtil.throwException(e);
            }

            // The caller's own entry is filled in and saved with a random UUID handle, so the
            // caller's list holds the saved values afterwards.
            sfcHoldLog.setHandle(UUID.randomUUID().toString());
            sfcHoldLog.setSite(site);
            sfcHoldLog.setSfcDispatchBo(sfcDispatchBySfc.getHandle());
            sfcHoldLog.setStepId(stepId);
            sfcHoldLog.setOperation(operation);
            sfcHoldLog.setHoldDuration(holdDuration);//暂停时长
            sfcHoldLog.setCreateUser(CommonMethods.getUser());
            // Created time is the loop's now, the same instant used for the duration; a later
            // CANCEL reads this value as the hold start.
            sfcHoldLog.setCreatedDateTime(now);
            this.save(sfcHoldLog);
        }
    }
}
