/*
 * Serves /Z-WORK-SHOP-TRANSFER for workshop transfer records. It lists what can be sent out or
 * taken in, performs transfers out and in, and reads the stored transfers. Lists and transfers go
 * through WorkShopTransferService. Transfer numbers come from a custom query on
 * WorkShopTransferMapper, which is injected alongside the service. The paged search and the
 * transfer number lookup force the site to CommonMethods.getSite(), while the plain list and id
 * lookup use whatever the caller sends.
 */
package com.almenix.mesnac.production.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.almenix.mesnac.production.dto.WorkShopTransferDto;
import com.almenix.mesnac.production.mapper.WorkShopTransferMapper;
import com.almenix.mesnac.production.model.WorkShopTransfer;
import com.almenix.mesnac.production.service.WorkShopTransferService;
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

/**
 * <p>
 * 车间转移表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/Z-WORK-SHOP-TRANSFER")
public class WorkShopTransferController {

	@Autowired
	public WorkShopTransferService workShopTransferService;

	@Autowired
	public WorkShopTransferMapper workShopTransferMapper;

	/**
	 * Spring fills the DTO from query parameters, and the service alone decides how they filter
	 * the out list.
	 */
	@ResponseBody
	@GetMapping("getOutList")
	public R getOutList(WorkShopTransferDto workShopTransferDto) {
		List<WorkShopTransferDto> result = workShopTransferService.getOutList(workShopTransferDto);
		return R.ok(result);
	}

	@ResponseBody
	@GetMapping("getInList")
	public R getInList(WorkShopTransferDto workShopTransferDto) {
		List<WorkShopTransferDto> result = workShopTransferService.getInList(workShopTransferDto);
		return R.ok(result);
	}

	/**
	 * transferOut takes its SFCs as one query string parameter, while transferIn below takes a
	 * JSON array body; the service defines how that single string is read.
	 */
	@ResponseBody
	@GetMapping("/transferOut")
	public R transferOut(String sfcs) {
		return R.ok(workShopTransferService.transferOut(sfcs));
	}

	/**
	 * Any result of the service call is discarded and an empty R.ok is returned.
	 */
	@ResponseBody
	@PostMapping("/transferIn")
	public R transferIn(@RequestBody List<String> sfcs) {
		workShopTransferService.transferIn(sfcs);
		return R.ok();
	}

	@ResponseBody
	@GetMapping("/page")
	public R page(FrontPage<WorkShopTransfer> frontPage, WorkShopTransfer workShopTransfer) {
		QueryWrapper<WorkShopTransfer> queryWrapper = new QueryWrapper<>();
		// This overwrites any site the caller sent, so paging only covers transfers of the site
		// CommonMethods.getSite() returns.
		workShopTransfer.setSite(CommonMethods.getSite());
		queryWrapper.setEntity(workShopTransfer);
		// Only the transfer number is searched by substring, and only when the trimmed global
		// query is not empty.
		if (frontPage.getGlobalQuery() != null && !"".equals(frontPage.getGlobalQuery().trim())) {
			queryWrapper.lambda().and(wrapper -> wrapper
					.like(WorkShopTransfer::getTransferNo, frontPage.getGlobalQuery()));
		}
		IPage<WorkShopTransfer> result = workShopTransferService.page(frontPage.getPagePlus(), queryWrapper);
		return R.ok(result);
	}

	@ResponseBody
	@GetMapping("/{id:.+}")
	public R getWorkShopTransferById(@PathVariable String id) {
		return R.ok(workShopTransferService.getById(id));
	}

	@ResponseBody
	@GetMapping("")
	public R getWorkShopTransferList(WorkShopTransfer workShopTransfer) {
		QueryWrapper<WorkShopTransfer> queryWrapper = new QueryWrapper<>();
		queryWrapper.setEntity(workShopTransfer);
		List<WorkShopTransfer> result = workShopTransferService.list(queryWrapper);
		return R.ok(result);
	}

	@ResponseBody
	@GetMapping("/transferNo")
	public R getTransferNo(WorkShopTransfer workShopTransfer) {
		QueryWrapper<WorkShopTransfer> queryWrapper = new QueryWrapper<>();
		// Same site forcing as in page; the wrapper's conditions go into the mapper's own
		// getTransferNo query, so how they apply depends on that query's SQL.
		workShopTransfer.setSite(CommonMethods.getSite());
		queryWrapper.setEntity(workShopTransfer);
		List<WorkShopTransfer> result = workShopTransferMapper.getTransferNo(queryWrapper);
		return R.ok(result);
	}

	@PostMapping
	public R save(@RequestBody WorkShopTransfer workShopTransfer) {
		return R.ok(workShopTransferService.save(workShopTransfer));
	}

	@PutMapping
	public R updateById(@RequestBody WorkShopTransfer workShopTransfer) {
		return R.ok(workShopTransferService.updateById(workShopTransfer));
	}

	@ResponseBody
	@RequestMapping(value = "/{id:.+}", method = RequestMethod.DELETE)
	public R removeById(@PathVariable("id") String id) {
		return R.ok(workShopTransferService.removeById(id));
	}

	/**
	 * Deleting several ids uses POST with a JSON array body.
	 */
	@ResponseBody
	@RequestMapping(value = "/delete-batch", method = RequestMethod.POST)
	public R removeByIds(@RequestBody List<String> ids) {
		return R.ok(workShopTransferService.removeByIds(ids));
	}
}
