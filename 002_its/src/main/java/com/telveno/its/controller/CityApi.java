/*
 * Outward-facing read endpoints for the city system, both keyed by a sub-area id taken from the
 * path. One returns the jam-index series as a map and the other returns the current jam index as a
 * Double. Each comes from one CityService call wrapped in Result.success.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.service.impl.CityService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 城市系统总接口，用于与城市系统传递信息
 * </p>
 *
 */
@Api(tags = "Z01 城市系统外接总接口")
@RestController
@RequestMapping("api/city")
public class CityApi {
    @Resource
    private CityService service;

    @ApiOperation(value = "根据子区域id获取拥堵指数变化列表")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "subAreaId", value = "子区域ID", required = true, dataType = "String", paramType = "path", example = "08512002")
    )
    @GetMapping("jamIndexs/{subAreaId}")
    public Result<Map<String, Object>> getJamIndexs(@PathVariable("subAreaId") String subAreaId) {
        // The subAreaId is forwarded unchecked, and every call is wrapped as success, because this
        // class builds no failure Result.
        return Result.success("根据子区域id获取拥堵指数变化列表成功",service.getJamIndexs(subAreaId));
    }

    @ApiOperation(value = "根据子区域id获取当前拥堵指数")
    @ApiImplicitParams(
            @ApiImplicitParam(name = "subAreaId", value = "子区域ID", required = true, dataType = "String", paramType = "path", example = "08512002")
    )
    @GetMapping("currJamIndex/{subAreaId}")
    public Result<Double> getCurrJamIndex(@PathVariable("subAreaId") String subAreaId) {
        // A null from the service would still be wrapped as success with an empty value.
        return Result.success("根据子区域id获取当前拥堵指数成功",service.getCurrJamIndex(subAreaId));
    }
}
