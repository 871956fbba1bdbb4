/*
 * Exposes crossing records as REST endpoints under api/cross, delegating each request to the
 * injected TsoCrossService and wrapping the outcome in a Result. Besides lookup, query, paging,
 * create, edit and delete, it serves three read-only views keyed by a crossing id or a name:
 * canalization data, entry and exit rid rows, and a combined crossing-or-road list. Failure is
 * decided per endpoint: a null entity, a count of zero or less, or an empty rid list. The
 * canalization view fails only on null, and the name search always succeeds, even with no matches.
 * The handlers share no state beyond the service.
 */
package com.telveno.its.controller;

import cn.hutool.core.collection.CollectionUtil;

import com.telveno.its.base.Result;
import com.telveno.its.common.ValidableList;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.entity.bean.Canalization;
import com.telveno.its.entity.query.TsoCrossQuery;
import com.telveno.its.service.impl.TsoCrossService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 路口信息接口
 *
 * @Title: TsoCrossApi
 */
@Api(tags = "A02 路口信息接口")
@RestController
@RequestMapping("api/cross")
public class TsoCrossApi {

    /**
     * One service instance, injected by the container and shared by all handlers.
     */
    @Resource
    private TsoCrossService service;

    /**
     * An unknown id yields a failure Result carrying the null lookup result, not an HTTP error
     * status.
     */
    @ApiOperation(value = "根据id获取路口")
    @ApiImplicitParam(name = "id", value = "路口id", required = true, dataType = "String", example = "310000")
    @GetMapping("{id}")
    public Result<TsoCross> findById(@PathVariable("id") String id) {
        TsoCross data = service.findById(id);
        if (null == data) {
            return Result.fail("获取路口失败", data);
        } else {
            return Result.success("获取路口成功", data);
        }
    }

    @ApiOperation(value = "条件查询路口列表")
    @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoCrossQuery")
    @PostMapping("query")
    public Result<List<TsoCross>> getTsoCrosses(@RequestBody TsoCrossQuery query) {
        List<TsoCross> list = service.selectTsoCrosses(query);
        return Result.success("条件查询路口列表成功", list);
    }

    /**
     * Missing paging parameters fall back to page 1 with 5 rows; the service's PageInfo is handed
     * straight to the Result.
     */
    @ApiOperation(value = "分页查询路口列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "当前页", dataType = "int", example = "1"),
            @ApiImplicitParam(name = "pageSize", value = "页容量", dataType = "int", example = "5"),
            @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoCrossQuery")
    })
    @PostMapping("page")
    public Result<PageInfo<TsoCross>> getTsoCrossesByPage(@RequestParam(value = "pageNum", required = false, defaultValue = "1") int pageNum,
                                                          @RequestParam(value = "pageSize", required = false, defaultValue = "5") int pageSize,
                                                          @RequestBody TsoCrossQuery query) {
        PageInfo<TsoCross> page = service.selectTsoCrossesByPage(pageNum, pageSize, query);
        return Result.success("分页查询路口列表成功", page);
    }

    @ApiOperation(value = "新增路口")
    @ApiImplicitParam(name = "entity", value = "路口信息", required = true, dataType = "TsoCross")
    @PostMapping
    public Result addTsoCross(@Valid @RequestBody TsoCross entity) {
        TsoCross data = service.add(entity);
        if (null == data) {
            return Result.fail("新增路口失败");
        } else {
            return Result.success("新增路口成功", data);
        }
    }

    @ApiOperation(value = "批量新增路口")
    @ApiImplicitParam(name = "entities", value = "路口信息集合", allowMultiple = true, required = true, dataType = "TsoCross")
    @PostMapping("batch")
    public Result addTsoCrosses(@Valid @RequestBody ValidableList<TsoCross> entities) {
        int n = service.adds(entities);
        // The stored count is returned as data; for example, n = 3 reports success with 3, and
        // zero or less reports failure.
        if (n <= 0) {
            return Result.fail("新增路口失败");
        } else {
            return Result.success("新增路口成功", n);
        }
    }

    @ApiOperation(value = "修改路口")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "路口id", required = true, dataType = "String", example = "310000"),
            @ApiImplicitParam(name = "entity", value = "路口信息", required = true, dataType = "TsoCross")
    })
    @PutMapping(value = "{id}")
    public Result editTsoCross(@PathVariable("id") String id, @RequestBody TsoCross entity) {
        // The path id overwrites any id in the body, so only the URL picks the crossing to edit.
        entity.setId(id);
        TsoCross data = service.edit(entity);
        if (null == data) {
            return Result.fail("修改路口失败");
        } else {
            return Result.success("修改路口成功", data);
        }
    }

    @ApiOperation(value = "删除路口")
    @ApiImplicitParam(name = "id", value = "路口id", required = true, dataType = "String", example = "310000")
    @DeleteMapping(value = "{id}")
    public Result deleteCross(@PathVariable("id") String id) {
        int n = service.delete(id);
        // A non-positive count, as for an id matching nothing, is reported as failure.
        if (n <= 0) {
            return Result.fail("删除路口失败");
        } else {
            return Result.success("删除路口成功");
        }
    }

    /**
     * Spring prefers the literal batch pattern over {id}, so DELETE api/cross/batch always reaches
     * this handler.
     */
    @ApiOperation(value = "批量删除路口")
    @ApiImplicitParam(name = "ids", value = "路口id集合", allowMultiple = true, required = true, dataType = "String", example = "310000")
    @DeleteMapping(value = "batch")
    public Result deleteCrosses(@RequestBody List<String> ids) {
        int n = service.deletes(ids);
        // Partial success passes: for 5 ids with 1 removed, n = 1 is success.
        if (n <= 0) {
            return Result.fail("批量删除路口失败");
        } else {
            return Result.success("批量删除路口成功");
        }
    }

    /**
     * The path canalization/{id} has two segments, so it does not collide with the one-segment GET
     * {id}.
     */
    @ApiOperation(value = "查询路口渠化信息")
    @ApiImplicitParam(name = "id", value = "路口id", required = true, dataType = "String", example = "14SQC09F1D0")
    @GetMapping(value = "canalization/{id}")
    public Result getCanalization(@PathVariable("id") String id) {
        Canalization canalization = service.selectCanalization(id);
        // Null from the service is the only failure case; any non-null Canalization is returned as
        // data.
        if (null == canalization) {
            return Result.fail("查询路口渠化信息失败");
        }
        return Result.success("查询路口渠化信息成功", canalization);
    }

    @ApiOperation(value = "查询进出口rid")
    @ApiImplicitParam(name = "id", value = "路口id", required = true, dataType = "String", example = "14SQC09F1D0")
    @GetMapping(value = "rid/{id}")
    public Result getRid(@PathVariable("id") String id) {
        List<Map<String, Object>> rids = service.getRidByCrossId(id);
        // CollectionUtil.isEmpty is true for both a null and an empty list, so a crossing with no
        // rid rows is reported as failure, unlike the query endpoints.
        if (CollectionUtil.isEmpty(rids)) {
            return Result.fail("查询路口进出口rid失败!");
        }
        return Result.success("查询路口进出口rid成功", rids);
    }

    /**
     * The search text comes from a single path segment, and the response is success even when the
     * list is empty, so callers must inspect the payload.
     */
    @ApiOperation(value = "路口或道路集合")
    @ApiImplicitParam(name = "name", value = "名称(模糊查询)", required = true, dataType = "String", example = "路")
    @GetMapping(value = "cross-road/{name}")
    public Result selectCrossRoadsByName(@PathVariable("name") String name) {
        List<Map<String, Object>> crossRoadsByName = service.selectCrossRoadsByName(name);
        return Result.success("查询路口或道路集合成功", crossRoadsByName);
    }

}
