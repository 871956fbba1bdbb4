package com.telveno.its.aliyun;

/**
 * aliyun 常用请求类型
 *
 */
public enum Method {
    /**
     * GET
     */
    GET,
    /**
     * POST Form
     */
    POST_FORM,
    /**
     * POST String
     */
    POST_STRING,
    /**
     * POST Bytes
     */
    POST_BYTES,
    /**
     * PUT Form
     */
    PUT_FORM,
    /**
     * PUT String
     */
    PUT_STRING,
    /**
     * PUT Bytes
     */
    PUT_BYTES,
    /**
     * DELETE
     */
    DELETE;
}
