/*
 * Unchecked exception for a resource that cannot be found, optionally carrying a message.
 */
package com.telveno.its.base;

/**
 * 资源未找到异常
 *
 */
public class NotFoundException extends RuntimeException {


    public NotFoundException() {
    }

    public NotFoundException(String message) {
        super(message);
    }

}
