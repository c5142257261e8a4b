/*
 * Records cutter-tool usage per product serial. doAdd looks up the serial's current data for a
 * resource and the resource's workshop, checks that each submitted cutter is an active tool, then
 * saves one log per cutter carrying the shared serial context. findToolInfoBySfc reads logs back
 * and adds each tool's description and specification. The class is transactional with rollback on
 * any exception, so a failure on one cutter in doAdd undoes the logs already saved for earlier
 * cutters in the same call.
 */
package com.almenix.mesnac.production.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.almenix.mesnac.common.enums.HandleEnum;
import com.almenix.mesnac.common.model.Tool;
import com.almenix.mesnac.common.service.CommonService;
import com.almenix.mesnac.common.service.ToolService;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.production.mapper.CutterLogMapper;
import com.almenix.mesnac.production.mapper.SfcCrossMapper;
import com.almenix.mesnac.production.model.CutterLog;
import com.almenix.mesnac.production.service.CutterLogService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.util.CommonMethods;
import com.almenix.modular.core.util.FrontPage;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 *  刀辅具消耗记录服务实现类
 * </p>
 */
@Service
@Transactional(rollbackFor = Exception.class) //控制事务抛出所有异常，全部回滚
public class CutterLogServiceImpl extends ServiceImpl<CutterLogMapper, CutterLog> implements CutterLogService {
    @Autowired
    private CutterLogMapper cutterLogMapper;

    @Autowired
    private SfcCrossMapper sfcCrossMapper;

    @Autowired
    private CommonService commonService;

    @Autowired
    private ToolService toolService;

    /**
     * The service's own interface is injected, and findToolInfoBySfc runs its query through it
     * instead of calling selectList on this.
     */
    @Autowired
    private CutterLogService cutterLogService;


    /**
     * 查询
     */
    @Override
    public IPage<CutterLog> selectPage(FrontPage<CutterLog> frontPage, CutterLog cutterLog) {
        QueryWrapper<CutterLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(cutterLog);
        return super.page(frontPage.getPagePlus(), queryWrapper);
    }

    @Override
    public List<CutterLog> selectList(CutterLog cutterLog) {
        QueryWrapper<CutterLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(cutterLog);
        return super.list(queryWrapper);
    }

    /**
     * 保存刀辅具消耗记录
     *
     * @param parameterMap
     */
    @Override
    public void doAdd(Map<String, Object> parameterMap) {
        // Expects the keys sfc, resrce and cutterList. Serial data and workshop are resolved once
        // and shared by every log, while each log gets its own handle and timestamp.
        String site = CommonMethods.getSite();
        String user = CommonMethods.getUser();
        String sfc = (String) parameterMap.get("sfc");   //产品条码
        String resrce = (String) parameterMap.get("resrce"); //资源
        List<CutterLog> list = (List<CutterLog>) parameterMap.get("cutterList");    //刀具集合
        // 转换数据类型
        ObjectMapper mapper = new ObjectMapper();
        // The unchecked cast does not convert elements; convertValue rebuilds each entry, such as
        // a map parsed from a JSON body, into a real CutterLog so the getters below work.
        list = mapper.convertValue(list, new TypeReference<List<CutterLog>>() {
        });
        SfcDto sfcDto = new SfcDto();
        sfcDto.setSfc(sfc);
        sfcDto.setResrce(resrce);
        // 当前条码在系统中信息
        Map<String, Object> sfcData = sfcCrossMapper.querySfcData(site, LocaleContextHolder.getLocale().getLanguage(), sfcDto);
        // These checks run before the cutter list is examined, so an unknown serial or an unmapped
        // resource is reported even when the list is empty.
        if (sfcData == null) {
            throw new BaseException("根据当前资源未找到条码[" + sfc + "]的基本信息！");
        }

        // Keys are upper-case column names. A missing key puts null into the log rather than
        // raising an error.
        String operation = (String) sfcData.get("OPERATION");  //工步
        String stepId = (String) sfcData.get("STEP_ID");       //工艺路线步骤Id
        String shopOrder = (String) sfcData.get("SHOP_ORDER"); //工单
        String item = (String) sfcData.get("ITEM");            //物料
        String workShopBo = commonService.getWorkShopBo(HandleEnum.RESOURCE.getHandle(site, resrce));
        if (StringUtil.isBlank(workShopBo)) {  //判断资源所属车间
            throw new BaseException("资源 " + resrce + " 未匹配到车间");
        }
        String workShop = StringUtil.trimHandle(workShopBo);   //车间
        if (list != null && list.size() >= 1) {
            for (CutterLog cutterLog : list) {
                String handle = UUID.randomUUID().toString();
                cutterLog.setHandle(handle);
                String cutter = cutterLog.getCutter();  //刀具编码
                QueryWrapper<Tool> query = new QueryWrapper<>();
                query.eq("SITE", site);
                query.eq("TOOL", cutter);
                // Only tools with status Y count, so a tool that exists with another status is
                // rejected as nonexistent.
                query.eq("STATUS", "Y");
                List<Tool> toollist = toolService.list(query);
                if (toollist.size() < 1) {
                    throw new BaseException("不存在的刀具");
                }
                cutterLog.setSite(site);
                cutterLog.setShopOrder(shopOrder);
                cutterLog.setWorkCenter(workShop);
                cutterLog.setSfc(sfc);
                cutterLog.setOperation(operation);
                cutterLog.setStepId(stepId);
                cutterLog.setItem(item);
                cutterLog.setResrce(resrce);
                cutterLog.setCreateUser(user);
                cutterLog.setCreatedDateTime(LocalDateTime.now());
                // Logs are saved one at a time. If a later cutter fails the tool check, the
                // exception rolls back the saves already made in this loop.
                this.save(cutterLog);
            }
        } else {
            throw new BaseException("刀具列表不能为空");
        }
    }

    @Override
    public List<CutterLog> findToolInfoBySfc(CutterLog cutterLog) {
        String site = CommonMethods.getSite();
        // Site is set to the current site before the example query, so results are limited to that
        // site.
        cutterLog.setSite(site);
        List<CutterLog> cutterLogs = cutterLogService.selectList(cutterLog);
        // Returns null, not an empty list, when nothing matches, so callers must check for null.
        if (cutterLogs != null && cutterLogs.size() > 0) {
            for (CutterLog log : cutterLogs) {
                // Each log triggers its own tool lookup, by the handle built from site and cutter
                // code.
                Tool tool = toolService.getById(HandleEnum.TOOL.getHandle(site, log.getCutter()));
                log.setDescription(tool.getDescription());
                log.setSpecification(tool.getSpecification());
            }
            return cutterLogs;
        } else {
            return null;
        }

    }

}
