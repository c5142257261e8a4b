/*
 * Exposes HTTP endpoints under /Z-CUTTER-LOG and hands each cutter log request to
 * CutterLogService. doAdd and findToolInfoBySfc take JSON bodies and forward them to dedicated
 * service methods. The remaining handlers are the generic lookup, list, page, save, update and
 * delete calls. The page handler adds an optional keyword search on top of the entity filter, and
 * findToolInfoBySfc is the only handler here that turns exceptions into R.failed.
 */
package com.almenix.mesnac.production.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.almenix.mesnac.production.model.CutterLog;
import com.almenix.mesnac.production.service.CutterLogService;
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
@RequestMapping("/Z-CUTTER-LOG")
public class CutterLogController {

	@Autowired
	public CutterLogService cutterLogService;
	
	/**
	 * No keys are checked here: the service receives the map exactly as Jackson parsed it from the
	 * body, and the response carries no data.
	 */
	@ResponseBody
    @PostMapping("/doAdd")
    public R doAdd(@RequestBody Map<String, Object> map) {
		cutterLogService.doAdd(map);
        return R.ok();
    }
	
	/**
	 * As with the other id routes, .+ keeps any dots in the id instead of dropping them as an
	 * extension.
	 */
	@ResponseBody
    @GetMapping("/{id:.+}")
    public R getCutterLogById(@PathVariable String id){
        return R.ok(cutterLogService.getById(id));
    }
    @ResponseBody
    @GetMapping("")
    public R getCutterLogList(CutterLog cutterLog){
        QueryWrapper<CutterLog> queryWrapper = new QueryWrapper<CutterLog>();
        // Query parameters bound onto the CutterLog become the wrapper's match conditions for the
        // full, unpaged list.
        queryWrapper.setEntity(cutterLog);
        List<CutterLog> result = cutterLogService.list(queryWrapper);
        return R.ok(result);
    }

    @ResponseBody
    @GetMapping("/page")
    public R page(FrontPage<CutterLog> frontPage, CutterLog cutterLog) {
        QueryWrapper<CutterLog> queryWrapper = new QueryWrapper<CutterLog>();
        queryWrapper.setEntity(cutterLog);
        // Example: globalQuery=C1 together with a bound type=X yields type = X AND (handle LIKE
        // %C1% OR ... OR createUser LIKE %C1%). A null or blank globalQuery leaves only the entity
        // filter.
        if (null != frontPage.getGlobalQuery() && !"".equals(frontPage.getGlobalQuery().trim())) {
            queryWrapper.lambda()
                    .and(i -> i.like(CutterLog::getHandle, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getSite, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getCutter, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getShopOrder, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getWorkCenter, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getSfc, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getType, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getOperation, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getStepId, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getItem, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getResrce, frontPage.getGlobalQuery())
                            .or().like(CutterLog::getCreateUser, frontPage.getGlobalQuery())
                    );
        }
        // The page object comes from FrontPage, and the returned IPage carries both the matching
        // records and the paging totals.
        IPage<CutterLog> result = cutterLogService.page(frontPage.getPagePlus(), queryWrapper);
        return R.ok(result);
    }

    
    @PostMapping
    public R save(@RequestBody CutterLog cutterLog) {
        return R.ok(cutterLogService.save(cutterLog));
    }
    
    @PutMapping
    public R updateById(@RequestBody CutterLog cutterLog) {
        return R.ok(cutterLogService.updateById(cutterLog));
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.DELETE, value = "/{id:.+}")
    public R removeById(@PathVariable("id") String id) {
        return R.ok(cutterLogService.removeById(id));
    }

    /**
     * Batch delete takes a JSON array of ids in a POST body.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/delete-batch")
    public R removeByIds(@RequestBody List<String> ids) {
        return R.ok(cutterLogService.removeByIds(ids));
    }
    
    @PostMapping("/findToolInfoBySfc")
    @ResponseBody
    public R findToolInfoBySfc(@RequestBody CutterLog cutterLog) {
        // Any exception from the lookup is returned as R.failed with its message instead of
        // propagating out of the handler.
        try {
			List<CutterLog> result = cutterLogService.findToolInfoBySfc(cutterLog);
			return R.ok(result);
		} catch (Exception e) {
			return R.failed(e.getMessage());
		}
    }
}
