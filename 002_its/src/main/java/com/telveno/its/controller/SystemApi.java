/*
 * Serves system configuration and system info reads under the uncheck prefix. It also has two
 * event-scheduler endpoints on one path: a GET that reports the state and a PUT that turns it on.
 * None of the handlers takes input; all delegate to SystemService, the same service type
 * SysPermissionApi uses.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.service.impl.SystemService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 系统接口
 */
@Api(tags = "03 系统")
@RestController
@RequestMapping("uncheck")
public class SystemApi {

    @Resource
    private SystemService service;

    @ApiOperation(value= "获取系统配置")
    @GetMapping("base/configFrontEnd/queryAll")
    public Result<Map<String, Object>> selectSysConfig(){
        return Result.success("获取系统配置成功",service.selectSysConfig());
    }

    @ApiOperation(value ="获取系统信息")
    @GetMapping("base/wl/findNewWlVersionAndSysInfo")
    public Result<Map<String, Object>> selectSysInfo(){
       return Result.success("获取系统信息成功",service.selectSysInfo());
    }


    @ApiOperation(value ="查看事件是否开启")
    @GetMapping("event-scheduler")
    public  Result<Object> getEventScheduler(){
        return Result.success("查看事件是否开启成功",service.getEventScheduler());
        
    }
    

    @ApiOperation(value ="设置开启事件")
    @PutMapping("event-scheduler")
    public Result setEventScheduler(){
        service.setEventScheduler();
        return Result.success("设置开启事件成功");
    }
    

}
