/*
 * Overview: Wraps every reply in code, message and data through static factories. Success uses
 * code 200, fail uses 400 and error uses 500, all built by the private of. Calling success with a
 * single String argument places that string in data and sets the message to the default.
 */
package com.telveno.its.base;

import lombok.Data;

/**
 * 统一返回结果：code 200 成功，400 失败，500 错误
 */
@Data
public class Result<T> {

    private Integer code;

    private String msg;

    private T data;

    private static <T> Result<T> of(Integer code, String msg, T data) {
        Result<T> result = new Result<>();
        result.setCode(code);
        result.setMsg(msg);
        result.setData(data);
        return result;
    }

    public static <T> Result<T> success(T data) {
        return of(200, "成功", data);
    }

    public static <T> Result<T> success(String msg, T data) {
        return of(200, msg, data);
    }

    /**
     * fail("x") gives code 400, msg "x" and data null.
     */
    public static <T> Result<T> fail(String msg) {
        return of(400, msg, null);
    }

    public static <T> Result<T> fail(String msg, T data) {
        return of(400, msg, data);
    }

    public static <T> Result<T> error(String msg) {
        return of(500, msg, null);
    }
}
