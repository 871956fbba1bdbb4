/*
 * Serves the warning page under api/warning through thin pass-through handlers that wrap an
 * IndexService or TsoCrossService result in a success Result, with no null or error checks of
 * their own. Crossing and signal counts, the jam-index trend and jam detail come from
 * IndexService, while the real-time indicators for one crossing or for all crossings come from
 * TsoCrossService. The export endpoint instead writes its output straight into the servlet
 * response.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.service.impl.IndexService;
import com.telveno.its.service.impl.TsoCrossService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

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
 * <p>
 * 预警信息页面总接口controller
 * </p>
 *
 */
@Api(tags = {"B01 预警信息页面总接口"})
@RestController
@RequestMapping("api/warning")
public class WarningApi {

    // Source of the counts, the jam-index series, the jam detail and the export.
    @Resource
    private IndexService indexService;
    // Source of the per-crossing and all-crossing real-time indicators.
    @Resource
    private TsoCrossService crossService;

    /**
     * 获取在线,离线,总数
     */
    @ApiOperation(value = "统计路口总数,信号机在线数,离线数")
    @GetMapping("countCross")
    public Result<Map<String, Integer>> countCross(){
        return Result.success("获取统计路口总数,信号机在线数,离线数信息成功", indexService.count());
    }

    /**
     * 获取拥堵指数变化列表
     */
    @ApiOperation(value = "拥堵指数变化列表")
    @GetMapping("jamIndexs")
    public Result<Map<String, Object>> getJamIndexs(){
        return Result.success("获取拥堵指数变化成功", indexService.getJamIndexs());
    }

    /**
     * 根据路口id获取该路口实时实体指标
     */
    @ApiOperation(value = "实时路口实体指标")
    @ApiImplicitParams(
            @ApiImplicitParam(name="interId",value = "路口ID",required = true,dataType = "String",paramType = "path", example = "1575U09DU00")
    )
    @GetMapping("index-rt/{interId}")
    public Result<Map<String, Object>> getInterIndexRt(@PathVariable("interId") String interId){
        // The interId path segment goes to the service unchanged, and whatever map comes back,
        // even null, is wrapped as success.
        return Result.success("获取实时路口实体指标信息成功", crossService.findIndexById(interId));
    }

    /**
     * 获取所有路口实时实体指标
     */
    @ApiOperation(value = "所有路口实时实体指标")
    @GetMapping("index-rt")
    public Result<List<Map<String, Object>>> selectCrossAndIndex(){
        return Result.success("获取所有路口实时实体指标信息成功", crossService.selectCrossAndIndex());
    }

    /**
     * 拥堵概览详情
     */
    @ApiOperation(value = "拥堵概览详情")
    @GetMapping("getJamDetail")
    public Result<List<Map<String, Object>>> getJamDetail(){
        return Result.success("获取拥堵概览详情成功", indexService.getJamDetail());
    }

    /**
     * 导出拥堵概览详情excel表
     */
    @ApiOperation(value = "导出拥堵概览详情excel表")
    @GetMapping("export")
    public void export(HttpServletRequest request, HttpServletResponse response) {
        // The handler returns void, not a Result, so the HTTP body is whatever IndexService writes
        // to the response.
        indexService.export(response);
    }
}
