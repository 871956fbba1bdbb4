/*
 * Registers two servlet filters from application properties. The redirect filter gets the appid
 * and redirectUrl and is mapped to the configured interceptPath pattern. The token check filter
 * gets the shared JWT bean and is mapped to every path. The order values put the redirect filter
 * ahead of the token check on requests both match. Missing appid, redirectUrl or interceptPath
 * properties stop startup, since the @Value placeholders have no defaults.
 */
package com.telveno.client.config;

import com.telveno.client.filter.RedirectFilter;
import com.telveno.client.filter.TokenCheckFilter;
import com.telveno.client.vo.JWT;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class FilterConfig {

    @Value("${appid}")
    private String appid;

    @Value("${redirectUrl}")
    private String redirectUrl;

    @Value("${interceptPath}")
    private String interceptPath;

    @Autowired
    private JWT jwt;

    /**
     * 过滤跳转filter
     */
    @Bean
    public FilterRegistrationBean redirectFilterRegister(){
        FilterRegistrationBean registration = new FilterRegistrationBean();
        RedirectFilter redirectFilter = new RedirectFilter();
        redirectFilter.setAppid(appid);
        redirectFilter.setRedirectUrl(redirectUrl);
        registration.setFilter(redirectFilter);
        // Only URLs matching the interceptPath pattern pass through this filter.
        registration.addUrlPatterns(interceptPath);
        registration.setName("redirectFilter");
        // Order 0 is lower than the token filter's 1, so this filter sits earlier in the chain.
        registration.setOrder(0);
        return registration;
    }

    /**
     * token校验filter
     */
    @Bean
    public FilterRegistrationBean tokenCheckFilterRegister(){
        FilterRegistrationBean registration = new FilterRegistrationBean();
        TokenCheckFilter tokenCheckFilter = new TokenCheckFilter();
        tokenCheckFilter.setJwt(jwt);
        registration.setFilter(tokenCheckFilter);
        // Matches all paths, so token checking also covers requests outside interceptPath.
        registration.addUrlPatterns("/*");
        registration.setName("tokenCheckFilter");
        registration.setOrder(1);
        return registration;
    }
}
