/*
 * Read endpoints for one intersection's history by day, week, quarter or year, each keyed by the
 * intersection id in the path. Each handler calls the matching CrossHistoryService method and
 * turns its list into a Result. A null list becomes a failure carrying null; anything else,
 * including an empty list, becomes success. Dates arrive as YYYYMMDD strings and year and quarter
 * as ints, and this class checks none of their values.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.service.impl.CrossHistoryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 单点历史数据API
 * </p>
 *
 */
@Api(tags = "A12 单点历史数据信息接口")
@RestController
@RequestMapping("api/cross-history")
public class CrossHistoryApi {
    @Resource
    private CrossHistoryService service;

    @ApiOperation(value = "根据路口id获取按天历史数据")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "路口id", required = true, dataType = "String", example = "0VTLL095OM0"),
            @ApiImplicitParam(name = "date", value = "日期YYYYMMDD", required = true, dataType = "String", example = "20200515"),
    })
    @GetMapping("{id}/date/{date}")
    public Result<List<Map<String, Object>>> getHistroyDataByDay(@PathVariable("id") String id, @PathVariable("date") String date) {
        // Only null maps to fail here, so an empty list for an id and date is reported as success
        // with no rows.
        List<Map<String, Object>> data = service.getHistroyDataByDay(id, date);
        if (null == data) {
            return Result.fail("根据路口id获取按天历史数据失败",data);
        } else {
            return Result.success("根据路口id获取按天历史数据成功",data);
        }
    }

    @ApiOperation(value = "根据路口id获取按周历史数据")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "路口id", required = true, dataType = "String", example = "0VTLL095OM0"),
            @ApiImplicitParam(name = "startDate", value = "一周开始日期YYYYMMDD", required = true, dataType = "String", example = "20200504"),
            @ApiImplicitParam(name = "endDate", value = "一周结束日期YYYYMMDD", required = true, dataType = "String", example = "20200510"),
    })
    @GetMapping("{id}/week/{startDate}/to/{endDate}")
    public Result<List<Map<String, Object>>> getHistroyDataByWeek(@PathVariable("id") String id,
                                                                  @PathVariable("startDate") String startDate,
                                                                  @PathVariable("endDate") String endDate) {
        // startDate and endDate are passed on as given, so nothing here checks that start precedes
        // end or that they span one week; 20200504 to 20200510 is the documented seven-day
        // example.
        List<Map<String, Object>> data = service.getHistroyDataByWeek(id, startDate, endDate);
        if (null == data) {
            return Result.fail("根据路口id获取按周历史数据失败",data);
        } else {
            return Result.success("根据路口id获取按周历史数据成功",data);
        }
    }

    @ApiOperation(value = "根据路口id获取按季历史数据")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "路口id", required = true, dataType = "String", example = "0VTLL095OM0"),
            @ApiImplicitParam(name = "year", value = "年份yyyy", required = true, dataType = "int", example = "2020"),
            @ApiImplicitParam(name = "quarter", value = "季度（1，2，3，4）", required = true, dataType = "int", example = "1", allowableValues = "1,2,3,4"),
    })
    @GetMapping("{id}/year/{year}/quarter/{quarter}")
    public Result<List<Map<String, Object>>> getHistroyDataByQuarter(@PathVariable("id") String id,
                                                                     @PathVariable("year") int year,
                                                                     @PathVariable("quarter") int quarter) {
        // quarter is bound as an int, so a non-numeric segment is rejected by Spring's conversion
        // before this runs. allowableValues only documents 1 to 4, so a value such as 5 still
        // reaches the service.
        List<Map<String, Object>> data = service.getHistroyDataByQuarter(id, year, quarter);
        if (null == data) {
            return Result.fail("根据路口id获取按季历史数据失败",data);
        } else {
            return Result.success("根据路口id获取按季历史数据成功",data);
        }
    }

    /**
     * Spring routes /year/2020 to this handler and /year/2020/quarter/1 to the quarter handler,
     * because that path has two more segments.
     */
    @ApiOperation(value = "根据路口id获取按年历史数据")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "路口id", required = true, dataType = "String", example = "0VTLL095OM0"),
            @ApiImplicitParam(name = "year", value = "年份YYYY", required = true, dataType = "int", example = "2020"),
    })
    @GetMapping("{id}/year/{year}")
    public Result<List<Map<String, Object>>> getHistroyDataByYear(@PathVariable("id") String id,
                                                                  @PathVariable("year") int year) {
        List<Map<String, Object>> data = service.getHistroyDataByYear(id, year);
        if (null == data) {
            return Result.fail("根据路口id获取按年历史数据失败",data);
        } else {
            return Result.success("根据路口id获取按年历史数据成功",data);
        }
    }
}
