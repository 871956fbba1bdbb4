package com.telveno.client.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Setter;

/**
 * 过滤跳转：没有token的请求跳转到权限服务的登录页，并带上appid
 */
@Setter
public class RedirectFilter implements Filter {

    /**
     * Overview: Sends requests that carry no Authorization header to the permission service's
     * login page and passes every other request down the chain. The filter only checks that the
     * header is present and non-empty. Its two fields come from Lombok setters, so both must be
     * set before the filter handles traffic.
     */
    private String appid;
    private String redirectUrl;

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        String token = ((HttpServletRequest) request).getHeader("Authorization");
        if (token == null || token.isEmpty()) {
            ((HttpServletResponse) response).sendRedirect(redirectUrl + "/login?appid=" + appid);
            return;
        }
        chain.doFilter(request, response);
    }
}
