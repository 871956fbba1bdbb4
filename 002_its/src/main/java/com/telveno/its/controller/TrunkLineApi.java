/*
 * Serves trunk-line records under api/trunkLine. Lookup, filtered and paged queries, insert, edit,
 * delete and the travel statistics go through TrunkLineService, and the daily plan lookup goes
 * through TrunkLinePlanService. Both insert endpoints are annotated with @Valid, and the batch
 * form receives a ValidableList rather than a plain List. Record and plan results are judged by
 * null and batch results by a positive count, the same mapping to Result as elsewhere. The list,
 * road-section and travel-time endpoints pass service output straight into a success Result with
 * no failure branch.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.common.ValidableList;
import com.telveno.its.entity.TrunkLine;
import com.telveno.its.entity.bean.TrunkLinePlan;
import com.telveno.its.entity.query.TrunkLineQuery;
import com.telveno.its.service.impl.TrunkLinePlanService;
import com.telveno.its.service.impl.TrunkLineService;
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

import springfox.documentation.annotations.ApiIgnore;

/**
 * 干线
 */
@Api(tags = "A10 干线接口")
@RestController
@RequestMapping("api/trunkLine")
public class TrunkLineApi {
	/**
	 * Handles trunk-line records as well as the list, road-section and travel-time endpoints.
	 */
	@Resource
	private TrunkLineService service;
	/**
	 * Used by the daily plan endpoint only.
	 */
	@Resource
	private TrunkLinePlanService planService;
	
    @ApiOperation("根据id获取干线")
    @ApiImplicitParam(name = "id", value = "干线id", required = true, dataType = "String", example = "14SJI09FPJA")
    @GetMapping("{id}")
    public Result<TrunkLine> findById(@PathVariable("id") String id) {
        // A null return means no line was found, and it is sent as the failure payload.
        TrunkLine data = service.findById(id);
        if (null == data) {
            return Result.fail("获取干线信息失败", data);
        } else {
            return Result.success("获取干线信息成功", data);
        }
    }

    @ApiOperation("条件查询干线列表")
    @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TrunkLineQuery")
    @PostMapping("query")
    public Result<List<TrunkLine>> getTrunkLines(@RequestBody TrunkLineQuery query) {
        // Returned as success whatever the list size, including when it is empty.
        List<TrunkLine> list = service.selectTrunkLines(query);
        return Result.success("条件查询干线列表成功", list);
    }

    @ApiOperation("分页查询干线列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "pageNum", value = "当前页", dataType = "int", example = "1"),
            @ApiImplicitParam(name = "pageSize", value = "页容量", dataType = "int", example = "5"),
            @ApiImplicitParam(name = "query", value = "查询条件", required = true, dataType = "TrunkLineQuery")
    })
    @PostMapping("page")
    public Result<PageInfo<TrunkLine>> getTrunkLinesByPage(@RequestParam(value = "pageNum", required = false, defaultValue = "1")int pageNum,
                                                           @RequestParam(value = "pageSize", required = false, defaultValue = "5")int pageSize,
                                                           @RequestBody TrunkLineQuery query) {
        // Omitted paging parameters fall back to 1 and 5; for example, a request carrying only
        // pageSize=10 asks the service for page 1 with 10 rows.
        PageInfo<TrunkLine> page = service.selectTrunkLinesByPage(pageNum, pageSize, query);
        return Result.success("分页查询干线列表成功", page);
    }

    @ApiOperation("新增干线")
    @ApiImplicitParam(name = "entity", value = "干线信息", required = true, dataType = "TrunkLine")
    @PostMapping
    public Result addTrunkLine(@Valid @RequestBody TrunkLine entity) {
        // @Valid makes Spring check the entity's constraint annotations before this line, so a
        // body that fails validation never reaches the service and no Result is built for it here.
        TrunkLine data = service.add(entity);
        if (null == data) {
            return Result.fail("新增干线失败");
        } else {
            return Result.success("新增干线成功", data);
        }
    }

    @ApiOperation("批量新增干线")
    @ApiImplicitParam(name = "entities", value = "干线信息集合", allowMultiple = true, required = true, dataType = "TrunkLine")
    @PostMapping("batch")
    public Result addTrunkLines(@Valid @RequestBody ValidableList<TrunkLine> entities) {
        // Validation has already run on the ValidableList argument. Any positive count from the
        // service is success and is returned as the payload.
        int n = service.adds(entities);
        if (n <= 0) {
            return Result.fail("新增干线失败");
        } else {
            return Result.success("新增干线成功", n);
        }
    }

    @ApiIgnore
    @ApiOperation("修改干线")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "干线id", required = true, dataType = "String", example = "14SJI09FPJA"),
            @ApiImplicitParam(name = "entity", value = "干线信息", required = true, dataType = "TrunkLine")
    })
    @PutMapping("{id}")
    public Result editTrunkLine(@PathVariable("id") String id,
                                   @RequestBody TrunkLine entity) {
        // Writing the path id into the entity overrides any id in the body, so the URL decides
        // which line is updated.
        entity.setId(id);
        TrunkLine data = service.edit(entity);
        if (null == data) {
            return Result.fail("修改干线失败");
        } else {
            return Result.success("修改干线成功", data);
        }
    }

    @ApiOperation("删除干线")
    @ApiImplicitParam(name = "id", value = "干线id", required = true, dataType = "String", example = "14SJI09FPJA")
    @DeleteMapping("{id}")
    public Result deleteTrunkLine(@PathVariable("id") String id) {
        // Success requires a positive count from the service; the count itself is not returned.
        int n = service.delete(id);
        if (n <= 0) {
            return Result.fail("删除干线信息失败");
        } else {
            return Result.success("删除干线信息成功");
        }
    }

    @ApiOperation("批量删除干线")
    @ApiImplicitParam(name = "ids", value = "干线id集合", allowMultiple = true, required = true, dataType = "String", example = "14SJI09FPJA")
    @DeleteMapping("batch")
    public Result deleteTrunkLines(@RequestBody List<String> ids) {
        // Any positive count counts as success, even if fewer lines were removed than ids were
        // sent.
        int n = service.deletes(ids);
        if (n <= 0) {
            return Result.fail("批量删除干线信息失败");
        } else {
            return Result.success("批量删除干线信息成功");
        }
    }
    
    @ApiOperation("查询干线的日计划信息")
    @ApiImplicitParam(name="gxid",value="干线id",required=true,dataType="String",example="14SQC09F1D0")
    @GetMapping("plan/{gxid}")
    public Result<TrunkLinePlan> getPlanByGxid(@PathVariable("gxid") String gxid) {
    	// A null plan becomes a failure with an explicit null payload; the gxid is forwarded
    	// unchanged.
    	TrunkLinePlan plan = planService.getPlanByGxid(gxid);
    	if(null == plan) {
			return Result.fail("查询干线日计划信息失败", null);
		}else {
			return Result.success("查询干线日计划信息成功", plan);
		}
    } 
    
    @ApiOperation("获取干线列表（含行程速度和行程时间）")
	@GetMapping("list")
	public Result<List> getList() {
		// There is no failure branch, so whatever the service returns, including an empty list, is
		// sent as success; the raw List type leaves the element type undeclared here.
		return Result.success("获取干线列表（含行程速度和行程时间）成功", service.getList());
	}
    
    @ApiOperation("根据干线id查询干线的路段信息（平均车速、行程时间）")
    @ApiImplicitParam(name="gxid",value="干线id",required=true,dataType="String",example="14SQC09F1D0")
    @GetMapping("roadSections/{gxid}")
    public Result<List> getRoadSectionListByGxid(@PathVariable("gxid") String gxid) {
		// The gxid is passed through unchanged, and the service result is wrapped as success with
		// no null or empty check.
		return Result.success("获取干线的路段信息（平均车速、行程时间）成功", 
				service.getRoadSectionListByGxid(gxid));
	}
    
    @ApiOperation("行程时间统计")
    @ApiImplicitParam(name="gxid",value="干线id",required=true,dataType="String",example="14SQC09F1D0")
    @GetMapping("travelTime-stats/{gxid}")
	public Result<Map<String, Object>> getTravelTime(@PathVariable("gxid") String gxid ) {
		// The statistics map is returned exactly as the service builds it, keyed by the strings
		// chosen there, and it is always reported as success.
		return Result.success("获取行程时间统计成功", service.getTravelTimeStats(gxid));
	}
}
