/*
 * Serves lookups into the system code dictionary under api/syscode. One endpoint returns the
 * entries for a given key, the other the descriptions of all dictionaries. Both wrap the service's
 * list with Result.success and no message, passing empty or null lists through unchanged.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.entity.SysTCode;
import com.telveno.its.entity.bean.CodeDescriptionBean;
import com.telveno.its.service.impl.SysTCodeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 系统码表
 */
@Api(tags = "02 系统字典")
@RestController
@RequestMapping("api/syscode")
public class SysCodeApi {

    @Resource
    SysTCodeService sysTCodeService;

    @ApiOperation(value = "获取字典数据", notes = "根据KEY获取对应的字典数据")
    @ApiImplicitParams(@ApiImplicitParam(name = "key", value = "字典KEY标识", required = true, dataType = "String", paramType = "path", example = "qylx"))
    @GetMapping(value = "/find/{key}", produces = "application/json")
    public Result<List<SysTCode>> find(@PathVariable("key") String key) {
        List<SysTCode> resultList = sysTCodeService.getSysCodeDetail(key);
        return Result.success(resultList);
    }

    @ApiOperation(value = "查看所有字典的描述", notes = "查看所有字典的描述")
    @GetMapping(value = "/findAllCodeDescription", produces = "application/json")
    public Result<List<CodeDescriptionBean>> findAllCodeDescription() {
        List<CodeDescriptionBean> resultList = sysTCodeService.findAllCodeDescription();
        return Result.success(resultList);
    }

}
