/*
 * Overview: Describes one data interface call: target host and path, credentials, timeout, headers
 * and query parameters. Because an explicit constructor exists, Lombok adds no no-argument
 * constructor, so every instance starts from the six-argument one. headers and querys start as
 * null until set; Client skips both when null.
 */
package com.telveno.its.aliyun;

import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * 阿里云（城市大脑）数据接口请求
 */
@Data
public class Request {

    /**
     * 请求方法
     */
    private Method method;

    /**
     * 域名（含协议，如 http://127.0.0.1:9002）
     */
    private String host;

    /**
     * 接口路径
     */
    private String path;

    /**
     * 应用Key（可为空）
     */
    private String appKey;

    /**
     * 应用密钥（可为空）
     */
    private String appSecret;

    /**
     * 超时时间（毫秒）
     */
    private int timeout;

    /**
     * 请求头
     */
    private Map<String, String> headers;

    /**
     * 查询参数
     */
    private Map<String, Object> querys;

    /**
     * 参与签名的自定义请求头前缀
     */
    private List<String> signHeaderPrefixList;

    /**
     * The timeout is in milliseconds, and Client applies it to connecting, connection leasing and
     * reading alike.
     */
    public Request(Method method, String host, String path, String appKey, String appSecret, int timeout) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.timeout = timeout;
    }
}
