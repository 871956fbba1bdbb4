/*
 * Read-only diagnostic endpoints under api/turnk-diagnose that return trunk-line indicators from
 * TrunkLineDiagnoseService. Three handlers take a trunk-line id in the path and return lists, and
 * three take no input and return a statistics map. Every handler wraps the service output in a
 * success Result with no failure branch, so empty or null data still reads as success.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.service.impl.TrunkLineDiagnoseService;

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
 * 干线分析诊断对外接口
 */
@Api(tags = "A13 干线分析诊断接口")
@RestController
@RequestMapping("api/turnk-diagnose")
public class TrunkLineDiagnoseApi {
	/**
	 * The only dependency; each handler below is a single call to it.
	 */
	@Resource
	private TrunkLineDiagnoseService service;
	
	@ApiOperation("获取干线当日历史指标明细(饱和度,融合流量,平均速度,通行效率,停车次数,路口延误时长,拥堵时长,排队长度,路口理论通行能力,服务水平,失衡指数)")
	@ApiImplicitParam(name="gxid", paramType="path", value="干线id", dataType="String",required=true, example="2a3ea065fe4d83b41e93dd1ba2d4240e")
	@GetMapping("inter-values/{gxid}")
	public Result<List> getInterHisIndexValues(@PathVariable("gxid") String gxid){
		// The gxid goes to the service unchanged; the indicators named in the operation text are
		// whatever the service places in each list element.
		return Result.success("获取干线当日历史指标明细成功", service.getTrunkHisIndexValues(gxid));
	}
	
	@ApiOperation("获取干线当日历史指标明细(停车次数,路口延误时长,排队长度)")
	@ApiImplicitParam(name="gxid", paramType="path", value="干线id", dataType="String",required=true, example="2a3ea065fe4d83b41e93dd1ba2d4240e")
	@GetMapping("turn-values/{gxid}")
	public Result<List> getTurnHisIndexValues(@PathVariable("gxid") String gxid){
		// Calls getTrunkCrossTurnHisIndexValues instead, with the same gxid and the same success
		// message as inter-values.
		return Result.success("获取干线当日历史指标明细成功", service.getTrunkCrossTurnHisIndexValues(gxid));
	}
	
	@ApiOperation("获取干线各路口指标(延误时长、行程时间、停车次数、排队长度)")
	@ApiImplicitParam(name="gxid", paramType="path", value="干线id", dataType="String",required=true, example="2a3ea065fe4d83b41e93dd1ba2d4240e")
	@GetMapping("inter-index/{gxid}")
	public Result<List> getInterIndexValues(@PathVariable("gxid") String gxid){
		// Per-intersection values for the given gxid, returned as the service builds them.
		return Result.success("获取干线各路口指标成功", service.getTrunkIndexValues(gxid));
	}
	
	@ApiOperation("饱和度统计")
	@GetMapping("satrate-stats")
	public  Result<Map<String,Object>> getSatrateStats(){
		// Takes no parameters, so the map depends only on what the service computes at call time.
		return Result.success("获取饱和度统计成功", service.getSatrateStats());
	}
	
	@ApiOperation("失衡指数统计")
	@GetMapping("ub-stats")
	public Result<Map<String,Object>> getUbStats(){	
		// Same pattern as the saturation statistics, with a different service method.
		return Result.success("获取失衡指数统计成功", service.getUbStats());
	}
	
	@ApiOperation("排队长度统计")
	@GetMapping("pdcd-stats")
	public  Result<Map<String,Object>> getPdcdStats(){
		// Same pattern again, with the map passed through unchanged.
		return Result.success("获取排队长度统计成功", service.getPdcdStats());
	}

}
