/*
 * Sends blocking HTTP requests with Apache HttpClient and returns the response body as a string.
 * Each call creates its own client, applies a 60-second connect and socket timeout, copies any
 * caller headers onto the request and closes the client in a finally block, so calls share no
 * connection state. The status code is never examined, so an error response's body is returned
 * like a successful one. The GET method lets failures propagate unchanged, while both POST methods
 * log them and rethrow them wrapped in a RuntimeException.
 */
package com.telveno.client.utils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpUtil {

    private static Logger logger = LoggerFactory.getLogger(HttpUtil.class);

    private static final String EMPTY = "";

    private static final String SPECIAL_FLAG_0 = "0";

    /**
     * 60 * 1000 milliseconds is 60 seconds; the socket timeout bounds waits for data, and the
     * connect timeout bounds opening the connection.
     */
    private final static int SOCKET_TIME_OUT = 60 * 1000;
    private final static int CONNECT_TIME_OUT = 60 * 1000;

    /**
     * get请求，出错时抛出异常
     */
    public static String sendGetRequest(String path, Map<String, String> headers) throws Exception {
        String result = EMPTY;
        // A fresh client for each call; it and the response are closed in finally even when
        // execute or reading the body throws.
        CloseableHttpClient client = HttpClients.createDefault();
        CloseableHttpResponse response = null;
        try {
            HttpGet httpGet = new HttpGet(path);
            // A null header map is allowed and simply sends no extra headers.
            if(null != headers){
                setHeadersForGet(httpGet, headers);
            }
            RequestConfig reqConfig = RequestConfig.custom().setSocketTimeout(SOCKET_TIME_OUT).setConnectTimeout(CONNECT_TIME_OUT).build();
            httpGet.setConfig(reqConfig);
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            // EntityUtils.toString reads the whole body into memory before the response is closed.
            result = EntityUtils.toString(entity);
        }  finally {
            if (response != null) {
                response.close();
            }
            if (client != null) {
                client.close();
            }
        }
        return result;
    }


    /**
     * post请求（body方式传参），出错时记录日志并抛出异常
     */
    public static String sendPostRequest(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        String result = EMPTY;
        CloseableHttpClient client = HttpClients.createDefault();
        // Typed as HttpResponse, so only the client is closed below; closing the client releases
        // its connections.
        HttpResponse response = null;
        try {
            logger.info(String.format("开始请求，代理请求地址为:%s,代理请求参数为:%s", url, JSON.toJSONString(params)));
            HttpPost httpPost = new HttpPost(url);
            if(null != headers){
                setHeadersForPost(httpPost, headers);
            }
            StringEntity entity = null;
            // Null params leave the entity null, so the POST goes out with no body.
            if (null != params) {
                // Params are serialized as a JSON object encoded in UTF-8, e.g. {a=1} becomes
                // {"a":"1"}.
                entity = new StringEntity(JSON.toJSONString(params), Consts.UTF_8);
                entity.setContentType("application/json;charset=UTF-8");
            }
            RequestConfig reqConfig = RequestConfig.custom().setSocketTimeout(SOCKET_TIME_OUT).setConnectTimeout(CONNECT_TIME_OUT).build();
            httpPost.setConfig(reqConfig);
            httpPost.setEntity(entity);
            response = client.execute(httpPost);
            result = EntityUtils.toString(response.getEntity());
            logger.info(String.format("请求结束，代理请求地址为:%s,代理请求参数为:%s,请求结果为：%s", url, JSON.toJSONString(params),result));
        } catch (Exception e) {
            logger.error(String.format("POST请求失败，代理请求地址为:%s,代理请求参数为:%s", url, JSON.toJSONString(params)), e);
            // Callers see a RuntimeException whose cause is the original failure; only
            // client.close in finally can still raise a checked IOException.
            throw new RuntimeException(e);
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return result;
    }

    /**
     * post请求（表单方式传参），出错时记录日志并抛出异常
     */
    public static String sendPostRequestByParams(String url, Map<String, String> params, Map<String, String> headers) throws Exception {
        String result = EMPTY;
        CloseableHttpClient client = HttpClients.createDefault();
        CloseableHttpResponse response = null;
        UrlEncodedFormEntity entity = null;
        try {
            logger.info(String.format("开始请求，代理请求地址为:%s,代理请求参数为:%s", url, JSON.toJSONString(params)));
            HttpPost httpPost = new HttpPost(url);
            if(null != headers){
                setHeadersForPost(httpPost, headers);
            }
            if (null != params) {
                // Each map entry becomes a UTF-8 URL-encoded form field, e.g. {a=1, b=x y} sends
                // a=1&b=x+y, in the map's iteration order.
                entity = new UrlEncodedFormEntity(createParams(params),Consts.UTF_8);
            }
            RequestConfig reqConfig = RequestConfig.custom().setSocketTimeout(SOCKET_TIME_OUT).setConnectTimeout(CONNECT_TIME_OUT).build();
            httpPost.setConfig(reqConfig);
            httpPost.setEntity(entity);
            response = client.execute(httpPost);
            HttpEntity responseEntity = response.getEntity();
            result = EntityUtils.toString(responseEntity);
            logger.info(String.format("请求结束，代理请求地址为:%s,代理请求参数为:%s,请求结果为：%s", url, JSON.toJSONString(params), result));
        } catch (Exception e) {
            logger.error(String.format("POST请求失败，代理请求地址为:%s,代理请求参数为:%s", url, JSON.toJSONString(params)), e);
            throw new RuntimeException(e);
        } finally {
            // Unlike the JSON POST, the response is closed here before the client.
            if (response != null) {
                response.close();
            }
            if (client != null) {
                client.close();
            }
        }
        return result;
    }

    /**
     * addHeader appends rather than replaces, so a header already on the request would be sent
     * twice; headers are added in the map's iteration order.
     */
    private static void setHeadersForGet(HttpGet httpGet, Map<String, String> headers){
        Iterator<String> keyIterator = headers.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            String value = headers.get(key);
            httpGet.addHeader(key, value);
        }
    }

    /**
     * Same header copying as setHeadersForGet, applied to a POST request.
     */
    private static void setHeadersForPost(HttpPost httpPost, Map<String, String> headers){
        Iterator<String> keyIterator = headers.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            String value = headers.get(key);
            httpPost.addHeader(key, value);
        }
    }


    /**
     * A null map yields an empty list; the callers here only pass non-null maps.
     */
    private static  List<NameValuePair>  createParams(Map<String, String> params){
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        if (params != null) {
            for (String k : params.keySet()) {
                nvps.add(new BasicNameValuePair(k, params.get(k)));// 建立一个NameValuePair列表，用于存储欲传送的参数
            }
        }
        return nvps;
    }
}
