/*
 * Exposes HTTP endpoints under /Z-ACCESSORY-LOG and hands each accessory log request to
 * AccessoryLogService. Most handlers pass bound request data straight to the service and return
 * its result through R.ok. The list and page handlers first build a MyBatis-Plus QueryWrapper from
 * the bound entity, and the page handler can add a keyword search across many columns.
 * selectAccessory and getItems catch any exception and answer with R.failed carrying its message.
 * The controller keeps no state beyond the injected service.
 */
package com.almenix.mesnac.production.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.almenix.mesnac.production.dto.AccessoryConsumDto;
import com.almenix.mesnac.production.model.AccessoryLog;
import com.almenix.mesnac.production.service.AccessoryLogService;
import com.almenix.modular.core.util.CommonMethods;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/Z-ACCESSORY-LOG")
public class AccessoryLogController {

	@Autowired
	public AccessoryLogService accessoryLogService;
	
	@ResponseBody
    @GetMapping("/loadList")
    public R getLoadList(AccessoryLog accessoryLog){
		// Spring binds query parameters onto the AccessoryLog by field name, and the whole object
		// goes to the service, which decides which fields it uses.
		List<AccessoryLog> result = accessoryLogService.getLoadLabelList(accessoryLog);
        return R.ok(result);
    }
	
	@ResponseBody
    @GetMapping("/loadConfirm")
    public R loadConfirm(AccessoryLog accessoryLog){
		// The fixed message string is returned whenever the service call returns normally; an
		// exception from the service is not caught here.
		accessoryLogService.loadConfirm(accessoryLog);
        return R.ok("上料成功");
    }
	
	/**
	 * The .+ pattern keeps the whole id, dots included, instead of letting Spring treat a trailing
	 * .xxx as a file extension. Literal paths such as /page and /loadList still win, because
	 * Spring prefers the more specific match.
	 */
	@ResponseBody
    @GetMapping("/{id:.+}")
    public R getAccessoryLogById(@PathVariable String id){
        return R.ok(accessoryLogService.getById(id));
    }
    @ResponseBody
    @GetMapping("")
    public R getAccessoryLogList(AccessoryLog accessoryLog){
        QueryWrapper<AccessoryLog> queryWrapper = new QueryWrapper<AccessoryLog>();
        // Fields bound from the query string onto the entity become the wrapper's match
        // conditions.
        queryWrapper.setEntity(accessoryLog);
        List<AccessoryLog> result = accessoryLogService.list(queryWrapper);
        return R.ok(result);
    }

    @ResponseBody
    @GetMapping("/page")
    public R page(FrontPage<AccessoryLog> frontPage, AccessoryLog accessoryLog) {
        QueryWrapper<AccessoryLog> queryWrapper = new QueryWrapper<AccessoryLog>();
        queryWrapper.setEntity(accessoryLog);
        // The keyword search is added only when globalQuery is non-null and not blank after trim.
        // The LIKE clauses then use the untrimmed value, so " AB " passes the check but is matched
        // with its spaces.
        if (null != frontPage.getGlobalQuery() && !"".equals(frontPage.getGlobalQuery().trim())) {
            // The OR'd LIKE clauses are grouped inside and(...), so the result reads entity
            // conditions AND (handle LIKE %q% OR site LIKE %q% ...). Without the grouping, an OR
            // would escape the entity filter.
            queryWrapper.lambda()
                    .and(i -> i.like(AccessoryLog::getHandle, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getSite, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getWorkCenter, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getShopOrder, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getSfc, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getOperation, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getStepId, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getResrce, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getLabel, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getBatch, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getItem, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getRevision, frontPage.getGlobalQuery())
                            .or().like(AccessoryLog::getCreateUser, frontPage.getGlobalQuery())
                    );
        }
        IPage<AccessoryLog> result = accessoryLogService.page(frontPage.getPagePlus(), queryWrapper);
        return R.ok(result);
    }

    
    @PostMapping
    public R save(@RequestBody AccessoryLog accessoryLog) {
        return R.ok(accessoryLogService.save(accessoryLog));
    }
    @PutMapping
    public R updateById(@RequestBody AccessoryLog accessoryLog) {
        return R.ok(accessoryLogService.updateById(accessoryLog));
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.DELETE, value = "/{id:.+}")
    public R removeById(@PathVariable("id") String id) {
        return R.ok(accessoryLogService.removeById(id));
    }

    /**
     * Takes the ids as a JSON array in a POST body, not as path segments of a DELETE.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/delete-batch")
    public R removeByIds(@RequestBody List<String> ids) {
        return R.ok(accessoryLogService.removeByIds(ids));
    }
    
    @GetMapping("/selectAccessory")
    @ResponseBody
    public R selectAccessory(@RequestParam(required =false) Map paramMap) {
    	List<AccessoryConsumDto> list = null;
    	try {
    		// The site from CommonMethods.getSite() is put into the map, replacing any site
    		// parameter the caller sent. An exception here or in the service becomes R.failed with
    		// its message.
    		paramMap.put("site", CommonMethods.getSite());
    		list = accessoryLogService.selectAccessory(paramMap);
    	}catch (Exception e) {
    		return R.failed(e.getMessage());
    	}
    	
    	return R.ok(list);
    }
    
    @GetMapping("/getItems")
    @ResponseBody
    public R getItems() {
    	List<AccessoryConsumDto> list = null;
    	try {
    		list = accessoryLogService.getItems();
    	}catch (Exception e) {
    		return R.failed(e.getMessage());
    	}
    	
    	return R.ok(list);
    }
    
    
}
