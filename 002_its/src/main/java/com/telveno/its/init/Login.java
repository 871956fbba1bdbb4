/*
 * Overview: Logs in to the video platform and keeps the returned token in the static field, where
 * other code reads it. Nothing here calls run, so the token stays null until some caller runs it
 * successfully. The login is a GET with the URL-encoded username and password read from the
 * spring.qs.* properties. Only a 200 reply whose JSON has a "token" updates the field. Any other
 * reply or exception is only logged, and the previous token is kept.
 */
package com.telveno.its.init;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;

import lombok.extern.slf4j.Slf4j;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 视频平台登录，启动时获取token，供视频接口使用
 */
@Slf4j(topic = "【视频平台登录】")
@Component
public class Login {

    //视频平台token
    public static String token;

    @Value("${spring.qs.ip}")
    private String ip;
    @Value("${spring.qs.port}")
    private int port;
    @Value("${spring.qs.loginPath}")
    private String loginPath;
    @Value("${spring.qs.username}")
    private String username;
    @Value("${spring.qs.password}")
    private String password;

    /**
     * 登录视频平台，失败只记录日志，不影响启动
     */
    public void run() {
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + loginPath
                    + "?username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"));
            try (CloseableHttpResponse httpResponse = httpClient.execute(httpReq)) {
                String body = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
                // A non-200 status skips parsing, so an error page is never read as JSON.
                JSONObject json = httpResponse.getStatusLine().getStatusCode() == 200 ? JSON.parseObject(body) : null;
                if (json == null || json.getString("token") == null) {
                    log.error("视频平台登录失败：" + httpResponse.getStatusLine().getStatusCode() + " " + body);
                    return;
                }
                token = json.getString("token");
                log.info("视频平台登录成功");
            }
        } catch (Exception e) {
            // Only the exception message is logged, and the method returns normally, so the caller
            // cannot tell that the login failed.
            log.error("视频平台登录失败：" + e.getMessage());
        }
    }
}
