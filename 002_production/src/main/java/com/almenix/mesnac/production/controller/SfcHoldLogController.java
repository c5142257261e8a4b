/*
 * Serves HTTP endpoints under /Z-SFC-HOLD-LOG for SFC hold log records. It offers one bulk hold
 * action plus the usual fetch by id, list, paged search, save, update and delete calls. Each
 * method only turns the request into a list, an id or a MyBatis-Plus QueryWrapper and passes it to
 * the injected SfcHoldLogService, then returns what the service gives back through R.ok. No state
 * is kept between calls apart from the shared service reference.
 */
package com.almenix.mesnac.production.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.almenix.mesnac.production.model.SfcHoldLog;
import com.almenix.mesnac.production.service.SfcHoldLogService;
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

/**
 * <p>
 * sfc_hold_log 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/Z-SFC-HOLD-LOG")
public class SfcHoldLogController {

	@Autowired
	public SfcHoldLogService sfcHoldLogService;

	/**
	 * The JSON body is read as a generic map, so the entry under sfcHoldLogList holds plain
	 * Jackson maps rather than SfcHoldLog objects; the cast on the next line is unchecked and
	 * converts nothing.
	 */
	@ResponseBody
	@PostMapping("/sfcHold")
	public R sfcHold(@RequestBody Map<String, Object> map) {
		List<SfcHoldLog> sfcHoldLogList = (List<SfcHoldLog>) map.get("sfcHoldLogList");
		// convertValue builds real SfcHoldLog instances from those maps; without it the service
		// would get map elements where it expects SfcHoldLog. A new ObjectMapper with default
		// settings is used, not the one Spring configures.
		ObjectMapper mapper = new ObjectMapper();
		sfcHoldLogList = mapper.convertValue(sfcHoldLogList, new TypeReference<List<SfcHoldLog>>() {
		});
		sfcHoldLogService.sfcHold(sfcHoldLogList);
		return R.ok();
	}

	/**
	 * The .+ pattern keeps a dotted id whole. GET /page goes to the more specific literal mapping
	 * below, so "page" is never looked up as an id.
	 */
	@ResponseBody
	@GetMapping("/{id:.+}")
	public R getSfcHoldLogById(@PathVariable String id) {
		return R.ok(sfcHoldLogService.getById(id));
	}

	/**
	 * Spring binds query parameters onto sfcHoldLog, and setEntity turns each non-null field into
	 * an equality condition; with no parameters every row is returned.
	 */
	@ResponseBody
	@GetMapping("")
	public R getSfcHoldLogList(SfcHoldLog sfcHoldLog) {
		QueryWrapper<SfcHoldLog> queryWrapper = new QueryWrapper<>();
		queryWrapper.setEntity(sfcHoldLog);
		List<SfcHoldLog> result = sfcHoldLogService.list(queryWrapper);
		return R.ok(result);
	}

	@ResponseBody
	@GetMapping("/page")
	public R page(FrontPage<SfcHoldLog> frontPage, SfcHoldLog sfcHoldLog) {
		QueryWrapper<SfcHoldLog> queryWrapper = new QueryWrapper<>();
		queryWrapper.setEntity(sfcHoldLog);
		// A blank or whitespace-only global query adds nothing. Otherwise and(...) puts the LIKE
		// checks in parentheses, so a match on any one column is enough while all bound equalities
		// still apply. The untrimmed value is what gets matched. Example: globalQuery "A1" with
		// site bound to "S" gives site = 'S' AND (handle LIKE '%A1%' OR ... OR create_user LIKE
		// '%A1%').
		if (frontPage.getGlobalQuery() != null && !"".equals(frontPage.getGlobalQuery().trim())) {
			queryWrapper.lambda().and(wrapper -> wrapper
					.like(SfcHoldLog::getHandle, frontPage.getGlobalQuery()).or()
					.like(SfcHoldLog::getSite, frontPage.getGlobalQuery()).or()
					.like(SfcHoldLog::getSfcDispatchBo, frontPage.getGlobalQuery()).or()
					.like(SfcHoldLog::getSfc, frontPage.getGlobalQuery()).or()
					.like(SfcHoldLog::getStepId, frontPage.getGlobalQuery()).or()
					.like(SfcHoldLog::getOperation, frontPage.getGlobalQuery()).or()
					.like(SfcHoldLog::getType, frontPage.getGlobalQuery()).or()
					.like(SfcHoldLog::getCreateUser, frontPage.getGlobalQuery()));
		}
		IPage<SfcHoldLog> result = sfcHoldLogService.page(frontPage.getPagePlus(), queryWrapper);
		return R.ok(result);
	}

	@PostMapping
	public R save(@RequestBody SfcHoldLog sfcHoldLog) {
		return R.ok(sfcHoldLogService.save(sfcHoldLog));
	}

	@PutMapping
	public R updateById(@RequestBody SfcHoldLog sfcHoldLog) {
		return R.ok(sfcHoldLogService.updateById(sfcHoldLog));
	}

	@ResponseBody
	@RequestMapping(value = "/{id:.+}", method = RequestMethod.DELETE)
	public R removeById(@PathVariable("id") String id) {
		return R.ok(sfcHoldLogService.removeById(id));
	}

	/**
	 * Deleting several ids uses POST with a JSON array of ids as the body.
	 */
	@ResponseBody
	@RequestMapping(value = "/delete-batch", method = RequestMethod.POST)
	public R removeByIds(@RequestBody List<String> ids) {
		return R.ok(sfcHoldLogService.removeByIds(ids));
	}
}
