/*
 * Exposes area records as REST endpoints under api/area. Each handler passes its input to the
 * injected TsoAreaService and wraps the outcome in a Result. Lookups, creates and edits treat a
 * null entity from the service as failure. Batch creates and deletes treat a count of zero or less
 * as failure. The two query endpoints always answer with success, whatever list or page comes
 * back. The handlers share no state beyond the service, so they can be called in any order.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.common.ValidableList;
import com.telveno.its.entity.TsoArea;
import com.telveno.its.entity.query.TsoAreaQuery;
import com.telveno.its.service.impl.TsoAreaService;
import com.github.pagehelper.PageInfo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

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
 * 区域信息接口
 *
 * @Title: TsoAreaApi
 */
@Api(tags = "A01 区域信息接口")
@RestController
@RequestMapping("api/area")
public class TsoAreaApi {

    /**
     * One service instance, injected by the container and shared by every handler; all data access
     * goes through it.
     */
    @Resource
    private TsoAreaService service;

    /**
     * The service result decides the outcome, so an unknown id yields a failure Result rather than
     * an HTTP error status.
     */
    @ApiOperation(value = "根据id获取区域")
    @ApiImplicitParam(name = "id", value = "区域id", required = true, dataType = "String", example = "14SJI09FPJA")
    @GetMapping("{id}")
    public Result<TsoArea> findById(@PathVariable("id") String id) {
        TsoArea data = service.findById(id);
        if (null == data) {
            // The null lookup result is still passed as the payload, so the failure carries no
            // area.
            return Result.fail("获取区域失败", data);
        } else {
            return Result.success("获取区域成功", data);
        }
    }

    @ApiOperation(value = "条件查询区域列表")
    @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoAreaQuery")
    @PostMapping("query")
    public Result<List<TsoArea>> getAreas(@RequestBody TsoAreaQuery query) {
        List<TsoArea> list = service.selectAreas(query);
        return Result.success("条件查询区域列表成功", list);
    }

    /**
     * Both paging parameters are optional, so a request without them asks for page 1 with 5 rows.
     * A non-numeric value is rejected by Spring's type conversion before this method runs.
     */
    @ApiOperation(value = "分页查询区域列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "当前页", dataType = "int", example = "1"),
            @ApiImplicitParam(name = "pageSize", value = "页容量", dataType = "int", example = "5"),
            @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoAreaQuery")
    })
    @PostMapping("page")
    public Result<PageInfo<TsoArea>> getAreasByPage(@RequestParam(value = "pageNum", required = false, defaultValue = "1") int pageNum,
                                                    @RequestParam(value = "pageSize", required = false, defaultValue = "5") int pageSize, @RequestBody TsoAreaQuery query) {
        // The PageInfo built by the service goes straight into the Result, so its paging metadata
        // reaches the client along with the rows.
        PageInfo<TsoArea> page = service.selectAreaByPage(pageNum, pageSize, query);
        return Result.success("分页查询区域列表成功", page);
    }

    @ApiOperation(value = "新增区域")
    @ApiImplicitParam(name = "entity", value = "区域信息", required = true, dataType = "TsoArea")
    @PostMapping
    public Result addArea(@Valid @RequestBody TsoArea entity) {
        TsoArea data = service.add(entity);
        if (null == data) {
            return Result.fail("新增区域失败");
        } else {
            return Result.success("新增区域成功", data);
        }
    }

    @ApiOperation(value = "批量新增区域")
    @ApiImplicitParam(name = "entities", value = "区域信息集合", allowMultiple = true, required = true, dataType = "TsoArea")
    @PostMapping("batch")
    public Result addAreas(@Valid @RequestBody ValidableList<TsoArea> entities) {
        int n = service.adds(entities);
        // Any positive count counts as success, and the count is returned as the data; for
        // example, n = 2 reports success with 2.
        if (n <= 0) {
            return Result.fail("新增区域失败");
        } else {
            return Result.success("新增区域成功", n);
        }
    }

    @ApiOperation(value = "修改区域")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "区域id", required = true, dataType = "String", example = "14SJI09FPJA"),
            @ApiImplicitParam(name = "entity", value = "区域信息", required = true, dataType = "TsoArea")
    })
    @PutMapping(value = "{id}")
    public Result editArea(@PathVariable("id") String id, @RequestBody TsoArea entity) {
        // The path id overwrites any id in the body, so the URL alone decides which area the
        // service edits.
        entity.setId(id);
        TsoArea data = service.edit(entity);
        if (null == data) {
            return Result.fail("修改区域失败");
        } else {
            return Result.success("修改区域成功", data);
        }
    }

    @ApiOperation(value = "删除区域")
    @ApiImplicitParam(name = "id", value = "区域id", required = true, dataType = "String", example = "14SJI09FPJA")
    @DeleteMapping(value = "{id}")
    public Result deleteArea(@PathVariable("id") String id) {
        int n = service.delete(id);
        // A count of zero, for example from an id that matches nothing, is reported as failure
        // rather than silently succeeding.
        if (n <= 0) {
            return Result.fail("删除区域失败");
        } else {
            return Result.success("删除区域成功");
        }
    }

    /**
     * Spring prefers the literal pattern batch over the {id} variable, so DELETE api/area/batch
     * always reaches this handler, never deleteArea.
     */
    @ApiOperation(value = "批量删除区域")
    @ApiImplicitParam(name = "ids", value = "区域id集合", allowMultiple = true, required = true, dataType = "String", example = "14SJI09FPJA")
    @DeleteMapping(value = "batch")
    public Result deleteAreas(@RequestBody List<String> ids) {
        int n = service.deletes(ids);
        // Partial deletes still succeed: for 3 ids with only 1 removed, n = 1 passes this check,
        // and only n <= 0 fails.
        if (n <= 0) {
            return Result.fail("批量删除区域失败");
        } else {
            return Result.success("批量区域交通区域成功");
        }
    }

}
