package com.telveno.its.aliyun;

import lombok.Data;

/**
 * 数据服务响应体：错误标志 isError / error，错误信息 message
 */
@Data
public class DataBody {

    /**
     * 是否出错
     */
    private Boolean isError = false;

    /**
     * 是否出错
     */
    private Boolean error = false;

    /**
     * 错误信息
     */
    private String message;

    /**
     * 数据
     */
    private Object data;
}
