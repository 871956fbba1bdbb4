/*
 * Exposes branch records of crossings as REST endpoints under api/branch, each delegating to the
 * injected TsoBranchService and wrapping the outcome in a Result. Single lookups, creates and
 * edits fail on a null entity from the service. Batch creates and the three delete endpoints fail
 * on a count of zero or less. Besides deleting by branch id, it can delete every branch of one
 * crossing through a separate path keyed by crossId. The handlers share no state beyond the
 * service.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.common.ValidableList;
import com.telveno.its.entity.TsoBranch;
import com.telveno.its.entity.query.TsoBranchQuery;
import com.telveno.its.service.impl.TsoBranchService;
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
 * 路口分支接口
 *
 * @Title: TsoBranchApi
 */
@Api(tags = "A03 路口分支信息接口")
@RestController
@RequestMapping("api/branch")
public class TsoBranchApi {

    /**
     * One service instance, injected by the container and shared by all handlers.
     */
    @Resource
    private TsoBranchService service;

    @ApiOperation(value = "根据id获取路口分支")
    @ApiImplicitParam(name = "branchId", value = "路口分支id", required = true, dataType = "String", example = "25821ce7669d4a8a96fc734168002db0")
    @GetMapping("{branchId}")
    public Result<TsoBranch> findById(@PathVariable("branchId") String branchId) {
        TsoBranch data = service.getBranch(branchId);
        if (null == data) {
            // The null lookup result is kept as the payload, so the failure Result carries no
            // branch.
            return Result.fail("获取路口分支失败", data);
        } else {
            return Result.success("获取路口分支成功", data);
        }
    }

    @ApiOperation(value = "条件查询路口分支列表")
    @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoBranchQuery")
    @PostMapping("query")
    public Result<List<TsoBranch>> getTsoBranches(@RequestBody TsoBranchQuery query) {
        List<TsoBranch> list = service.selectBranches(query);
        return Result.success("条件查询路口分支列表成功", list);
    }

    /**
     * With no paging parameters the service is asked for page 1 with 5 rows; a non-numeric value
     * is rejected by Spring before the call.
     */
    @ApiOperation(value = "分页查询路口列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "当前页", dataType = "int", example = "1"),
            @ApiImplicitParam(name = "pageSize", value = "页容量", dataType = "int", example = "5"),
            @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoBranchQuery")
    })
    @PostMapping("page")
    public Result<PageInfo<TsoBranch>> getBranchesByPage(@RequestParam(value = "pageNum", required = false, defaultValue = "1") int pageNum,
                                                         @RequestParam(value = "pageSize", required = false, defaultValue = "5") int pageSize,
                                                         @RequestBody TsoBranchQuery query) {
        PageInfo<TsoBranch> page = service.selectBranchesByPage(pageNum, pageSize, query);
        return Result.success("分页查询路口列表成功", page);
    }

    @ApiOperation(value = "新增路口分支")
    @ApiImplicitParam(name = "entity", value = "路口分支信息", required = true, dataType = "TsoBranch")
    @PostMapping
    public Result addBranch(@Valid @RequestBody TsoBranch entity) {
        TsoBranch data = service.addBranch(entity);
        if (null == data) {
            return Result.fail("新增路口分支失败");
        } else {
            return Result.success("新增路口分支成功", data);
        }
    }

    @ApiOperation(value = "批量新增路口分支")
    @ApiImplicitParam(name = "entities", value = "路口分支信息集合", allowMultiple = true, required = true, dataType = "TsoBranch")
    @PostMapping("batch")
    public Result addBranches(@Valid @RequestBody ValidableList<TsoBranch> entities) {
        int n = service.adds(entities);
        // The count returned by the service is both the test and the payload; for example, n = 4
        // reports success with 4, and n = 0 reports failure.
        if (n <= 0) {
            return Result.fail("新增路口分支失败");
        } else {
            return Result.success("新增路口分支成功", n);
        }
    }

    @ApiOperation(value = "修改路口分支")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "branchId", value = "路口分支id", required = true, dataType = "String", example = "310000"),
            @ApiImplicitParam(name = "entity", value = "路口分支信息", required = true, dataType = "TsoBranch")
    })
    @PutMapping(value = "{branchId}")
    public Result editBranch(@PathVariable("branchId") String branchId, @RequestBody TsoBranch entity) {
        // The path id is written into the entity and also passed separately to editBranch, so both
        // carry the URL's value whatever id the body held.
        entity.setBranchId(branchId);
        TsoBranch data = service.editBranch(branchId, entity);
        if (null == data) {
            return Result.fail("修改路口分支失败");
        } else {
            return Result.success("修改路口分支成功", data);
        }
    }

    @ApiOperation(value = "删除路口分支")
    @ApiImplicitParam(name = "branchId", value = "路口分支id", required = true, dataType = "String", example = "310001")
    @DeleteMapping(value = "{branchId}")
    public Result deleteBranch(@PathVariable("branchId") String branchId) {
        int n = service.deleteBranch(branchId);
        // Zero or fewer deleted rows, as for an unknown branchId, turns into a failure Result.
        if (n <= 0) {
            return Result.fail("删除路口分支失败");
        } else {
            return Result.success("删除路口分支成功");
        }
    }

    /**
     * Combined with the class mapping this becomes api/branch/cross/{crossId}. It has two
     * segments, so it never clashes with the one-segment {branchId} delete.
     */
    @ApiOperation(value = "根据路口id删除路口分支")
    @ApiImplicitParam(name = "crossId", value = "路口id", required = true, dataType = "String", example = "310001")
    @DeleteMapping(value = "/cross/{crossId}")
    public Result deleteBranchByCrossId(@PathVariable("crossId") String crossId) {
        int n = service.deleteBranchByCrossId(crossId);
        if (n <= 0) {
            // Any positive count is success, so a crossing with several branches succeeds once at
            // least one is removed.
            return Result.fail("删除路口分支失败");
        } else {
            return Result.success("删除路口分支成功");
        }
    }

    /**
     * The literal batch pattern wins over {branchId}, so DELETE api/branch/batch always lands
     * here, never in deleteBranch.
     */
    @ApiOperation(value = "批量删除路口分支")
    @ApiImplicitParam(name = "ids", value = "路口分支id集合", allowMultiple = true, required = true, dataType = "String", example = "310000")
    @DeleteMapping(value = "batch")
    public Result deleteBranches(@RequestBody List<String> ids) {
        int n = service.deleteBranches(ids);
        // For 3 ids with 2 removed, n = 2 still succeeds; only a non-positive count fails.
        if (n <= 0) {
            return Result.fail("批量删除路口分支失败");
        } else {
            return Result.success("批量删除路口分支成功");
        }
    }

}
