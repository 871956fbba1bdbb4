/*
 * Per-thread holders for the logged-in user's name and token, read by PermissionService.
 */
package com.telveno.client.utils;

public class ThreadLocalUtil {

    // 登录用户的用户名
    public static ThreadLocal<String> userNameLocal = new ThreadLocal<>();

    // 登录用户的token
    public static ThreadLocal<String> tokenLocal = new ThreadLocal<>();

}
