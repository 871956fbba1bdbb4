/*
 * Offers a single menu lookup under tso-permission. It takes the application id as a required
 * query parameter and returns the SystemService menu data inside a Result.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.service.impl.SystemService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "03-1 系统权限(暂时)")
@RestController
@RequestMapping("tso-permission")
public class SysPermissionApi {

    @Resource
    private SystemService service;

    @ApiOperation(value= "获取系统菜单")
    @ApiImplicitParam(name = "appid",paramType = "query",value = "应用id",dataType = "String",required = true,example = "YOUR_APP_ID")
    @GetMapping("menu/getMenuInfoByUsernameAndAppId")
    public Result<Object> selectSysMenu(@RequestParam String appid){
        return Result.success("获取系统菜单成功",service.selectSysMenu(appid));
    }

}
