/*
 * Overview: Checks the JWT in the Authorization header and, for the length of the request, exposes
 * its subject and raw token through ThreadLocalUtil. A missing or empty header is passed on
 * unchecked. A token that fails verification ends the request with status 401. A valid token sets
 * both thread-locals before the rest of the chain runs and clears them afterwards. The jwt field
 * must be set before use, because its secret is read on every request that carries a token.
 */
package com.telveno.client.filter;

import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.telveno.client.utils.ThreadLocalUtil;
import com.telveno.client.vo.JWT;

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
 * token校验：校验请求头Authorization中的token，通过后把用户名和token放入ThreadLocalUtil，请求结束后清除；
 * 校验失败返回401，没有token的请求直接放行（需要登录的路径由RedirectFilter拦截）
 */
@Setter
public class TokenCheckFilter implements Filter {

    /**
     * Holds the HMAC256 signing secret. It is read again on each call, so a changed secret takes
     * effect for the next token.
     */
    private JWT jwt;

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        String token = ((HttpServletRequest) request).getHeader("Authorization");
        if (token == null || token.isEmpty()) {
            chain.doFilter(request, response);
            return;
        }
        DecodedJWT decoded;
        try {
            // The header value is verified exactly as sent, so any prefix in front of the token
            // makes decoding fail and yields 401. Only the signature and the library's standard
            // claim checks apply.
            decoded = com.auth0.jwt.JWT.require(Algorithm.HMAC256(jwt.getSecret())).build().verify(token);
        } catch (JWTVerificationException e) {
            ((HttpServletResponse) response).setStatus(HttpServletResponse.SC_UNAUTHORIZED);
            // The chain is not invoked and the response body stays empty, so downstream code never
            // sees an unverified user.
            return;
        }
        try {
            // The subject is the "sub" claim, so a token signed without a subject stores null
            // here.
            ThreadLocalUtil.userNameLocal.set(decoded.getSubject());
            ThreadLocalUtil.tokenLocal.set(token);
            chain.doFilter(request, response);
        } finally {
            // Clearing in finally keeps a pooled request thread from carrying this user and token
            // into the next request, even when the chain throws.
            ThreadLocalUtil.userNameLocal.remove();
            ThreadLocalUtil.tokenLocal.remove();
        }
    }
}
