/*
 * Read-only endpoints for area diagnosis. One returns an area's same-day indicator history by area
 * id; three take no input and return saturation, imbalance and overflow statistics. Each handler
 * calls the injected service once and wraps its value in Result.success with a fixed message.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.service.impl.AreaDiagnoseService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 区域分析诊断API
 * </p>
 *
 */
@Api(tags = "A14 区域分析诊断接口")
@RestController
@RequestMapping("api/area-diagnose")
public class AreaDiagnoseApi {
    @Resource
    private AreaDiagnoseService service;

    @ApiOperation(value = "获取区域当日历史指标明细(饱和度、溢流、失衡，流量)")
    @ApiImplicitParam(name = "areaId", paramType = "path", value = "区域id", dataType = "String", required = true, example = "2a3ea065fe4d83b41e93dd1ba2d4240e")
    @GetMapping("inter-values/{areaId}")
    public Result<List> getInterHisIndexValues(@PathVariable("areaId") String areaId) {
        // The areaId path segment goes to the service unchecked, and the returned list is wrapped
        // as is, so an empty or null list is still reported as success.
        return Result.success("获取区域当日历史指标明细成功",service.getAreaHisIndexValues(areaId));
    }

    @ApiOperation(value = "饱和度统计")
    @GetMapping("satrate-stats")
    public Result<Map<String, Object>> getSatrateStats() {
        // Nothing in this class builds a failure Result, so the statistics endpoints report
        // success for whatever map the service returns.
        return Result.success("获取饱和度统计成功",service.getSatrateStats());
    }

    @ApiOperation(value = "失衡指数统计")
    @GetMapping("ub-stats")
    public Result<Map<String, Object>> getUbStats() {
        return Result.success("获取失衡指数统计成功",service.getUbStats());
    }

    @ApiOperation(value = "溢流指数统计")
    @GetMapping("pdcd-stats")
    public Result<Map<String, Object>> getPdcdStats() {
        return Result.success("获取溢流指数统计成功",service.getPdcdStats());
    }
}
