/*
 * Exposes /Z-SFC-DATA-ASSEMBLE endpoints for SFC assembly records. Two handlers perform assembly
 * actions: one loads an SFC's assembly data, the other assembles inventory from a JSON map. The
 * remaining handlers are generic get, list, page, save, update and delete. Every handler passes
 * its input to SfcDataAssembleService and returns the service result, and the controller holds no
 * state. List and page filter by the non-null fields of the bound SfcDataAssemble, and page can
 * add a free-text search.
 */
package com.almenix.mesnac.production.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.production.model.SfcDataAssemble;
import com.almenix.mesnac.production.service.SfcDataAssembleService;
import com.almenix.modular.core.util.FrontPage;
import com.almenix.modular.core.util.R;

import java.util.List;
import java.util.Map;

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
@RequestMapping("/Z-SFC-DATA-ASSEMBLE")
public class SfcDataAssembleController {

    @Autowired
    public SfcDataAssembleService sfcDataAssembleService;

    /**
     * Query parameters bind onto SfcDto fields, and the whole object goes to the service
     * unchanged.
     */
    @ResponseBody
    @GetMapping("/loadSfcAssemble")
    public R loadSfcAssemble(SfcDto sfcDto) {
        return R.ok(sfcDataAssembleService.loadSfcAssemble(sfcDto));
    }

    @ResponseBody
    @PostMapping("/assembleInventory")
    public R assembleInventory(@RequestBody Map<String, Object> paramMap) {
        return R.ok(sfcDataAssembleService.assembleInventory(paramMap));
    }

    /**
     * The .+ pattern keeps dots inside the id, so the full handle reaches getById.
     */
    @ResponseBody
    @GetMapping("/{id:.+}")
    public R getSfcDataAssembleById(@PathVariable String id) {
        return R.ok(sfcDataAssembleService.getById(id));
    }

    @ResponseBody
    @GetMapping("")
    public R getSfcDataAssembleList(SfcDataAssemble sfcDataAssemble) {
        QueryWrapper<SfcDataAssemble> queryWrapper = new QueryWrapper<>();
        // Non-null fields of the bound entity become equality conditions; with no parameters every
        // row is returned.
        queryWrapper.setEntity(sfcDataAssemble);
        List<SfcDataAssemble> result = sfcDataAssembleService.list(queryWrapper);

        return R.ok(result);
    }

    @ResponseBody
    @GetMapping("/page")
    public R page(FrontPage<SfcDataAssemble> frontPage, SfcDataAssemble sfcDataAssemble) {
        QueryWrapper<SfcDataAssemble> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(sfcDataAssemble);
        // A non-blank globalQuery is matched with LIKE against eight columns, OR-ed inside one
        // bracketed group and AND-ed with the entity filters. Example: status=X with globalQuery
        // 42 returns rows whose status equals X and whose handle, site, dispatch, status,
        // inventory, item or user columns contain 42.
        if (frontPage.getGlobalQuery() != null && !"".equals(frontPage.getGlobalQuery().trim())) {
            queryWrapper.lambda().and(wrapper -> wrapper.like(SfcDataAssemble::getHandle, frontPage.getGlobalQuery()).or().like(SfcDataAssemble::getSite, frontPage.getGlobalQuery()).or().like(SfcDataAssemble::getSfcDispatchBo, frontPage.getGlobalQuery()).or().like(SfcDataAssemble::getStatus, frontPage.getGlobalQuery()).or().like(SfcDataAssemble::getInventoryBo, frontPage.getGlobalQuery()).or().like(SfcDataAssemble::getItemBo, frontPage.getGlobalQuery()).or().like(SfcDataAssemble::getCreatedUser, frontPage.getGlobalQuery()).or().like(SfcDataAssemble::getModifyUser, frontPage.getGlobalQuery()));
        }
        // The result holds only the records of the page that FrontPage requests.
        IPage<SfcDataAssemble> result = sfcDataAssembleService.page(frontPage.getPagePlus(), queryWrapper);
        return R.ok(result);
    }

    @PostMapping
    public R save(@RequestBody SfcDataAssemble sfcDataAssemble) {
        return R.ok(sfcDataAssembleService.save(sfcDataAssemble));
    }

    @PutMapping
    public R updateById(@RequestBody SfcDataAssemble sfcDataAssemble) {
        return R.ok(sfcDataAssembleService.updateById(sfcDataAssemble));
    }

    @ResponseBody
    @RequestMapping(value = "/{id:.+}", method = RequestMethod.DELETE)
    public R removeById(@PathVariable("id") String id) {
        return R.ok(sfcDataAssembleService.removeById(id));
    }

    @ResponseBody
    @RequestMapping(value = "/delete-batch", method = RequestMethod.POST)
    public R removeByIds(@RequestBody List<String> ids) {
        return R.ok(sfcDataAssembleService.removeByIds(ids));
    }

}
