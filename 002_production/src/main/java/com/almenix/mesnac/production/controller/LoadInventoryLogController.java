/*
 * Exposes REST endpoints for load inventory log records under /Z-LOAD-INVENTORY-LOG. Each handler
 * hands its input straight to LoadInventoryLogService, and the controller keeps no state of its
 * own. Lookups and deletes take string ids, either from the path or from a JSON array in the body.
 * List and page build a MyBatis-Plus QueryWrapper from whatever request parameters bind onto
 * LoadInventoryLog. Save and update pass the JSON body to the service as given.
 */
package com.almenix.mesnac.production.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.almenix.mesnac.production.model.LoadInventoryLog;
import com.almenix.mesnac.production.service.LoadInventoryLogService;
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
@RequestMapping("/Z-LOAD-INVENTORY-LOG")
public class LoadInventoryLogController {

    @Autowired
    public LoadInventoryLogService loadInventoryLogService;

    /**
     * The .+ pattern makes the id variable take the whole path segment, dots included, so an id
     * such as A.B reaches getById in one piece.
     */
    @ResponseBody
    @GetMapping("/{id:.+}")
    public R getLoadInventoryLogById(@PathVariable String id) {
        return R.ok(loadInventoryLogService.getById(id));
    }

    @ResponseBody
    @GetMapping("")
    public R getLoadInventoryLogList(LoadInventoryLog loadInventoryLog) {
        QueryWrapper<LoadInventoryLog> queryWrapper = new QueryWrapper<>();
        // setEntity turns each non-null property of the bound entity into an equality condition,
        // so a request with no parameters lists every row.
        queryWrapper.setEntity(loadInventoryLog);
        List<LoadInventoryLog> result = loadInventoryLogService.list(queryWrapper);

        return R.ok(result);
    }

    @ResponseBody
    @GetMapping("/page")
    public R page(FrontPage<LoadInventoryLog> frontPage, LoadInventoryLog loadInventoryLog) {
        QueryWrapper<LoadInventoryLog> queryWrapper = new QueryWrapper<>();
        queryWrapper.setEntity(loadInventoryLog);
        // The free-text search is added only when globalQuery has non-whitespace content. It is
        // OR-ed across seven columns inside one bracketed group, so it is AND-ed with the
        // setEntity filters. Example: site=S with globalQuery RES1 returns rows where site equals
        // S and any of the seven columns contains RES1.
        if (frontPage.getGlobalQuery() != null && !"".equals(frontPage.getGlobalQuery().trim())) {
            queryWrapper.lambda().and(wrapper -> wrapper.like(LoadInventoryLog::getHandle, frontPage.getGlobalQuery()).or().like(LoadInventoryLog::getSite, frontPage.getGlobalQuery()).or().like(LoadInventoryLog::getInventoryId, frontPage.getGlobalQuery()).or().like(LoadInventoryLog::getResrce, frontPage.getGlobalQuery()).or().like(LoadInventoryLog::getItem, frontPage.getGlobalQuery()).or().like(LoadInventoryLog::getActionCode, frontPage.getGlobalQuery()).or().like(LoadInventoryLog::getCreateUser, frontPage.getGlobalQuery()));
        }
        // The page request comes from FrontPage, and the result holds only that page's records.
        IPage<LoadInventoryLog> result = loadInventoryLogService.page(frontPage.getPagePlus(), queryWrapper);
        return R.ok(result);
    }

    @PostMapping
    public R save(@RequestBody LoadInventoryLog loadInventoryLog) {
        return R.ok(loadInventoryLogService.save(loadInventoryLog));
    }

    @PutMapping
    public R updateById(@RequestBody LoadInventoryLog loadInventoryLog) {
        return R.ok(loadInventoryLogService.updateById(loadInventoryLog));
    }

    @ResponseBody
    @RequestMapping(value = "/{id:.+}", method = RequestMethod.DELETE)
    public R removeById(@PathVariable("id") String id) {
        return R.ok(loadInventoryLogService.removeById(id));
    }

    @ResponseBody
    @RequestMapping(value = "/delete-batch", method = RequestMethod.POST)
    public R removeByIds(@RequestBody List<String> ids) {
        return R.ok(loadInventoryLogService.removeByIds(ids));
    }

}
