/*
 * Exposes create, read, update, delete and query endpoints for road records under api/road. Each
 * handler delegates to TsoRoadService and wraps the outcome in a Result. Lookups, single inserts
 * and edits treat a null entity from the service as failure, while batch inserts and deletes treat
 * a count of zero or less as failure; list, name and page queries always report success. Single
 * new roads get their roadId generated here before the service call, and edits take their id from
 * the URL path rather than from the body.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.common.ValidableList;
import com.telveno.its.entity.TsoRoad;
import com.telveno.its.entity.query.TsoRoadQuery;
import com.telveno.its.service.impl.TsoRoadService;
import com.telveno.its.util.NumberUtils;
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
 * <p>
 *  道路信息controller
 * </p>
 *
 */

@Api(tags = {"A05 道路信息接口"})
@RestController
@RequestMapping("api/road")
public class TsoRoadApi {

    // Injected by the container and used by every endpoint; no handler catches exceptions from it,
    // so those propagate out of the controller.
    @Resource
    private TsoRoadService service;

    /**
     * 根据id获取道路
     */
    @ApiOperation(value = "根据id获取道路")
    @ApiImplicitParam(name = "id", value = "道路id", required = true, dataType = "String", example = "310000")
    @GetMapping("{id}")
    public Result<TsoRoad> findById(@PathVariable("id") String id){
        TsoRoad data = service.findById(id);
        // A null from the service is the only failure signal here, so the failure Result's data is
        // null as well.
        if (null == data){
            return Result.fail("获取道路失败", data);
        }
        return Result.success("获取道路成功", data);
    }

    /**
     * 条件查询道路列表
     */
    @ApiOperation(value = "条件查询道路列表")
    @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoRoadQuery")
    @PostMapping("query")
    public Result<List<TsoRoad>> getRoads(@RequestBody TsoRoadQuery query){
        List<TsoRoad> list = service.selectRoads(query);
        // The query body goes to the service unchanged, and an empty list still yields a success
        // Result.
        return Result.success("条件查询道路列表成功", list);
    }

    /**
     * 道路名称模糊查询道路列表
     */
    @ApiOperation(value = "道路名称模糊查询道路列表")
    @ApiImplicitParam(name = "roadName", paramType = "path", value = "道路名称（模糊查询）", required = true, dataType = "String")
    @GetMapping("query/{roadName}")
    public Result<List<TsoRoad>> selectRoadsByName(@PathVariable("roadName") String roadName){
        // The name fragment is a single path segment, so it cannot contain a slash; the service's
        // list is returned as success whatever it holds.
        return Result.success("道路名称模糊查询道路列表成功",service.selectRoadsByName(roadName));
    }

    /**
     * 分页查询道路列表
     */
    @ApiOperation(value = "分页查询道路列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "当前页", dataType = "int",example = "1"),
            @ApiImplicitParam(name = "pageSize", value = "页容量", dataType = "int",example = "5"),
            @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TsoRoadQuery")
    })
    @PostMapping("page")
    public Result<PageInfo<TsoRoad>> getRoadsByPage(@RequestParam(value="pageNum",required = false,defaultValue = "1") int pageNum,
                                                    @RequestParam(value="pageSize",required = false,defaultValue = "5") int pageSize,
                                                    @RequestBody TsoRoadQuery query){
        // Missing pageNum and pageSize fall back to 1 and 5, so a request with neither parameter
        // asks for the first five matching roads; the PageInfo carries the rows together with the
        // paging totals.
        PageInfo<TsoRoad> page = service.selectRoadsByPage(pageNum, pageSize, query);
        return Result.success("分页查询道路列表成功", page);
    }

    /**
     * 新增道路
     */
    @ApiOperation(value = "新增道路")
    @ApiImplicitParam(name="entity",value = "道路信息", required = true, dataType = "TsoRoad")
    @PostMapping
    public Result addRoad(@Valid @RequestBody TsoRoad entity){
        // Any roadId the client sent is overwritten with a newly generated one, so the caller
        // cannot choose the key. @Valid has already checked the body by this point, and a
        // constraint failure never reaches this line.
        entity.setRoadId(NumberUtils.uuid());
        TsoRoad data = service.add(entity);
        // The service signals failure by returning null; on success its returned entity is echoed
        // back as the data.
        if (null == data){
            return Result.fail("新增道路失败");
        }
        return Result.success("新增道路成功", data);
    }

    /**
     * 批量新增道路
     */
    @ApiOperation(value = "批量新增道路")
    @ApiImplicitParam(name = "entities", value = "道路信息集合",allowMultiple = true,required = true,dataType = "TsoRoad")
    @PostMapping("batch")
    public Result addRoads(@Valid @RequestBody ValidableList<TsoRoad> entities){
        // The service returns how many roads it stored. The elements keep whatever roadId they
        // arrived with, since none is assigned here.
        int n = service.adds(entities);
        // A count of zero or less is failure. For example, two stored roads give n = 2 and a
        // success Result whose data is 2.
        if (n <= 0){
            return Result.fail("新增道路失败");
        }
        return Result.success("新增道路成功", n);
    }

    /**
     * 修改道路
     */
    @ApiOperation(value = "修改道路")
    @ApiImplicitParams({
            @ApiImplicitParam(name="id",value = "道路id", required = true, dataType = "String", example = "310000"),
            @ApiImplicitParam(name = "entity", value = "道路信息",required = true,dataType = "TsoRoad")
    })
    @PutMapping("{id}")
    public Result editRoad(@PathVariable("id") String id, @RequestBody TsoRoad entity){
        // The path id overrides any id in the body, so PUT api/road/abc always targets abc. This
        // sets id, not roadId, and the body carries no @Valid, so it is not bean-validated before
        // the service sees it.
        entity.setId(id);
        TsoRoad data = service.edit(entity);
        // A null from the service means the edit did not take effect; otherwise the service's
        // entity is returned.
        if (null == data){
            return Result.fail("修改道路失败");
        }
        return Result.success("修改道路成功", data);
    }

    /**
     * 删除道路
     */
    @ApiOperation(value = "删除道路")
    @ApiImplicitParam(name="id",value = "道路id", required = true, dataType = "String", example = "310000")
    @DeleteMapping("{id}")
    public Result deleteRoad(@PathVariable("id") String id) {
        // Success needs at least one affected row. An id that matches nothing gives 0 and a
        // failure Result, and neither branch returns data.
        int n = service.delete(id);
        if (n <= 0){
            return Result.fail("删除道路失败");
        }
        return Result.success("删除道路成功");
    }

    /**
     * 批量删除道路
     */
    @ApiOperation(value = "批量删除道路")
    @ApiImplicitParam(name = "ids", value = "道路id集合",allowMultiple = true,required = true,dataType = "String", example = "310000")
    @DeleteMapping("batch")
    public Result deleteRoads(@RequestBody List<String> ids){
        // The ids come from the body of a DELETE request. Any positive count is success even if
        // fewer rows than ids were removed; for example, three ids with one match give n = 1 and a
        // success Result.
        int n = service.deletes(ids);
        if (n <= 0){
            return Result.fail("批量删除道路失败");
        }
        return Result.success("批量删除道路成功");
    }

}
