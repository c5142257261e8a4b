/*
 * Serves the production operator screen under /sfcDataMains: resource and SFC lookups, SFC start,
 * and the complete and first-article-check actions, all delegated to PodTemplateService. The class
 * is a plain @Controller, so each handler carries @ResponseBody to write its return value as the
 * response. The complete and check handlers accept a loosely typed JSON map and convert its
 * sfcDtoList entry into SfcDto objects. They then validate the list and the resource and call the
 * service once per SFC, stopping at the first failure. Androidsfc returns a raw JSON string built
 * with fastjson instead of a wrapped result.
 */
package com.almenix.mesnac.production.controller;

import com.alibaba.fastjson.JSONObject;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.almenix.mesnac.common.util.StringUtil;
import com.almenix.mesnac.meapi.dto.LogisticsDto;
import com.almenix.mesnac.meapi.dto.SfcDto;
import com.almenix.mesnac.meapi.dto.WorkCenterDto;
import com.almenix.mesnac.meapi.model.Sfc;
import com.almenix.mesnac.meapi.service.RouterService;
import com.almenix.mesnac.production.service.PodTemplateService;
import com.almenix.modular.core.exception.BaseException;
import com.almenix.modular.core.util.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/sfcDataMains")
public class PodTemplateController {

    @Autowired
    public PodTemplateService podTemplateService;

    @Autowired
    private RouterService routerService;

    @ResponseBody
    @GetMapping("/resrceEnter")
    public R resrceEnter(WorkCenterDto workCenterDto) {
        return R.ok(podTemplateService.resrceEnter(workCenterDto));
    }

    @ResponseBody
    @GetMapping("/sfcEnter")
    public R sfcEnter(SfcDto sfcDto) {
        return R.ok(podTemplateService.sfcEnter(sfcDto));
    }

    @ResponseBody
    @GetMapping("/Androidsfc")
    public String Androidsfc(@RequestParam("sfc") String sfc, @RequestParam("site") String site) {
        // Scansfc receives site and sfc as keys of a raw map.
        Map paramMap = new HashMap();
        paramMap.put("site", site);
        paramMap.put("sfc", sfc);
        LogisticsDto result = podTemplateService.Scansfc(paramMap);

        // When the service returns nothing, the client gets the four-character text null rather
        // than an empty body.
        return Optional.ofNullable(result).map(t -> JSONObject.toJSONString(t)).orElse("null");
    }

    @ResponseBody
    @PostMapping("/sfcStart")
    public R sfcStart(@RequestBody Map<String, Object> map) {
        podTemplateService.sfcStart(map);
        return R.ok();
    }

    @ResponseBody
    @PostMapping("/sfcComplete")
    public R sfcComplete(@RequestBody Map<String, Object> map) {
        // Jackson binds the nested objects in the body as maps, so this cast is unchecked;
        // convertValue then maps each entry onto SfcDto fields. A missing sfcDtoList stays null
        // and is rejected below.
        List<SfcDto> sfcDtoList = (List<SfcDto>) map.get("sfcDtoList");
        ObjectMapper mapper = new ObjectMapper();
        sfcDtoList = mapper.convertValue(sfcDtoList, new TypeReference<List<SfcDto>>() {
        });
        String resrce = (String) map.get("resrce");
        // shopOrder is not validated and may be passed on as null.
        String shoporder = (String) map.get("shopOrder");

        if (sfcDtoList == null || sfcDtoList.size() < 1) {
            throw new BaseException("作业列表不能为空");
        }
        if (StringUtil.isBlank(resrce)) {
            throw new BaseException("资源不能为空");
        }

        ArrayList<String> sfcList = new ArrayList<String>();

        try {
            // SFCs are completed one at a time in list order. If one throws, the loop stops and
            // the failed response carries the values returned before the failure together with the
            // error message. Example: for [A, B, C] where B fails, the list holds only A's result.
            for (SfcDto sfcDto : sfcDtoList) {
                String completeSfc = podTemplateService.sfcComplete(sfcDto, resrce, shoporder);
                sfcList.add(completeSfc);
            }
        } catch (Exception e) {
            return R.failed(sfcList, e.getMessage());
        }

        return R.ok();
    }

    @ResponseBody
    @PostMapping("/sfcFirtCheck")
    public R sfcFirtCheck(@RequestBody Map<String, Object> map) {
        List<SfcDto> sfcDtoList = (List<SfcDto>) map.get("sfcDtoList");
        ObjectMapper mapper = new ObjectMapper();
        sfcDtoList = mapper.convertValue(sfcDtoList, new TypeReference<List<SfcDto>>() {
        });
        String resrce = (String) map.get("resrce");
        String shoporder = (String) map.get("shopOrder");

        if (sfcDtoList == null || sfcDtoList.size() < 1) {
            throw new BaseException("作业列表不能为空");
        }
        // First-article check accepts exactly one SFC, so the loop below runs once.
        if (sfcDtoList.size() != 1) {
            throw new BaseException("只能选择一条数据");
        }
        // A quantity of exactly 1 is refused with a message naming the SFC, while 2 or 0.5 pass.
        // This test runs before the resource check, so a single-piece SFC is reported even when
        // resrce is blank.
        if (sfcDtoList.get(0).getQty().doubleValue() == 1) {
            throw new BaseException("SFC:" + sfcDtoList.get(0).getSfc() + "数量为1,无法执行首件报检");
        }
        if (StringUtil.isBlank(resrce)) {
            throw new BaseException("资源不能为空");
        }

        ArrayList<String> sfcList = new ArrayList<String>();

        // Failures are handled as in sfcComplete: the first exception ends the loop and becomes a
        // failed response.
        try {
            for (SfcDto sfcDto : sfcDtoList) {
                String checkedSfc = podTemplateService.sfcFirtCheck(sfcDto, resrce, shoporder);
                sfcList.add(checkedSfc);
            }
        } catch (Exception e) {
            return R.failed(sfcList, e.getMessage());
        }

        return R.ok();
    }

    @ResponseBody
    @GetMapping("/getSfcInfo")
    public R getSfcInfo(SfcDto sfcDto) {
        return R.ok(podTemplateService.getSfcInfo(sfcDto));
    }

    @ResponseBody
    @GetMapping("/getInfoBySfc")
    public R getInfoBySfc(Sfc sfc) {
        return R.ok(podTemplateService.getInfoBySfc(sfc));
    }

}
