/*
 * Overview: Runs both HttpUtil POST variants against an in-process HttpServer that echoes back the
 * request's Content-Type, its Authorization header and its body. Each reply comes back as
 * "contentType|authorization|body". The assertions therefore pin the header each method sends and
 * how it encodes the parameters.
 */
package com.telveno.client.utils;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * HttpUtil的两种POST，对一个回显请求头和请求体的测试内服务
 */
class HttpUtilTest {

    @Test
    void postJsonAndForm() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            // Builds the echo in the order Content-Type, Authorization, body, joined by "|". The
            // body is decoded as UTF-8.
            byte[] out = (ex.getRequestHeaders().getFirst("Content-Type") + "|" + ex.getRequestHeaders().getFirst("Authorization")
                    + "|" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
            // A non-ASCII value checks that both methods encode the body as UTF-8.
            Map<String, String> params = Map.of("name", "张三");
            Map<String, String> headers = Map.of("Authorization", "t");
            assertEquals("application/json;charset=UTF-8|t|{\"name\":\"张三\"}", HttpUtil.sendPostRequest(url, params, headers));
            // Form posting percent-encodes the name's UTF-8 bytes, and the charset parameter
            // follows a "; " separator, unlike the JSON variant.
            assertEquals("application/x-www-form-urlencoded; charset=UTF-8|t|name=%E5%BC%A0%E4%B8%89",
                    HttpUtil.sendPostRequestByParams(url, params, headers));
        } finally {
            server.stop(0);
        }
    }
}
