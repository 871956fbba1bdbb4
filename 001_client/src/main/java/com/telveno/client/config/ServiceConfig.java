/*
 * Builds the PermissionService bean, copying appid and redirectUrl from properties; the service
 * uses redirectUrl as the base address of the permission server and sends appid as the appId query
 * parameter.
 */
package com.telveno.client.config;

import com.telveno.client.service.PermissionService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ServiceConfig {

    @Value("${appid}")
    private String appid;

    @Value("${redirectUrl}")
    private String redirectUrl;

    @Bean
    public PermissionService permissionService(){
        PermissionService permissionService = new PermissionService();
        permissionService.setAppid(appid);
        permissionService.setRedirectUrl(redirectUrl);
        return permissionService;
    }

}
