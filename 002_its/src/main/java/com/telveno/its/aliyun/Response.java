package com.telveno.its.aliyun;

import lombok.Data;

/**
 * 阿里云（城市大脑）数据接口响应
 */
@Data
public class Response {

    /**
     * HTTP状态码
     */
    private int statusCode;

    /**
     * 响应体文本
     */
    private String body;

    /**
     * 请求id（响应头 X-Ca-Request-Id）
     */
    private String requestId;

    /**
     * 错误信息（响应头 X-Ca-Error-Message）
     */
    private String errorMessage;
}
