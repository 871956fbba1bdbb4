/*
 * Administrative POST endpoints fill the base data for signals, areas, jurisdictions,
 * intersections, branches, lanes, roads and road sections by calling the matching BaseInfoService
 * method. Every endpoint first compares the password request parameter with the PASSWORD field;
 * when they differ it returns Result.fail and calls nothing on the service. The operation labels
 * number the steps from 0 to 6, but this class does not enforce any order between them, so each
 * endpoint can be called alone or repeatedly.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.service.impl.BaseInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 初始化基础数据
 * </p>
 *
 */
@Api(tags = "01 初始化基础数据接口")
@RestController
@RequestMapping("baseinfo")
public class BaseInfoApi {
    /**
     * All endpoints share this single accepted value; calling equals on this non-null constant
     * makes a null argument compare false rather than throw.
     */
    private final String PASSWORD = "<PASSWORD>";

    @Resource
    private BaseInfoService service;

    @ApiOperation(value = "0.初始化城市内所有信号灯信息")
    @ApiImplicitParam(name = "password", value = "密码", required = true, dataType = "String")
    @PostMapping("init")
    public Result<String> init(@RequestParam(value = "password") String passsword) {
        // The password parameter is required, so Spring answers a request without it before this
        // method runs; a wrong value returns the failure Result without touching the service.
        if (PASSWORD.equals(passsword)) {
            // Unlike the other endpoints, init passes the service's return value to Result.success
            // instead of a fixed success text.
            return Result.success(service.init());
        } else {
            return Result.fail("密码错误");
        }
    }

    @ApiOperation(value = "1.初始化区域信息")
    @ApiImplicitParam(name = "password", value = "密码", required = true, dataType = "String")
    @PostMapping("area")
    public Result<String> area(@RequestParam(value = "password") String passsword) {
        if (PASSWORD.equals(passsword)) {
            // The service call's outcome is not inspected, so the fixed success text is returned
            // whenever the call completes without throwing.
            service.area();
            return Result.success("初始化区域信息成功");
        } else {
            return Result.fail("密码错误");
        }
    }

    @ApiOperation(value = "1-1.初始化管辖区域信息（可先不使用）")
    @ApiImplicitParam(name = "password", value = "密码", required = true, dataType = "String")
    @PostMapping("govunit")
    public Result<String> govunit(@RequestParam(value = "password") String passsword) {
        if (PASSWORD.equals(passsword)) {
            // Same password check as the others; the label marks this step as one that need not be
            // run yet.
            service.govunit();
            return Result.success("初始化管辖区域信息成功");
        } else {
            return Result.fail("密码错误");
        }
    }

    @ApiOperation(value = "2-1.初始化路口信息")
    @ApiImplicitParam(name = "password", value = "密码", required = true, dataType = "String")
    @PostMapping("cross1")
    public Result<String> cross1(@RequestParam(value = "password") String passsword) {
        if (PASSWORD.equals(passsword)) {
            // Starts the intersection step; the branch and lane steps further down also work per
            // intersection through their interId variants.
            service.cross1();
            return Result.success("初始化路口信息成功");
        } else {
            return Result.fail("密码错误");
        }
    }

    @ApiOperation(value = "3.初始化所有道路分支信息")
    @ApiImplicitParam(name = "password", value = "密码", required = true, dataType = "String")
    @PostMapping("listBranch")
    public Result<String> listBranch(@RequestParam(value = "password") String passsword) {
        if (PASSWORD.equals(passsword)) {
            // Covers all branches at once; branch/{interId} below does the same for a single
            // intersection.
            service.listBranch();
            return Result.success("初始化所有道路分支信息成功");
        } else {
            return Result.fail("密码错误");
        }
    }

    @ApiOperation(value = "3-1.初始化单个路口的道路分支信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "password", value = "密码", required = true, dataType = "String"),
            @ApiImplicitParam(name = "interId", value = "路口id", required = true, dataType = "String")
    })
    @PostMapping("branch/{interId}")
    public Result<String> branch(@PathVariable("interId") String interId, @RequestParam(value = "password") String passsword) {
        // The interId path segment reaches the service without checks, and only once the password
        // matches.
        if (PASSWORD.equals(passsword)) {
            service.branchById(interId);
            return Result.success("初始化单个路口的道路分支信息成功");
        } else {
            return Result.fail("密码错误");
        }
    }

    @ApiOperation(value = "4.初始化所有车道信息")
    @ApiImplicitParam(name = "password", value = "密码", required = true, dataType = "String")
    @PostMapping("listLane")
    public Result<String> listLane(@RequestParam(value = "password") String passsword) {
        if (PASSWORD.equals(passsword)) {
            // Covers all lanes at once; lane/{interId} below limits the same work to one
            // intersection.
            service.listLane();
            return Result.success("初始化所有车道信息成功");
        } else {
            return Result.fail("密码错误");
        }
    }

    @ApiOperation(value = "4-1.初始化单个路口的车道信息")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "password", value = "密码", required = true, dataType = "String"),
            @ApiImplicitParam(name = "interId", value = "路口id", required = true, dataType = "String")
    })
    @PostMapping("lane/{interId}")
    public Result<String> lane(@PathVariable("interId") String interId, @RequestParam(value = "password") String passsword) {
        if (PASSWORD.equals(passsword)) {
            service.laneById(interId);
            return Result.success("初始化单个路口的车道信息成功");
        } else {
            return Result.fail("密码错误");
        }
    }

    @ApiOperation(value = "5.初始化所有道路信息")
    @ApiImplicitParam(name = "password", value = "密码", required = true, dataType = "String")
    @PostMapping("road")
    public Result<String> road(@RequestParam(value = "password") String passsword) {
        if (PASSWORD.equals(passsword)) {
            service.road();
            return Result.success("初始化所有道路信息成功");
        } else {
            return Result.fail("密码错误");
        }
    }

    @ApiOperation(value = "6.初始化所有路段信息")
    @ApiImplicitParam(name = "password", value = "密码", required = true, dataType = "String")
    @PostMapping("road-seciton")
    public Result<String> roadSeciton(@RequestParam(value = "password") String passsword) {
        if (PASSWORD.equals(passsword)) {
            // Clients must call the path road-seciton exactly as spelled in the mapping; the
            // handler maps it to service.roadSection.
            service.roadSection();
            return Result.success("初始化所有路段信息成功");
        } else {
            return Result.fail("密码错误");
        }
    }
}
