/*
 * Serves /Z-SFC-SCRAP with fetch, list, paged search, save, update and delete calls over scrap
 * records through SfcScrapService, plus three scrap-specific actions. Looking up scrap data for an
 * SFC goes to AnomalyService. The scrap action and the document export go to SfcScrapService. The
 * query endpoints build MyBatis-Plus wrappers from bound request fields, which act as equalities,
 * and an optional global LIKE search across the text columns.
 */
package com.almenix.mesnac.production.controller;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.almenix.mesnac.common.service.AnomalyService;
import com.almenix.mesnac.production.model.SfcScrap;
import com.almenix.mesnac.production.service.SfcScrapService;
import com.almenix.modular.core.util.FrontPage;
import com.almenix.modular.core.util.R;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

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
 * sfc报废前端控制器
 * </p>
 */
@RestController
@RequestMapping("/Z-SFC-SCRAP")
public class SfcScrapController {

	@Autowired
	public SfcScrapService sfcScrapService;

	@Autowired
	private AnomalyService anomalyService;

	/**
	 * The .+ pattern keeps dotted ids whole, and literal paths such as /page and /getScrapDtoBysfc
	 * are matched by their own mappings first.
	 */
	@ResponseBody
	@GetMapping("/{id:.+}")
	public R getSfcScrapById(@PathVariable String id) {
		return R.ok(sfcScrapService.getById(id));
	}

	/**
	 * Query parameters bind onto sfcScrap, and each non-null field becomes an equality in the
	 * WHERE clause; with none set, every row is returned.
	 */
	@ResponseBody
	@GetMapping("")
	public R getSfcScrapList(SfcScrap sfcScrap) {
		QueryWrapper<SfcScrap> queryWrapper = new QueryWrapper<>();
		queryWrapper.setEntity(sfcScrap);
		List<SfcScrap> result = sfcScrapService.list(queryWrapper);
		return R.ok(result);
	}

	@ResponseBody
	@GetMapping("/page")
	public R page(FrontPage<SfcScrap> frontPage, SfcScrap sfcScrap) {
		QueryWrapper<SfcScrap> queryWrapper = new QueryWrapper<>();
		queryWrapper.setEntity(sfcScrap);
		// The global search matches by substring on ten columns, among them reason and the
		// created, modified and duty users. The and(...) groups them in parentheses so they
		// combine with AND against the bound fields, not OR. A whitespace-only value adds no
		// condition.
		if (frontPage.getGlobalQuery() != null && !"".equals(frontPage.getGlobalQuery().trim())) {
			queryWrapper.lambda().and(wrapper -> wrapper
					.like(SfcScrap::getHandle, frontPage.getGlobalQuery()).or()
					.like(SfcScrap::getSite, frontPage.getGlobalQuery()).or()
					.like(SfcScrap::getSfc, frontPage.getGlobalQuery()).or()
					.like(SfcScrap::getOperation, frontPage.getGlobalQuery()).or()
					.like(SfcScrap::getStepId, frontPage.getGlobalQuery()).or()
					.like(SfcScrap::getType, frontPage.getGlobalQuery()).or()
					.like(SfcScrap::getReason, frontPage.getGlobalQuery()).or()
					.like(SfcScrap::getCreatedUser, frontPage.getGlobalQuery()).or()
					.like(SfcScrap::getModifiedUser, frontPage.getGlobalQuery()).or()
					.like(SfcScrap::getDutyUser, frontPage.getGlobalQuery()));
		}
		IPage<SfcScrap> result = sfcScrapService.page(frontPage.getPagePlus(), queryWrapper);
		return R.ok(result);
	}

	@PostMapping
	public R save(@RequestBody SfcScrap sfcScrap) {
		return R.ok(sfcScrapService.save(sfcScrap));
	}

	@PutMapping
	public R updateById(@RequestBody SfcScrap sfcScrap) {
		return R.ok(sfcScrapService.updateById(sfcScrap));
	}

	@ResponseBody
	@RequestMapping(value = "/{id:.+}", method = RequestMethod.DELETE)
	public R removeById(@PathVariable("id") String id) {
		return R.ok(sfcScrapService.removeById(id));
	}

	/**
	 * Deleting several ids uses POST with a JSON array body.
	 */
	@ResponseBody
	@RequestMapping(value = "/delete-batch", method = RequestMethod.POST)
	public R removeByIds(@RequestBody List<String> ids) {
		return R.ok(sfcScrapService.removeByIds(ids));
	}

	/**
	 * Any exception from the lookup is caught and returned through R.failed with a fixed prefix
	 * and the exception message, so it never reaches Spring's error handling. The service receives
	 * abnormalNo first, then site and sfc.
	 */
	@GetMapping("/getScrapDtoBysfc")
	public R getScrapDtoBysfc(String site ,String abnormalNo,String sfc){
		try {
			return R.ok(anomalyService.getScrapDtoBysfc(abnormalNo,site,sfc));
		}catch (Exception e){
			return R.failed("产品报废检索报错:"+e.getMessage());
		}
	}
	/**
	 * The body arrives as an untyped map and is passed whole to the service, so which keys are
	 * required is decided by sfcScrapService.scrap, not here.
	 */
	@PostMapping("/scrap")
	public R scrap(@RequestBody HashMap<String,Object>param){
		return R.ok(sfcScrapService.scrap(param));
	}

	/**
	 * shopOrder and sfc are plain optional query parameters, so a missing one reaches the service
	 * as null.
	 */
	@GetMapping("/generatorWord")
	public void generatorWord(String shopOrder,String sfc, HttpServletRequest request, HttpServletResponse response){
		// The servlet request and response go straight to the service, which sends the file as the
		// whole answer; nothing is written after it.
		sfcScrapService.generatorWord(shopOrder,sfc,response,request);
	}
}
