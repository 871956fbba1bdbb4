/*
 * Overview: Performs a blocking GET for a Request and returns its status, body and two diagnostic
 * headers in a Response. execute builds the URL from host, path and encoded query parameters,
 * copies the headers, and applies one timeout to all three HttpClient limits. It then reads the
 * reply inside a client that exists only for that call. Non-2xx statuses are returned rather than
 * thrown. Only I/O failures raise IOException.
 */
package com.telveno.its.aliyun;

import org.apache.http.Header;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 阿里云（城市大脑）数据接口客户端：GET host + path + "?" + querys
 */
public final class Client {

    /**
     * 请求头：请求id
     */
    public static final String HEADER_REQUEST_ID = "X-Ca-Request-Id";

    /**
     * 请求头：错误信息
     */
    public static final String HEADER_ERROR_MESSAGE = "X-Ca-Error-Message";

    /**
     * The private constructor blocks instantiation, because every method is static.
     */
    private Client() {
    }

    public static Response execute(Request request) throws IOException {
        HttpGet get = new HttpGet(buildUrl(request));
        if (request.getHeaders() != null) {
            // setHeader replaces any earlier header with the same name, so the map's values are
            // taken as they stand.
            request.getHeaders().forEach(get::setHeader);
        }
        // With RequestConfig, a timeout of 0 means no limit and a negative value means the system
        // default. Connecting, leasing a connection and waiting for data share this one value.
        get.setConfig(RequestConfig.custom()
                .setConnectTimeout(request.getTimeout())
                .setConnectionRequestTimeout(request.getTimeout())
                .setSocketTimeout(request.getTimeout())
                .build());
        // A new client is created per call and closed with the response, so no connections are
        // pooled between calls.
        try (CloseableHttpClient httpClient = HttpClients.createDefault();
             CloseableHttpResponse httpResponse = httpClient.execute(get)) {
            Response response = new Response();
            response.setStatusCode(httpResponse.getStatusLine().getStatusCode());
            // The body stays null when the reply has no entity.
            if (httpResponse.getEntity() != null) {
                response.setBody(EntityUtils.toString(httpResponse.getEntity(), StandardCharsets.UTF_8));
            }
            response.setRequestId(header(httpResponse, HEADER_REQUEST_ID));
            response.setErrorMessage(header(httpResponse, HEADER_ERROR_MESSAGE));
            return response;
        }
    }

    private static String buildUrl(Request request) {
        StringBuilder url = new StringBuilder(request.getHost()).append(request.getPath());
        Map<String, Object> querys = request.getQuerys();
        if (querys != null && !querys.isEmpty()) {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, Object> e : querys.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(encode(e.getKey()));
                // A null value emits the bare key without "=". Any other value is turned to text
                // with String.valueOf before encoding.
                if (e.getValue() != null) {
                    query.append('=').append(encode(String.valueOf(e.getValue())));
                }
            }
            url.append('?').append(query);
        }
        return url.toString();
    }

    /**
     * Form encoding in UTF-8 turns a space into "+" and escapes "&" and "=" so they cannot split
     * parameters.
     */
    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String header(CloseableHttpResponse response, String name) {
        Header header = response.getFirstHeader(name);
        return header == null ? null : header.getValue();
    }
}
