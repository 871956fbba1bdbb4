/*
 * Offers read-only REST access under /api/tso-doc to evaluation report documents: fetch one by id,
 * list by query, or page by query. Each handler forwards to TsoDocService and wraps the answer in
 * a Result. Unlike the other controllers here, paging takes no request parameters. Any paging
 * input must travel inside the TsoDocQuery body, which goes to the service unchanged.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.entity.TsoDoc;
import com.telveno.its.entity.query.TsoDocQuery;
import com.telveno.its.service.impl.TsoDocService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: B04 效果评估报告接口
 */
@RestController
@Api(tags = "B04 效果评估报告接口")
@RequestMapping("/api/tso-doc")
public class TsoDocApi {

    /**
     * Sole dependency; the controller holds no other state.
     */
    @Resource
    private TsoDocService service;

    @ApiOperation(value = "根据id获取报告详情")
    @ApiImplicitParam(name = "id", value = "报告id", required = true, dataType = "String", example = "25821ce7669d4a8a96fc734168002db0")
    @GetMapping("{id}")
    public Result<TsoDoc> findById(@PathVariable("id") String id) {
        TsoDoc data = service.findById(id);
        // Null from the service is the only case reported as failure.
        if (null == data) {
            return Result.fail("获取报告失败", data);
        }
        return Result.success("获取报告成功", data);
    }

    @ApiOperation(value = "条件查询报告列表")
    @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoDocQuery")
    @PostMapping("query")
    public Result<List<TsoDoc>> getDocs(@RequestBody TsoDocQuery query) {
        // The list is returned as-is with a success message, including when it is empty.
        List<TsoDoc> list = service.selectDocs(query);
        return Result.success("条件查询报告列表成功", list);
    }

    @ApiOperation(value = "分页查询报告列表")
    @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoDocQuery")
    @PostMapping("page")
    public Result<PageInfo<TsoDoc>> getTsoDocsByPage(@RequestBody TsoDocQuery query) {
        // The whole query object, including any paging input, is handed to the service, which
        // builds the PageInfo.
        PageInfo<TsoDoc> page = service.selectDocsByPage(query);
        return Result.success("分页查询报告列表成功", page);
    }

}
