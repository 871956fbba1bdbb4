/*
 * Unchecked exception for invalid parameters, optionally carrying a message text.
 */
package com.telveno.its.base;

/**
 * 参数错误异常
 *
 */
public class ParamErrorException extends RuntimeException {


    public ParamErrorException() {
    }

    public ParamErrorException(String message) {
        super(message);
    }

}
