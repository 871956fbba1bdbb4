/*
 * Serves the signal-optimization endpoints under api/optimize. Each passes a crossing id, or a
 * plan id, to the injected OptimizeService and wraps the result in a Result. Only the canalization
 * lookup inspects the answer and turns null into a fail result; every other handler reports
 * success whatever comes back, including null. The single write endpoint takes a SignalPlan from
 * the JSON request body together with the crossId path value. Most handlers return a raw Result,
 * so their payload type is not fixed at compile time.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.entity.bean.Canalization;
import com.telveno.its.entity.bean.SignalPlan;
import com.telveno.its.entity.bean.SignalstateRt;
import com.telveno.its.service.impl.OptimizeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "B03 信号优化接口")
@RestController
@RequestMapping("api/optimize")
public class OptimizeApi {

    @Resource
    private OptimizeService service;

    @ApiOperation(value = "查询路口优化后的渠化信息")
    @ApiImplicitParam(name = "crossId",value = "路口id",required = true,dataType = "String",example ="14SQC09F1D0")
    @GetMapping("optimization/{crossId}")
    public Result optimization(@PathVariable("crossId")String crossId){
        Canalization canalization= service.optimizationByLkid(crossId);
        // A null Canalization is the only case that produces Result.fail; any non-null object,
        // however empty, counts as success.
        if(null==canalization){
            return Result.fail("查询路口渠化信息失败");
        }
        return Result.success("查询路口渠化信息成功",canalization);
    }

    @ApiOperation(value="路口信号灯当前计划")
    @ApiImplicitParam(name = "crossId",paramType = "path", value="路口id", dataType = "String", required = true,example = "152C609H170")
    @GetMapping("current-plan/{crossId}")
    public Result currentPlan(@PathVariable("crossId") String crossId){

        // No null check here, so a crossing without a current plan still gets a success message
        // with an empty payload.
        return Result.success("获取路口信号灯当前计划信息成功", service.currentPlanByLkid(crossId));
    }

    /**
     * The plan id is kept as a String, for example "1", and handed to the service without
     * conversion.
     */
    @ApiOperation(value="根据优化的日计划id查询路口当前最新的优化日计划信息")
    @ApiImplicitParam(name = "id",value="优化的日计划id",required = true,dataType = "String",example = "1")
    @GetMapping("optimize-plan/{id}")
    public Result getOptimizePlanById(@PathVariable("id")String  id){
        return  Result.success("查询路口当前日计划信息成功",service.getOptimizePlanById(id));
    }


    /**
     * Unlike optimize-plan/{id}, this lookup goes by crossing, and the service decides which
     * record is the latest.
     */
    @ApiOperation(value="根据路口id查询路口当前最新的优化日计划信息")
    @ApiImplicitParam(name = "crossId",value = "路口id",required = true,dataType = "String",example ="12345" )
    @GetMapping("late-optimize-plan/{crossId}")
    public Result getLateOptimizePlanByLkid(@PathVariable("crossId")String crossId){

        return  Result.success("查询路口当前最新的优化日计划信息成功",service.getLateOptimizePlanByLkid(crossId));
    }

    /**
     * Returns every stored optimized plan record for the crossing as a raw List.
     */
    @ApiOperation(value="根据路口id查询路口当前所有的优化日计划记录信息")
    @ApiImplicitParam(name = "crossId",value = "路口id",required = true,dataType = "String",example ="12345" )
    @GetMapping("optimize-plans/{crossId}")
    public Result<List> getOptimizePlansByLkid(@PathVariable("crossId")String crossId){

        return  Result.success("查询路口当前所有的优化日计划记录信息成功",service.getOptimizePlansByLkid(crossId));
    }

    @ApiOperation(value = "根据路口id新增路口当前最新的优化日计划")
    @ApiImplicitParams({
            // The method name says edit, but it calls addNewOptimizePlanByLkid, and whatever that
            // returns becomes the success payload. The body must deserialize into SignalPlan, or
            // Spring rejects the request before the handler runs. Nothing here ties the plan to
            // crossId beyond passing both to the service.
            @ApiImplicitParam(name = "crossId",value = "路口id",required = true,dataType = "String",example ="12345"),
            @ApiImplicitParam(name = "plan",value = "优化的日计划",required = true,dataType = "SignalPlan")
    })
    @PostMapping("optimize-plan/{crossId}")
    public Result editNewOptimizePlanByLkid(@PathVariable("crossId")String crossId,@RequestBody SignalPlan plan){
        return  Result.success("根据路口id新增路口当前最新的优化日计划信息成功",service.addNewOptimizePlanByLkid(crossId,plan));
    }

    @ApiOperation(value="根据路口id查询当前的方案阶段集合")
    @ApiImplicitParams(@ApiImplicitParam(name = "crossId", value = "路口id", required = true,dataType = "String",example = "0VU64096230"))
    @GetMapping(value = "curr-stages/{crossId}")
    public Result<List<Map<String,Object>>> getStagesByLkid(@PathVariable("crossId") String crossId){
        // Each stage is a map of string keys to values, and the keys are set by the service.
        return  Result.success("根据路口id查询当前的方案阶段集合信息成功",service.getStagesByLkid(crossId));
    }


    @ApiOperation(value = "根据路口id查询实时灯色")
    @ApiImplicitParams(@ApiImplicitParam(name = "crossId", value = "路口id", required = true,dataType = "String",example = "0VU64096230"))
    @GetMapping("rt-phase-color/{crossId}")
    public Result<SignalstateRt> getRtPhaseColorByLkid(@PathVariable("crossId") String crossId){
        // Real-time signal colour for the crossing, returned as a typed SignalstateRt, including
        // when it is null.
        return  Result.success("根据路口id查询实时灯色信息成功",service.getRtPhaseColorByLkid(crossId));
    }

}
