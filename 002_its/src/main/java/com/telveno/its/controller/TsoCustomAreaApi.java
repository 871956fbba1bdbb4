/*
 * Serves REST endpoints under api/custom-area for reading, querying, paging, adding, editing and
 * deleting custom areas. Each handler passes its input to the injected TsoCustomAreaService and
 * wraps the answer in a Result, choosing success or fail from that answer alone. Lookups, add and
 * edit fail on a null return, and deletes fail on a count of zero or less. List and page queries
 * always report success.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.entity.TsoCustomArea;
import com.telveno.its.entity.query.TsoCustomAreaQuery;
import com.telveno.its.service.impl.TsoCustomAreaService;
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
 * @Description: 自定义区域
 */
@Api(tags = "A11 自定义区域接口")
@RestController
@RequestMapping("api/custom-area")
public class TsoCustomAreaApi {

    /**
     * The only collaborator; every endpoint delegates to this service and keeps no state of its
     * own.
     */
    @Resource
    private TsoCustomAreaService service;

    @ApiOperation(value = "根据id获取自定义区域")
    @ApiImplicitParam(name = "id", value = "自定义区域id", required = true, dataType = "String", example = "310000")
    @GetMapping("{id}")
    public Result<TsoCustomArea> findById(@PathVariable("id") String id) {
        TsoCustomArea data = service.findById(id);
        // A null return is the only failure signal for lookup; any non-null area is reported as
        // found.
        if (null == data) {
            // On this branch data is always null, so the fail result carries a null payload
            // alongside the message.
            return Result.fail("获取自定义区域失败", data);
        }
        return Result.success("获取自定义区域成功", data);
    }

    @ApiOperation(value = "条件查询自定义区域列表")
    @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoCustomAreaQuery")
    @PostMapping("query")
    public Result<List<TsoCustomArea>> getTsoCustomAreaes(@RequestBody TsoCustomAreaQuery query) {
        // No null check here, so whatever list the service returns, empty or not, goes out under a
        // success message.
        List<TsoCustomArea> list = service.selectTsoCustomAreas(query);
        return Result.success("条件查询自定义区域限列表成功", list);
    }

    @ApiOperation(value = "分页查询自定义区域列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "当前页", dataType = "int", example = "1"),
            @ApiImplicitParam(name = "pageSize", value = "页容量", dataType = "int", example = "5"),
            @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoCustomAreaQuery"),
    })
    @PostMapping("page")
    public Result<PageInfo<TsoCustomArea>> getTsoCustomAreaesByPage(
            @RequestParam(value = "pageNum", required = false, defaultValue = "1") int pageNum,
            @RequestParam(value = "pageSize", required = false, defaultValue = "5") int pageSize,
            @RequestBody TsoCustomAreaQuery query) {
        // When the client omits them, pageNum defaults to 1 and pageSize to 5, so a bare POST to
        // page asks for the first five matches.
        PageInfo<TsoCustomArea> page = service.selectTsoCustomAreasByPage(pageNum, pageSize, query);
        return Result.success("分页查询自定义区域列表成功", page);
    }

    @ApiOperation(value = "新增自定义区域")
    @ApiImplicitParam(name = "entity", value = "自定义区域信息", required = true, dataType = "TsoCustomArea")
    @PostMapping
    public Result addTsoCustomArea(@Valid @RequestBody TsoCustomArea entity) {
        // The body has passed @Valid bean validation before this runs; a constraint failure is
        // rejected by Spring and never reaches the service.
        TsoCustomArea data = service.add(entity);
        if (null == data) {
            return Result.fail("新增自定义区域失败");
        }
        return Result.success("新增自定义区域成功", data);
    }

    @ApiOperation(value = "修改自定义区域")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "自定义区域id", required = true, dataType = "String", example = "310000"),
            @ApiImplicitParam(name = "entity", value = "自定义区域信息", required = true, dataType = "TsoCustomArea")
    })
    @PutMapping("{id}")
    public Result editTsoCustomArea(@PathVariable("id") String id, @RequestBody TsoCustomArea entity) {
        // The id from the path overwrites any id sent in the body, so the URL alone decides which
        // record is edited; this body is not run through @Valid, unlike add.
        entity.setId(id);
        TsoCustomArea data = service.edit(entity);
        if (null == data) {
            return Result.fail("修改自定义区域失败");
        }
        return Result.success("修改自定义区域成功", data);
    }

    @ApiOperation(value = "删除自定义区域")
    @ApiImplicitParam(name = "id", value = "自定义区域id", required = true, dataType = "String", example = "310000")
    @DeleteMapping("{id}")
    public Result deleteTsoCustomArea(@PathVariable("id") String id) {
        int n = service.delete(id);
        // Zero rows counts as failure, for example an id that does not exist.
        if (n <= 0) {
            return Result.fail("删除自定义区域失败");
        }
        return Result.success("删除自定义区域成功");
    }

    @ApiOperation(value = "批量删除自定义区域")
    @ApiImplicitParam(name = "ids", value = "自定义区域id集合", allowMultiple = true, required = true, dataType = "String", example = "310000")
    @DeleteMapping("batch")
    public Result deleteTsoCustomAreas(@RequestBody List<String> ids) {
        // Success needs only a positive count, so a partial delete passes: with three ids and one
        // row removed, n is 1 and the client is told the batch succeeded. DELETE
        // api/custom-area/batch reaches this handler, not deleteTsoCustomArea, because Spring
        // prefers the literal path over {id}.
        int n = service.deletes(ids);
        if (n <= 0) {
            return Result.fail("批量删除自定义区域失败");
        }
        return Result.success("批量删除自定义区域成功");
    }
}
