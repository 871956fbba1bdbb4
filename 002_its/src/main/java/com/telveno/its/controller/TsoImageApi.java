/*
 * Exposes image storage over REST under api/image, where images travel as base64 strings in
 * request bodies. Handlers delegate to TsoImageService and convert its answers into Result
 * objects. Those answers are an id, a boolean, a string or a row count. Fetching the raw image is
 * the exception, since the service receives the HttpServletResponse and the handler returns
 * nothing. The two delete endpoints use different success rules: a single delete needs any
 * positive count, while a batch delete needs every id counted.
 */
package com.telveno.its.controller;

import cn.hutool.core.util.StrUtil;

import com.telveno.its.base.Result;
import com.telveno.its.service.impl.TsoImageService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: 图片控制器
 */
@Api(tags = "04 图片接口")
@RestController
@RequestMapping("api/image")
public class TsoImageApi {

    /**
     * Only collaborator; the controller keeps no state between requests.
     */
    @Resource
    private TsoImageService service;

    @ApiOperation(value = "新增图片")
    @ApiImplicitParam(name = "base64", value = "图片base64内容", dataType = "String", required = true)
    @PostMapping
    public Result addImage(@Valid @RequestBody String base64) {
        //新增图片，返回图片id
        String id = service.addImage(base64);
        // StrUtil.isNotBlank rejects null, empty and whitespace-only ids, so any of those from the
        // service is reported as a failed add.
        if (StrUtil.isNotBlank(id)) {
            return Result.success("新增图片成功", id);
        }
        return Result.fail("新增图片失败");
    }

    @ApiOperation(value = "批量新增图片")
    @ApiImplicitParam(name = "base64s", value = "图片base64内容集合", dataType = "List", required = true)
    @PostMapping("batch")
    public Result addImages(@Valid @RequestBody List<String> base64s) {
        //批量新增图片，返回是否成功
        if (service.addImages(base64s)) {
            // Only the service's boolean decides the outcome; no id or count is sent back for the
            // batch.
            return Result.success("批量新增图片成功");
        }
        return Result.fail("批量新增图片失败");
    }

    @ApiOperation(value = "根据id获取图片base64")
    @ApiImplicitParam(name = "id", value = "图片id", required = true, dataType = "String", example = "310000")
    @GetMapping("base64/{id}")
    public Result<String> getBase64ById(@PathVariable("id") String id) {
        String data = service.getBase64ById(id);
        // Only null counts as failure here; an empty string would still be returned as a success.
        if (null == data) {
            return Result.fail("获取图片base64失败", data);
        }
        return Result.success("获取图片base64成功", data);
    }

    @ApiOperation(value = "根据图片id获取图片")
    @GetMapping("{id}")
    @ApiImplicitParam(name = "id", value = "图片id", required = true, dataType = "String", example = "310000")
    public void getImage(@PathVariable("id") String id, HttpServletResponse response) {
        // With a void return, Spring writes no body of its own, so what the client receives
        // depends on what the service puts into the response.
        service.getImage(id, response);
    }

    @ApiOperation(value = "根据图片id修改图片")
    @PutMapping("{id}")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "图片id", required = true, dataType = "String", example = "310000"),
            @ApiImplicitParam(name = "base64", value = "base64", required = true, dataType = "String")
    })
    public Result editImage(@PathVariable("id") String id, @RequestBody String base64) {
        // The whole request body is bound as the base64 string, and the path id selects the image
        // to replace.
        boolean flag = service.editImage(id, base64);
        if (flag) {
            return Result.success("编辑图片成功");
        }
        return Result.fail("编辑图片失败");
    }

    @ApiOperation(value = "根据图片id删除图片")
    @DeleteMapping("{id}")
    @ApiImplicitParam(name = "id", value = "图片id", required = true, dataType = "String", example = "310000")
    public Result deleteImage(@PathVariable("id") String id) {
        int n = service.delete(id);
        // Any positive count is success; zero means no row matched the id.
        if (n > 0) {
            return Result.success("删除图片成功");
        }
        return Result.fail("删除图片失败");
    }

    @ApiOperation(value = "根据图片ids批量删除图片")
    @DeleteMapping("batch")
    @ApiImplicitParam(name = "ids", value = "图片id集合", required = true, dataType = "List")
    public Result deleteImages(@RequestBody List<String> ids) {
        int n = service.deletes(ids);
        // Stricter than the single delete: with three ids and only two rows removed, n is 2, not
        // 3, and the result is a failure. An empty list succeeds only if the service reports 0.
        if (n == ids.size()) {
            return Result.success("批量删除图片成功");
        }
        return Result.fail("批量删除图片失败");
    }

    @ApiOperation(value = "获取基础相位图片 id（0-15）")
    @GetMapping("getBasePhaseImage")
    public Result<List<String>> getBasePhaseImage() {
        // Always a success result; the list from the service is passed through without checks.
        return Result.success("获取基础相位图片成功", service.getBasePhaseImage());
    }
}
