package com.telveno.its.aliyun;

import lombok.Data;

/**
 * 数据接口响应体：{"isError":false,"error":null,"data":[...]}
 */
@Data
public class Body {

    /**
     * 是否出错
     */
    private Boolean isError;

    /**
     * 错误信息
     */
    private String error;

    /**
     * 数据
     */
    private Object data;
}
