/*
 * Serves the diagnosis REST endpoints under api/diagnose. Each handler passes its path values, or
 * nothing, to the injected DiagnoseService and wraps what comes back in a Result with a fixed
 * success message. No handler checks the service's answer, so a null or empty payload is still
 * reported as success. The export endpoint works differently: it gathers query parameters into a
 * map and gives the service the servlet response itself, so any output has to be written by the
 * service. The controller keeps no state beyond the service reference.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.service.impl.DiagnoseService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 诊断接口
 */
@Api(tags = "B02 分析诊断接口")
@RestController
@RequestMapping("api/diagnose")
public class DiagnoseApi {


    @Resource
    private DiagnoseService service;

    /**
     * The raw List return type means the element type is not checked at compile time. interId is
     * taken from the path segment and passed on as-is.
     */
    @ApiOperation(value = "获取路口当日历史指标明细(饱和度,融合流量,平均速度,通行效率,停车次数,路口延误时长,拥堵时长,排队长度,路口理论通行能力,服务水平,失衡指数)")
    @ApiImplicitParam(name = "interId", paramType = "path", value = "路口id", dataType = "String", required = true, example = "1575U09DU00")
    @GetMapping("inter-values/{interId}")
    public Result<List> getInterHisIndexValues(@PathVariable("interId") String interId) {
        return Result.success("获取路口当日历史指标明细成功", service.getInterHisIndexValues(interId));
    }


    /**
     * Same shape as inter-values: the interId path segment goes straight to the service, and its
     * list is returned unchecked.
     */
    @ApiOperation(value = "获取信号灯进口道路口车流转向指标(延误时长、行程时间、停车次数、排队长度)")
    @ApiImplicitParam(name = "interId", paramType = "path", value = "路口id", dataType = "String", required = true, example = "1575U09DU00")
    @GetMapping(value = "inter-frid-index/{interId}")
    public Result<List> getInterFridIndexValues(@PathVariable("interId") String interId) {
        return Result.success("获取信号灯进口道路口车流转向指标成功", service.getInterFridIndexValues(interId));
    }

    /**
     * The Top20 limit named in the description is not applied here; any cap on the list length
     * comes from the service.
     */
    @ApiOperation(value = "获取失衡指数Top20")
    @GetMapping("unbalance")
    public Result<List> unbalance() {
        return Result.success("获取失衡指数Top20成功", service.selectUnbalanceRank());
    }

    @ApiOperation(value = "获取过饱和指数Top20")
    @GetMapping("saturation")
    public Result<List> saturation() {
        return Result.success("获取过饱和指数Top20成功", service.selectSatRank());
    }

    /**
     * The path says overflow while the description speaks of queue length; the ranking is whatever
     * selectOverflowsRank returns.
     */
    @ApiOperation(value = "获取排队长度Top20")
    @GetMapping("overflow")
    public Result<List> overflow() {
        return Result.success("获取排队长度Top20成功", service.selectOverflowsRank());
    }

    @ApiOperation("历史指标明细")
    @ApiImplicitParams({
            // Spring converts beginHour and endHour to int, so a non-numeric segment fails before
            // the handler runs. The date stays a String and is not parsed here. For example,
            // getHisIndex/0VTH2096450/date/2020-07-16/from/7/to/9 yields lkid "0VTH2096450", date
            // "2020-07-16", beginHour 7 and endHour 9. The two hours are passed in the order
            // given.
            @ApiImplicitParam(name = "lkid", value = "路口id", required = true, dataType = "String", paramType = "path", example = "0VTH2096450"),
            @ApiImplicitParam(name = "date", value = "日期", required = true, dataType = "String", paramType = "path", example = "2020-07-16"),
            @ApiImplicitParam(name = "beginHour", value = "开始时刻", required = true, dataType = "int", paramType = "path", example = "7"),
            @ApiImplicitParam(name = "endHour", value = "结束时刻", required = true, dataType = "int", paramType = "path", example = "9")
    })
    @GetMapping("getHisIndex/{lkid}/date/{date}/from/{beginHour}/to/{endHour}")
    public Result<List<Map<String, Object>>> getHisIndex(@PathVariable("lkid") String lkid, @PathVariable("date") String date,
                                                         @PathVariable("beginHour") int beginHour, @PathVariable("endHour") int endHour) {
        return Result.success("获取历史指标明细成功", service.getHisIndex(lkid, date, beginHour, endHour));
    }

    @ApiOperation(value = "导出路口历史明细excel表 " + " (需要lkid、date、beginHour、endHour、idx参数)")
    @GetMapping("export")
    public void export(HttpServletRequest request, HttpServletResponse response) {
        // Unlike getHisIndex, these values come from the query string, not the path. getParameter
        // returns null for an absent parameter, so all five keys are always present but may hold
        // null. The hours stay Strings rather than ints. The key names must match what
        // service.export reads.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("lkid", request.getParameter("lkid"));
        map.put("date", request.getParameter("date"));
        map.put("beginHour", request.getParameter("beginHour"));
        map.put("endHour", request.getParameter("endHour"));
        map.put("idx", request.getParameter("idx"));
        // The method returns nothing, so the body and headers sent back depend entirely on what
        // the service writes to the response.
        service.export(map, response);
    }

    /**
     * Returns a map rather than a list; its keys are defined by selectjam.
     */
    @ApiOperation(value = "获取拥堵")
    @GetMapping(value = "jam")
    public Result<Map<String, Object>> jam() {
        return Result.success("获取拥堵信息成功", service.selectjam());
    }

    @ApiOperation(value = "饱和度统计")
    @GetMapping("satrate-stats")
    public Result<Map<String, Object>> getSatrateStats() {
        return Result.success("获取饱和度统计成功", service.getSatrateStats());
    }

    /**
     * This stats endpoint and the two around it share one form: no input, and whatever map the
     * service builds is returned under a fixed message.
     */
    @ApiOperation(value = "失衡指数统计")
    @GetMapping("ub-stats")
    public Result<Map<String, Object>> getUbStats() {
        return Result.success("获取失衡指数统计成功", service.getUbStats());
    }

    @ApiOperation(value = "排队长度统计")
    @GetMapping("pdcd-stats")
    public Result<Map<String, Object>> getPdcdStats() {
        return Result.success("获取排队长度统计成功", service.getPdcdStats());
    }


}
