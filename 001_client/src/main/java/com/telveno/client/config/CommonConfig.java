/*
 * Declares two beans: a JWT settings object filled from properties under the jwt prefix, and the
 * permission aspect, registered here because its class carries no component annotation for
 * scanning to find.
 */
package com.telveno.client.config;

import com.telveno.client.aop.PermissionAspect;
import com.telveno.client.vo.JWT;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CommonConfig {

    @Bean
    @ConfigurationProperties(prefix = "jwt")
    public JWT jwt() {
        return new JWT();
    }

    @Bean
    public PermissionAspect permissionAspect() {
        return new PermissionAspect();
    }
}
