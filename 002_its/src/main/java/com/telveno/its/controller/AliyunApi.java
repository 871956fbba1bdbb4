/*
 * Exposes one POST endpoint that forwards a caller-chosen request to one of three AliyunClient
 * calls and returns that call's Result directly. The query string picks the call and supplies the
 * host and request path. The JSON body becomes the query map and is handed on unchanged.
 */
package com.telveno.its.controller;

import com.telveno.its.base.Result;
import com.telveno.its.util.AliyunClient;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * aliyun第三方接口直接调用接口
 * </p>
 *
 */
@Api(tags = "00 aliyun直接调用接口")
@RestController
@RequestMapping("aliyun")
public class AliyunApi {

    @ApiOperation(value = "aliyun接口调用")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "reqType", paramType = "query", value = "请求类型", dataType = "String", required = true, defaultValue = "api", example = "api", allowableValues = "api,alarm,data"),
            @ApiImplicitParam(name = "host", paramType = "query", value = "请求域名", dataType = "String", required = false, example = "https://open.citybrain.aliyun.com"),
            @ApiImplicitParam(name = "reqId", paramType = "query", value = "请求id", dataType = "String", required = true, example = "/dev-tool/datafusion/api/dataApi/call/getInterDevcsInfo"),
            @ApiImplicitParam(name = "querys", paramType = "body", value = "查询条件", dataTypeClass = Map.class, required = true)
    })
    @PostMapping
    public Result getData(@RequestParam(value = "reqType") String reqType, @RequestParam(value = "host", required = false) String host,
                          @RequestParam(value = "reqId") String reqId, @RequestBody Map<String, Object> querys) {
        // reqType is a required parameter, so Spring rejects a request without it before this
        // switch runs; matching is exact and case-sensitive, so "API" falls through to the error
        // branch.
        switch (reqType) {
            case "api":
                // Each branch passes host through even when it was omitted and is therefore null,
                // together with the same success text.
                return AliyunClient.get(host, reqId, querys, "aliyun接口调用成功");
            case "alarm":
                return AliyunClient.alarmGet(host, reqId, querys, "aliyun接口调用成功");
            case "data":
                return AliyunClient.dataGet(host, reqId, querys, "aliyun接口调用成功");
            default:
                // Any reqType other than api, alarm or data ends here without calling the client
                // at all.
                return Result.error("aliyun接口调用失败，reqType有误");
        }
    }
}
