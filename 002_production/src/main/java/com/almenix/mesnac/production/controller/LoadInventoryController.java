/*
 * Exposes HTTP endpoints under /Z-LOAD-INVENTORY and passes inventory load requests to
 * LoadInventoryService. getLoadList binds a WorkCenterDto from query parameters and returns the
 * service's map unchanged. loadInventory forwards a single record and unLoadInventory forwards a
 * list of DTOs; they return only a fixed message or nothing. The other handlers are generic
 * lookup, list, page, save, update and delete calls built on MyBatis-Plus query wrappers. No
 * handler here catches exceptions.
 */
package com.almenix.mesnac.production.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.almenix.mesnac.meapi.dto.WorkCenterDto;
import com.almenix.mesnac.production.dto.LoadInventoryDto;
import com.almenix.mesnac.production.model.LoadInventory;
import com.almenix.mesnac.production.service.LoadInventoryService;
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
@RequestMapping("/Z-LOAD-INVENTORY")
public class LoadInventoryController {

	@Autowired
	public LoadInventoryService loadInventoryService;
	
	@ResponseBody
    @GetMapping("/loadList")
    public R getLoadList(WorkCenterDto workCenterDto){
		// The service sets the map's keys; this handler neither adds entries nor filters them.
		Map<String, Object> result = loadInventoryService.getLoadInventoryList(workCenterDto);
        return R.ok(result);
    }
	
	@ResponseBody
    @GetMapping("/loadInventory")
    public R loadInventory(LoadInventory loadInventory){
		// Performs the load from a GET with query-bound fields. The message is returned only after
		// the service returns, and a service exception propagates.
		loadInventoryService.loadInventory(loadInventory);
        return R.ok("上料成功");
    }
	
	/**
	 * Takes a JSON array. The list is passed to the service as received, including when it is
	 * empty.
	 */
	@ResponseBody
    @PostMapping("/unLoadInventory")
    public R unLoadInventory(@RequestBody List<LoadInventoryDto> inventoryDtoList){
		// Returns an empty R.ok() once the service finishes; a failure inside the service
		// propagates out of the handler.
		loadInventoryService.unLoadInventory(inventoryDtoList);
        return R.ok();
    }
	
	/**
	 * The .+ pattern keeps dotted ids whole, while literal routes such as /page and /loadList take
	 * precedence.
	 */
	@ResponseBody
    @GetMapping("/{id:.+}")
    public R getLoadInventoryById(@PathVariable String id){
        return R.ok(loadInventoryService.getById(id));
    }
    @ResponseBody
    @GetMapping("")
    public R getLoadInventoryList(LoadInventory loadInventory){
        QueryWrapper<LoadInventory> queryWrapper = new QueryWrapper<LoadInventory>();
        // Fields bound from the query string onto the LoadInventory act as the match conditions.
        queryWrapper.setEntity(loadInventory);
        List<LoadInventory> result = loadInventoryService.list(queryWrapper);
        return R.ok(result);
    }

    @ResponseBody
    @GetMapping("/page")
    public R page(FrontPage<LoadInventory> frontPage, LoadInventory loadInventory) {
        QueryWrapper<LoadInventory> queryWrapper = new QueryWrapper<LoadInventory>();
        queryWrapper.setEntity(loadInventory);
        // The keyword search spans seven columns, including inventoryId and modifyUser. For
        // example, globalQuery=INV7 adds (handle LIKE %INV7% OR ... OR modifyUser LIKE %INV7%),
        // ANDed with any bound fields.
        if (null != frontPage.getGlobalQuery() && !"".equals(frontPage.getGlobalQuery().trim())) {
            queryWrapper.lambda()
                    .and(i -> i.like(LoadInventory::getHandle, frontPage.getGlobalQuery())
                            .or().like(LoadInventory::getSite, frontPage.getGlobalQuery())
                            .or().like(LoadInventory::getInventoryId, frontPage.getGlobalQuery())
                            .or().like(LoadInventory::getResrce, frontPage.getGlobalQuery())
                            .or().like(LoadInventory::getItem, frontPage.getGlobalQuery())
                            .or().like(LoadInventory::getCreateUser, frontPage.getGlobalQuery())
                            .or().like(LoadInventory::getModifyUser, frontPage.getGlobalQuery())
                    );
        }
        IPage<LoadInventory> result = loadInventoryService.page(frontPage.getPagePlus(), queryWrapper);
        return R.ok(result);
    }

    
    /**
     * Insert and update read the entity from the JSON body and return whatever the service call
     * returns.
     */
    @PostMapping
    public R save(@RequestBody LoadInventory loadInventory) {
        return R.ok(loadInventoryService.save(loadInventory));
    }
    @PutMapping
    public R updateById(@RequestBody LoadInventory loadInventory) {
        return R.ok(loadInventoryService.updateById(loadInventory));
    }

    @ResponseBody
    @RequestMapping(method = RequestMethod.DELETE, value = "/{id:.+}")
    public R removeById(@PathVariable("id") String id) {
        return R.ok(loadInventoryService.removeById(id));
    }

    /**
     * Batch delete reads the ids from a JSON array in a POST body.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/delete-batch")
    public R removeByIds(@RequestBody List<String> ids) {
        return R.ok(loadInventoryService.removeByIds(ids));
    }
    
    
}
