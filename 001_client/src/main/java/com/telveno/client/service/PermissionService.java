/*
 * Fetches the current user's role names and permission names from the permission server with HTTP
 * GET. Both methods append a fixed path to redirectUrl and take the username and token from
 * ThreadLocalUtil on the calling thread, so those values must be set on that thread first. An
 * unset username appears as the text null in the URL. Any failure, whether network or parsing, is
 * printed and becomes an empty set, which the aspect treats as lacking every permission.
 */
package com.telveno.client.service;

import com.alibaba.fastjson.JSON;
import com.telveno.client.utils.HttpUtil;
import com.telveno.client.utils.ThreadLocalUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Data;

/**
 * Lombok generates the setters that ServiceConfig calls.
 */
@Data
public class PermissionService {

    private String appid;
    private String redirectUrl;

    /**
     * 根据用户名和系统appid获取角色列表
     */
    public Set<String> getRoles(){

        Set<String> roleSet = new HashSet<>();
        try {
            // With redirectUrl R, user tom and appid app1, the URL is
            // R/permission/role/getRoleName?username=tom&appId=app1.
            String url = redirectUrl + "/permission/role/getRoleName?username=" + ThreadLocalUtil.userNameLocal.get() + "&appId=" + appid;
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", ThreadLocalUtil.tokenLocal.get());
            String roles = HttpUtil.sendGetRequest(url, headerMap);
            // The body is parsed as a JSON array into an untyped Set; the String element type is
            // not enforced.
            roleSet = JSON.parseObject(roles, Set.class);
            return roleSet;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashSet<>();
        }

    }

    /**
     * 根据用户名和系统appid获取权限列表
     */
    public Set<String> getPermissions(){

        try {
            String url = redirectUrl + "/permission/role/getPermissionName?username=" + ThreadLocalUtil.userNameLocal.get() + "&appId=" + appid;
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Authorization", ThreadLocalUtil.tokenLocal.get());
            String permissions = HttpUtil.sendGetRequest(url, headerMap);
            // Same parsing as for roles: the response must be a JSON array of permission names
            // such as menu:delete.
            Set<String> permissionSet = JSON.parseObject(permissions, Set.class);
            return permissionSet;
        } catch (Exception e) {
            e.printStackTrace();
            return new HashSet<>();
        }
    }
}
