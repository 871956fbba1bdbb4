/*
 * Serves REST endpoints under api/lane for lane records. Clients can look up, query, page, add
 * singly or in bulk, edit, and delete by id, by a list of ids or by branch id. Each handler
 * forwards to TsoLaneService and maps its answer to a Result. A null entity or a count of zero or
 * less becomes fail, and anything else becomes success. Bulk add takes a ValidableList and returns
 * the count of added rows as the payload.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.common.ValidableList;
import com.telveno.its.entity.TsoLane;
import com.telveno.its.entity.query.TsoLaneQuery;
import com.telveno.its.service.impl.TsoLaneService;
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
 * @Description: 车道控制器
 */
@Api(tags = "A04 车道信息接口")
@RestController
@RequestMapping("api/lane")
public class TsoLaneApi {

    /**
     * Only dependency; every handler goes through this service.
     */
    @Resource
    private TsoLaneService service;

    @ApiOperation(value = "根据id获取车道")
    @ApiImplicitParam(name = "laneId", value = "车道id", required = true, dataType = "String", example = "25821ce7669d4a8a96fc734168002db0")
    @GetMapping("{laneId}")
    public Result<TsoLane> findById(@PathVariable("laneId") String laneId) {
        TsoLane data = service.findById(laneId);
        // Null from the service is the single failure case for lookup.
        if (null == data) {
            return Result.fail("获取车道失败", data);
        }
        return Result.success("获取车道成功", data);
    }

    @ApiOperation(value = "条件查询车道列表")
    @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoLaneQuery")
    @PostMapping("query")
    public Result<List<TsoLane>> getLanes(@RequestBody TsoLaneQuery query) {
        // Always reported as success, so an empty list and a populated one look alike apart from
        // the payload.
        List<TsoLane> list = service.selectLanes(query);
        return Result.success("条件查询车道列表成功", list);
    }

    @ApiOperation(value = "分页查询车道列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "当前页", dataType = "int", example = "1"),
            @ApiImplicitParam(name = "pageSize", value = "页容量", dataType = "int", example = "5"),
            @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoLaneQuery"),
    })
    @PostMapping("page")
    public Result<PageInfo<TsoLane>> getLanesByPage(
            @RequestParam(value = "pageNum", required = false, defaultValue = "1") int pageNum,
            @RequestParam(value = "pageSize", required = false, defaultValue = "5") int pageSize,
            @RequestBody TsoLaneQuery query) {
        // Missing pageNum or pageSize fall back to 1 and 5, so omitting both requests the first
        // page of five lanes.
        PageInfo<TsoLane> page = service.selectLanesByPage(pageNum, pageSize, query);
        return Result.success("分页查询车道列表成功", page);
    }

    @ApiOperation(value = "新增车道")
    @ApiImplicitParam(name = "entity", value = "车道信息", required = true, dataType = "TsoLane")
    @PostMapping
    public Result addLane(@Valid @RequestBody TsoLane entity) {
        // The body has already passed @Valid; invalid input is rejected by Spring before the
        // service is called.
        TsoLane data = service.addLane(entity);
        if (null == data) {
            return Result.fail("新增车道失败");
        }
        return Result.success("新增车道成功", data);
    }

    @ApiOperation(value = "批量新增车道")
    @ApiImplicitParam(name = "entities", value = "车道信息集合", allowMultiple = true, required = true, dataType = "TsoLane")
    @PostMapping("batch")
    public Result addLanes(@Valid @RequestBody ValidableList<TsoLane> entities) {
        // The body is bound as ValidableList rather than a plain List, with @Valid applied to it.
        // On success the count n itself is the payload, so a client adding four lanes sees 4 if
        // all were stored.
        int n = service.adds(entities);
        if (n <= 0) {
            return Result.fail("新增车道失败");
        }
        return Result.success("新增车道成功", n);
    }

    @ApiOperation(value = "修改车道")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "laneId", value = "车道id", required = true, dataType = "String", example = "310000"),
            @ApiImplicitParam(name = "entity", value = "车道信息", required = true, dataType = "TsoLanes")
    })
    @PutMapping("{laneId}")
    public Result editLane(@PathVariable("laneId") String laneId, @RequestBody TsoLane entity) {
        // The path id is passed separately rather than set on the entity; the service decides how
        // the two are combined. No @Valid is applied to this body.
        TsoLane data = service.editLane(laneId, entity);
        if (null == data) {
            return Result.fail("修改车道失败");
        }
        return Result.success("修改车道成功", data);
    }

    @ApiOperation(value = "删除车道")
    @ApiImplicitParam(name = "laneId", value = "车道id", required = true, dataType = "String", example = "310001")
    @DeleteMapping("{laneId}")
    public Result deleteLane(@PathVariable("laneId") String laneId) {
        int n = service.deleteLane(laneId);
        // Zero rows, such as an unknown laneId, is reported as failure.
        if (n <= 0) {
            return Result.fail("删除车道失败");
        }
        return Result.success("删除车道成功");
    }

    @ApiOperation(value = "根据路口分支id删除车道")
    @ApiImplicitParam(name = "branchId", value = "路口id", required = true, dataType = "String", example = "310001")
    @DeleteMapping("/branch/{branchId}")
    public Result deleteLaneByBranchId(@PathVariable("branchId") String branchId) {
        // Removes lanes by branch id rather than by lane id. A branch with no lanes gives n = 0
        // and so the fail result. The leading slash still maps to api/lane/branch/{branchId}. That
        // path has two segments, so it never matches {laneId}.
        int n = service.deleteLaneByBranchId(branchId);
        if (n <= 0) {
            return Result.fail("删除路口分支失败");
        }
        return Result.success("删除路口分支成功");
    }

    @ApiOperation(value = "批量删除车道")
    @ApiImplicitParam(name = "ids", value = "车道id集合", allowMultiple = true, required = true, dataType = "String", example = "310000")
    @DeleteMapping("batch")
    public Result deleteLanes(@RequestBody List<String> ids) {
        // Any positive count is success: two of five ids removed gives n = 2 and a success
        // message. Spring matches DELETE api/lane/batch here rather than to deleteLane, because a
        // literal segment takes precedence over {laneId}.
        int n = service.deleteLanes(ids);
        if (n <= 0) {
            return Result.fail("批量删除车道失败");
        }
        return Result.success("批量删除车道成功");
    }

}
