/*
 * Provides REST access to SFC data records under /SFC-DATA. It follows the same get, list, page,
 * save, update and delete pattern as the other record controllers and adds an endpoint that stores
 * a location for an SFC. All persistence goes through SfcDataService. saveSfcLocation validates
 * its two parameters and takes the site and user from CommonMethods rather than from the request.
 * It turns exceptions from validation or the service into a failed response.
 */
package com.almenix.mesnac.production.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.almenix.mesnac.meapi.util.StringUtils;
import com.almenix.mesnac.production.model.SfcData;
import com.almenix.mesnac.production.service.SfcDataService;
import com.almenix.modular.core.exception.BusinessException;
import com.almenix.modular.core.util.CommonMethods;
import com.almenix.modular.core.util.FrontPage;
import com.almenix.modular.core.util.R;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/SFC-DATA")
public class SfcDataController {

    @Autowired
    public SfcDataService sfcDataService;

    /**
     * The .+ pattern lets the id keep any dots, so the full handle reaches getById.
     */
    @ResponseBody
    @GetMapping("/{id:.+}")
    public R getSfcDataById(@PathVariable String id) {
        return R.ok(sfcDataService.getById(id));
    }

    @ResponseBody
    @GetMapping("")
    public R getSfcDataList(SfcData sfcData) {
        QueryWrapper<SfcData> queryWrapper = new QueryWrapper<>();
        // setEntity makes each non-null bound field an equality condition, so an empty request
        // lists all rows.
        queryWrapper.setEntity(sfcData);
        List<SfcData> result = sfcDataService.list(queryWrapper);

        return R.ok(result);
    }

    @ResponseBody
    @GetMapping("/page")
    public R page(FrontPage<SfcData> frontPage, SfcData sfcData) {
        QueryWrapper<SfcData> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(sfcData);
        // A non-blank globalQuery is matched with LIKE against handle, sfcBo, dataField, dataAttr
        // and userBo. These five are OR-ed in one group and AND-ed with the entity filters.
        // Example: dataField=F with globalQuery 7 returns rows whose dataField equals F and where
        // any of the five columns contains 7.
        if (frontPage.getGlobalQuery() != null && !"".equals(frontPage.getGlobalQuery().trim())) {
            queryWrapper.lambda().and(wrapper -> wrapper.like(SfcData::getHandle, frontPage.getGlobalQuery()).or().like(SfcData::getSfcBo, frontPage.getGlobalQuery()).or().like(SfcData::getDataField, frontPage.getGlobalQuery()).or().like(SfcData::getDataAttr, frontPage.getGlobalQuery()).or().like(SfcData::getUserBo, frontPage.getGlobalQuery()));
        }
        // Only the records of the page described by FrontPage are returned.
        IPage<SfcData> result = sfcDataService.page(frontPage.getPagePlus(), queryWrapper);
        return R.ok(result);
    }

    @PostMapping
    public R save(@RequestBody SfcData sfcData) {
        return R.ok(sfcDataService.save(sfcData));
    }

    @PutMapping
    public R updateById(@RequestBody SfcData sfcData) {
        return R.ok(sfcDataService.updateById(sfcData));
    }

    @ResponseBody
    @RequestMapping(value = "/{id:.+}", method = RequestMethod.DELETE)
    public R removeById(@PathVariable("id") String id) {
        return R.ok(sfcDataService.removeById(id));
    }

    @ResponseBody
    @RequestMapping(value = "/delete-batch", method = RequestMethod.POST)
    public R removeByIds(@RequestBody List<String> ids) {
        return R.ok(sfcDataService.removeByIds(ids));
    }

    /**
     * 保存SFC位置
     *
     * @param sfc SFC编码
     * @param location 位置内容
     * @return 执行结果
     */
    @ResponseBody
    @GetMapping("/saveSfcLocation")
    public R saveSfcLocation(String sfc, String location) {
        // The validation throws sit inside this try, so a blank sfc or location comes back through
        // the catch as a failed response carrying the message rather than as an escaped exception.
        try {
            // 参数校验
            if (StringUtils.isBlank(sfc)) {
                throw BusinessException.build("SFC不能为空");
            }
            if (StringUtils.isBlank(location)) {
                throw BusinessException.build("位置不能为空");
            }
            
            // Site and user come from CommonMethods, so request parameters cannot set them.
            String site = CommonMethods.getSite();
            String user = CommonMethods.getUser();
            
            // The service receives site, user, sfc and location in that order.
            sfcDataService.saveSfcLocation(site, user, sfc, location);
        } catch (Exception e) {
            return R.failed(e.getMessage());
        }
        return R.ok();
    }

}
