/*
 * Serves /Z-SPLIT-SFC for splitting SFCs and for the stored split records. Four GET endpoints
 * either bind query parameters into an SfcDto or take a bare sfc string, and hand them to
 * SplitSfcService, which loads SFC data or performs a split. The remaining endpoints are the
 * standard fetch, list, paged search, save, update and delete calls over SplitSfc rows. The
 * controller holds nothing beyond the injected service.
 */
package com.almenix.mesnac.production.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.production.model.SplitSfc;
import com.almenix.mesnac.production.service.SplitSfcService;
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

/**
 * <p>
 * spiltSfcController
 * </p>
 */
@RestController
@RequestMapping("/Z-SPLIT-SFC")
public class SplitSfcController {

    @Autowired
    public SplitSfcService splitSfcService;

    /**
     * Spring fills the SfcDto from query parameters with matching names, and the SfcDto the
     * service returns is sent back unchanged.
     */
    @ResponseBody
    @GetMapping("/getSfcData")
    public R getSfcData(SfcDto dto) {
        SfcDto result = splitSfcService.getSfcData(dto);
        return R.ok(result);
    }

    /**
     * sfc is an optional query parameter, so a call without it passes null to the service.
     */
    @ResponseBody
    @GetMapping("/getGoodSfcData")
    public R getGoodSfcData(String sfc) {
        SfcDto result = splitSfcService.getGoodSfcData(sfc);
        return R.ok(result);
    }

    /**
     * Both split actions run over GET, so all their input travels in the query string and is bound
     * onto SfcDto; there is no request body.
     */
    @ResponseBody
    @GetMapping("/goodSfcSplit")
    public R goodSfcSplit(SfcDto sfcDto) {
        return R.ok(splitSfcService.goodSfcSplit(sfcDto));

    }

    @ResponseBody
    @GetMapping("/splitSfc")
    public R splitSfc(SfcDto sfcDto) {
        return R.ok(splitSfcService.splitSfc(sfcDto));
    }

    /**
     * Literal paths such as /page, /getSfcData and /splitSfc win over this pattern, so those names
     * are never treated as ids; .+ keeps dotted ids whole.
     */
    @ResponseBody
    @GetMapping("/{id:.+}")
    public R getSplitSfcById(@PathVariable String id) {
        return R.ok(splitSfcService.getById(id));
    }

    @ResponseBody
    @GetMapping("")
    public R getSplitSfcList(SplitSfc splitSfc) {
        QueryWrapper<SplitSfc> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(splitSfc);
        List<SplitSfc> result = splitSfcService.list(queryWrapper);
        return R.ok(result);
    }

    @ResponseBody
    @GetMapping("/page")
    public R page(FrontPage<SplitSfc> frontPage, SplitSfc splitSfc) {
        QueryWrapper<SplitSfc> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(splitSfc);
        // The global search matches by substring on six columns, including the split SFC and
        // router, grouped in parentheses so they combine with AND against the bound fields.
        // Example: globalQuery " " is blank after trim and adds no condition.
        if (frontPage.getGlobalQuery() != null && !"".equals(frontPage.getGlobalQuery().trim())) {
            queryWrapper.lambda().and(wrapper -> wrapper
                    .like(SplitSfc::getHandle, frontPage.getGlobalQuery()).or()
                    .like(SplitSfc::getSite, frontPage.getGlobalQuery()).or()
                    .like(SplitSfc::getSfc, frontPage.getGlobalQuery()).or()
                    .like(SplitSfc::getSplitSfc, frontPage.getGlobalQuery()).or()
                    .like(SplitSfc::getRouter, frontPage.getGlobalQuery()).or()
                    .like(SplitSfc::getCreateUser, frontPage.getGlobalQuery()));
        }
        IPage<SplitSfc> result = splitSfcService.page(frontPage.getPagePlus(), queryWrapper);
        return R.ok(result);
    }

    @PostMapping
    public R save(@RequestBody SplitSfc splitSfc) {
        return R.ok(splitSfcService.save(splitSfc));
    }

    @PutMapping
    public R updateById(@RequestBody SplitSfc splitSfc) {
        return R.ok(splitSfcService.updateById(splitSfc));
    }

    @ResponseBody
    @RequestMapping(value = "/{id:.+}", method = RequestMethod.DELETE)
    public R removeById(@PathVariable("id") String id) {
        return R.ok(splitSfcService.removeById(id));
    }

    /**
     * Deleting several ids uses POST with a JSON array of ids as the body.
     */
    @ResponseBody
    @RequestMapping(value = "/delete-batch", method = RequestMethod.POST)
    public R removeByIds(@RequestBody List<String> ids) {
        return R.ok(splitSfcService.removeByIds(ids));
    }
}
