/*
 * Exposes traffic-unit records over HTTP under api/tfcunit. Each handler forwards its path
 * variable, query parameters or JSON body to the injected TfcunitInfoService and wraps the outcome
 * in a Result. Single-record calls treat a null return from the service as failure, while batch
 * insert and delete calls treat a count of zero or less as failure. The class-level @ApiIgnore
 * keeps springfox from listing these endpoints in the generated documentation, but Spring still
 * maps and serves them. The service reference is the only state, so the endpoints can be called in
 * any order.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.entity.TfcunitInfo;
import com.telveno.its.entity.query.TfcunitInfoQuery;
import com.telveno.its.service.impl.TfcunitInfoService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 交通区域
 */
@Api(tags = "A01 交通区域信息接口")
@ApiIgnore
@RestController
@RequestMapping("api/tfcunit")
public class TfcunitInfoApi {
    @Resource
    private TfcunitInfoService service;

    @ApiOperation("根据id获取交通区域")
    @ApiImplicitParam(name = "id", value = "交通区域id", required = true, dataType = "String", example = "310000")
    @GetMapping("{id}")
    public Result<TfcunitInfo> findById(@PathVariable("id") String id) {
        // A null return is the only sign of a missing record here, and the fail branch still
        // passes data, which is null at that point, as the payload.
        TfcunitInfo data = service.findById(id);
        if (null == data) {
            return Result.fail("获取交通区域失败", data);
        } else {
            return Result.success("获取交通区域成功", data);
        }
    }

    @ApiOperation("条件查询交通区域列表")
    @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TfcunitInfoQuery")
    @PostMapping("query")
    public Result<List<TfcunitInfo>> getTfcuints(@RequestBody TfcunitInfoQuery query) {
        // The JSON body is required by @RequestBody, so Spring rejects a request without one
        // before this runs; any list from the service, including an empty one, is reported as
        // success.
        List<TfcunitInfo> list = service.selectTfcunits(query);
        return Result.success("条件查询交通区域限列表成功", list);
    }

    @ApiOperation("分页查询交通区域列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "当前页", dataType = "int", example = "1"),
            @ApiImplicitParam(name = "pageSize", value = "页容量", dataType = "int", example = "5"),
            @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TfcunitInfoQuery")
    })
    @PostMapping("page")
    public Result<PageInfo<TfcunitInfo>> getTfcunitsByPage(@RequestParam(value = "pageNum", required = false, defaultValue = "1")int pageNum,
                                                           @RequestParam(value = "pageSize", required = false, defaultValue = "5")int pageSize,
                                                           @RequestBody TfcunitInfoQuery query) {
        // Omitted pageNum and pageSize fall back to 1 and 5 and are forwarded without any range
        // check here; the PageHelper PageInfo returned carries the page rows together with the
        // paging totals.
        PageInfo<TfcunitInfo> page = service.selectTfcunitsByPage(pageNum, pageSize, query);
        return Result.success("分页查询交通区域列表成功", page);
    }

    @ApiOperation("新增交通区域")
    @ApiImplicitParam(name = "entity", value = "交通区域信息", required = true, dataType = "TfcunitInfo")
    @PostMapping
    public Result addTfcunit(@RequestBody TfcunitInfo entity) {
        // A null return is reported as failure with no payload; otherwise the entity returned by
        // the service is echoed back to the caller.
        TfcunitInfo data = service.add(entity);
        if (null == data) {
            return Result.fail("新增交通区域失败");
        } else {
            return Result.success("新增交通区域成功", data);
        }
    }

    @ApiOperation("批量新增交通区域")
    @ApiImplicitParam(name = "entities", value = "交通区域信息集合", allowMultiple = true, required = true, dataType = "TfcunitInfo")
    @PostMapping("batch")
    public Result addTfcunits(@RequestBody List<TfcunitInfo> entities) {
        // Zero or a negative count fails; any positive count is returned as the payload, so the
        // caller learns how many records were added.
        int n = service.adds(entities);
        if (n <= 0) {
            return Result.fail("新增交通区域失败");
        } else {
            return Result.success("新增交通区域成功", n);
        }
    }

    @ApiOperation("修改交通区域")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "交通区域id", required = true, dataType = "String", example = "310000"),
            @ApiImplicitParam(name = "entity", value = "交通区域信息", required = true, dataType = "TfcunitInfo")
    })
    @PutMapping("{id}")
    public Result editTfcunit(@PathVariable("id") String id,
                                 @RequestBody TfcunitInfo entity) {
        // The path id replaces any id in the body, so the URL alone decides which record is
        // edited; for example, PUT api/tfcunit/310000 with a body id of 320000 edits 310000.
        entity.setTfcunitId(id);
        TfcunitInfo data = service.edit(entity);
        if (null == data) {
            return Result.fail("修改交通区域失败");
        } else {
            return Result.success("修改交通区域成功", data);
        }
    }

    @ApiOperation("删除交通区域")
    @ApiImplicitParam(name = "id", value = "交通区域id息", required = true, dataType = "String", example = "310000")
    @DeleteMapping("{id}")
    public Result deleteTfcunit(@PathVariable("id") String id) {
        // A count of zero or less, such as when no matching record was removed, is reported as
        // failure; unlike batch insert, the count is not returned to the caller.
        int n = service.delete(id);
        if (n <= 0) {
            return Result.fail("删除交通区域失败");
        } else {
            return Result.success("删除交通区域成功");
        }
    }

    @ApiOperation("批量删除交通区域")
    @ApiImplicitParam(name = "ids", value = "交通区域id集合", allowMultiple = true, required = true, dataType = "String", example = "310000")
    @DeleteMapping("batch")
    public Result deleteTfcunits(@RequestBody List<String> ids) {
        // The ids come from the JSON body of the DELETE request. Any positive count is success, so
        // removing only some of the listed ids still reports success without saying how many.
        int n = service.deletes(ids);
        if (n <= 0) {
            return Result.fail("批量删除交通区域失败");
        } else {
            return Result.success("批量删除交通区域成功");
        }
    }


}
