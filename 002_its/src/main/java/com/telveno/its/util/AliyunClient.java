/*
 * Sends GET requests to city data services through Client.execute and turns the JSON reply into
 * one of two things: a Result carrying success, error or fail, or the bare data payload, which is
 * null on any problem. Every call builds its Request through wrapRequest, which reads the static
 * AliyunConfig set by init. wrapRequest also adds default adcode, data_version and fetch_all
 * parameters to the caller's own map. Overloads without a host build one from config: the main
 * host, the alarm task host or the data service host. getLocal and wrapLocalRequest follow the
 * same path but use fixed header and query values instead of config.
 */
package com.telveno.its.util;

import com.alibaba.fastjson.JSON;
import com.telveno.its.aliyun.Body;
import com.telveno.its.aliyun.Client;
import com.telveno.its.aliyun.DataBody;
import com.telveno.its.aliyun.Method;
import com.telveno.its.aliyun.Request;
import com.telveno.its.aliyun.Response;
import com.telveno.its.base.Result;
import com.telveno.its.config.AliyunConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;

/**
 * @Description 阿里云工具类
 **/
@Component
public final class AliyunClient {

    private static final Logger log = LoggerFactory.getLogger("【阿里云RPC调用】");

    /**
     * 签名使用signHeaderPrefixList
     * <p>如果使用signHeaderPrefixList拼签名串请设置为 CUSTOM_HEADERS_TO_SIGN_PREFIX</p>
     */
    private static final List<String> CUSTOM_HEADERS_TO_SIGN_PREFIX = new ArrayList<>();

    /**
     * Static config shared by all the static methods. It stays null until Spring calls init. Any
     * call before then throws NullPointerException from wrapRequest, which runs outside the try,
     * so the caller gets the exception rather than a fail Result.
     */
    private static AliyunConfig config;


    /**
     * Setter injection copies the Spring-managed bean into the static field so the static helpers
     * can reach it.
     */
    @Autowired
    public void init(AliyunConfig config) {
        AliyunClient.config = config;
    }


    public static Result get(String path, Map<String, Object> querys, String message) {
        return get(null, path, querys, message);
    }

    /**
     * 阿里云RPC调用入口
     *
     * @param host    域名
     * @param path    RPC方法
     * @param querys  查询参数
     * @param message 成功时返回的信息
     * @return 返回Result信息
     */
    public static Result get(String host, String path, Map<String, Object> querys, String message) {

        // Building the request sits outside the try, so a null querys map throws to the caller
        // instead of becoming a fail Result.
        Request request = wrapRequest(host, path, querys);
        try {
            Response response = Client.execute(request);
            if (HttpStatus.OK.value() == response.getStatusCode()) {
                System.out.println(response.getRequestId());
                String body = response.getBody();
                Body result = JSON.parseObject(body, Body.class);
                // A 200 reply can still carry an error flag in the body. That case returns
                // Result.error with the body's error field, not Result.fail.
                if (result.getIsError()) {
                    return Result.error(result.getError());
                }
                return Result.success(message, result.getData());
            }
            // Every non-200 status of 400 or more, including 500, is reported as a missing
            // interface. Other non-200 codes, such as 302, pass on the response's error message.
            if (response.getStatusCode() >= 400) {
                return Result.fail("接口不存在！");
            }
            return Result.fail(response.getErrorMessage());

        } catch (Exception e) {
            // Only the exception message is logged, without the stack trace, and the caller gets a
            // generic failure Result.
            log.error(e.getMessage());
            return Result.fail("调用Aliyun服务端失败");
        }
    }

    /**
     * Same flow as the four-argument get, but it does not print the request id and has no
     * 400-and-up branch. So a 404 here returns the response's error message.
     */
    public static Result alarmGet(String host, String path, Map<String, Object> querys, String message) {
        Request request = wrapRequest(host, path, querys);
        try {
            Response response = Client.execute(request);
            if (HttpStatus.OK.value() == response.getStatusCode()) {
                String body = response.getBody();
                Body result = JSON.parseObject(body, Body.class);
                if (result.getIsError()) {
                    return Result.error(result.getError());
                }
                return Result.success(message, result.getData());
            }
            return Result.fail(response.getErrorMessage());

        } catch (Exception e) {
            log.error(e.getMessage());
            return Result.fail("调用Aliyun服务端失败");
        }
    }

    /**
     * Parses the body as DataBody instead of Body. An error is reported when either isError or
     * error is set, and the body's message becomes the Result.error text.
     */
    public static Result dataGet(String host, String path, Map<String, Object> querys, String message) {

        Request request = wrapRequest(host, path, querys);
        try {
            Response response = Client.execute(request);
            if (HttpStatus.OK.value() == response.getStatusCode()) {
                System.out.println(response.getRequestId());
                String body = response.getBody();
                DataBody result = JSON.parseObject(body, DataBody.class);
                if (result.getIsError() || result.getError()) {
                    return Result.error(result.getMessage());
                }
                return Result.success(message, result.getData());
            }
            return Result.fail(response.getErrorMessage());
        } catch (Exception e) {
            log.error(e.getMessage());
            return Result.fail("调用Aliyun服务端失败");
        }
    }

    /**
     * Builds the base URL from the alarm task setting, as the generic alarmGet does, then
     * delegates to the Result-returning get.
     */
    public static Result alarmGet(String path, Map<String, Object> querys, String message) {
        String host = "http://" + config.getAlarmTask();
        // Goes through the four-argument get, not alarmGet, so a status of 400 or more yields the
        // missing-interface failure.
        return get(host, path, querys, message);
    }

    /**
     * The generic return is an unchecked cast of the body's data. A wrong T at the call site fails
     * only where the caller uses the value, with ClassCastException.
     */
    public static <T> T get(String path, Map<String, Object> querys) {
        String host = "http://" + config.getHost();
        return get(host, path, querys);
    }

    public static <T> T alarmGet(String path, Map<String, Object> querys) {
        String host = "http://" + config.getAlarmTask();
        // Uses the plain get, so the reply is parsed as Body, not DataBody.
        return get(host, path, querys);
    }

    public static <T> T dataGet(String path, Map<String, Object> querys) {
        String host = (config.getTest() ? "https://" : "http://") + config.getDataService();
        return dataGet(host, path, querys);
    }

    /**
     * 阿里云RPC调用入口
     *
     * @param host   域名
     * @param path   RPC方法
     * @param querys 查询参数
     * @return 返回RPC的Body数据
     */
    public static <T> T get(String host, String path, Map<String, Object> querys) {

        Request request = wrapRequest(host, path, querys);
        try {
            Response response = Client.execute(request);
            if (HttpStatus.OK.value() == response.getStatusCode()) {
                String body = response.getBody();
                Body result = JSON.parseObject(body, Body.class);
                // An error flag, a non-200 status and an exception all come back as null, so
                // callers cannot tell them apart.
                if (result.getIsError()) {
                    return null;
                }
                return (T) result.getData();
            }
            return null;
        } catch (Exception e) {
            // This logs the query map, which already holds the defaults wrapRequest added, with the
            // exception.
            log.error(querys.toString(), e);
            return null;
        }

    }

    /**
     * 阿里云RPC调用入口
     *
     * @param host   域名
     * @param path   RPC方法
     * @param querys 查询参数
     * @return 返回RPC的Body数据
     */
    public static <T> T dataGet(String host, String path, Map<String, Object> querys) {
        Request request = wrapRequest(host, path, querys);
        try {
            Response response = Client.execute(request);
            if (HttpStatus.OK.value() == response.getStatusCode()) {
                String body = response.getBody();
                DataBody result = JSON.parseObject(body, DataBody.class);
                // Same null-on-failure handling as get, but both DataBody flags are checked.
                if (result.getIsError() || result.getError()) {
                    return null;
                }
                return (T) result.getData();
            }
            return null;
        } catch (Exception e) {
            // Unlike get, only the query map is logged and the exception itself is dropped.
            log.error(querys.toString());
            return null;
        }

    }

    /**
     * 封装Request请求对象
     *
     * @param host   域名
     * @param path   RPC方法
     * @param querys 查询参数
     * @return 返回Request请求对象
     */
    private static Request wrapRequest(String host, String path, Map<String, Object> querys) {
        Map<String, String> headers = new HashMap<>(16);
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
        // The profile header is built by string concatenation. The config project id appears both
        // inside extraInfo and at the top level, next to the config user id.
        headers.put("CityBrain-User-Profile", "{'extraInfo':{'projectId':" + config.getProjectId() + "},'projectId':" + config.getProjectId() + ",'userId':" + config.getUserId() + "}");
        // The shared static list is emptied and then attached to every request. Nothing is added
        // afterwards, so the signing prefix list passed on is empty.
        CUSTOM_HEADERS_TO_SIGN_PREFIX.clear();

        if (null == host) {
            host = "http://" + config.getHost();
        }

        Request request = new Request(Method.GET, host, path, null, null, 60000);
        request.setHeaders(headers);
        request.setSignHeaderPrefixList(CUSTOM_HEADERS_TO_SIGN_PREFIX);
        // Defaults are written into the caller's own map, so the map passed in is changed and must
        // be mutable. An unmodifiable map, such as one from Map.of, throws
        // UnsupportedOperationException here.
        if (!querys.containsKey("adcode")) {
            querys.put("adcode", config.getAdcode());
        }
        if (!querys.containsKey("data_version")) {
            querys.put("data_version", config.getDataVersion());
        }
        // fetch_all is added only when neither paging key is present. For example, a map holding
        // page_size 20 gets no fetch_all, while an empty map gets adcode, data_version and
        // fetch_all=true.
        if (!querys.containsKey("page_size") && !querys.containsKey("page_token")) {
            querys.put("fetch_all", true);
        }
        request.setQuerys(querys);
        return request;
    }


    /**
     * Manual run that calls getLocal with a fixed one-day turn-direction query and prints the
     * Result.
     */
    public static void main(String[] args) {
         String path = "/dev-tool/datafusion/api/dataApi/call/getTurnDirHisMonthValues";
        Map<String, Object> querys = new HashMap<>(16);

        String tp = "5mi";
        querys.put("start_dt", "20200509");
        querys.put("end_dt", "20200509");
        querys.put("tp", tp);

        querys.put("start_step_index", 1);
        querys.put("end_step_index", 2);
        querys.put("inter_id", "0VTH2096450");
        querys.put("stat_month", "202005");

        // getLocal and wrapLocalRequest never read config, so this call works without a Spring
        // context.
        Result result = AliyunClient.getLocal("http://citybrain-api.example", path, querys, "123");

        System.out.println(result);
    }


    /**
     * Same flow as the four-argument get, including the 400-and-up branch, but the request is
     * built by wrapLocalRequest.
     */
    public static Result getLocal(String host, String path, Map<String, Object> querys, String message) {
        Request request = wrapLocalRequest(host, path, querys);
        try {
            Response response = Client.execute(request);
            if (HttpStatus.OK.value() == response.getStatusCode()) {
                System.out.println(response.getRequestId());

                String body = response.getBody();
                Body result = JSON.parseObject(body, Body.class);
                if (result.getIsError()) {
                    return Result.error(result.getError());
                }
                return Result.success(message, result.getData());
            }
            if (response.getStatusCode() >= 400) {
                return Result.fail("接口不存在！");
            }
            return Result.fail(response.getErrorMessage());

        } catch (Exception e) {
            log.error(e.getMessage());
            return Result.fail("调用Aliyun服务端失败");
        }
    }


    /**
     * Mirrors wrapRequest but uses fixed values for the profile, fallback host, adcode and
     * data_version instead of config. It still writes the defaults into the caller's map.
     */
    private static Request wrapLocalRequest(String host, String path, Map<String, Object> querys) {
        Map<String, String> headers = new HashMap<>(16);
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");

        headers.put("CityBrain-User-Profile", "{'extraInfo':{'projectId':1000},'projectId':1000,'userId':845}");
        CUSTOM_HEADERS_TO_SIGN_PREFIX.clear();

        if (null == host) {
            host = "http://citybrain-api.example";
        }

        Request request = new Request(Method.GET, host, path, null, null, 60000);
        request.setHeaders(headers);
        request.setSignHeaderPrefixList(CUSTOM_HEADERS_TO_SIGN_PREFIX);
        if (!querys.containsKey("adcode")) {
            querys.put("adcode", "512000");
        }
        if (!querys.containsKey("data_version")) {
            querys.put("data_version", "20191231");
        }
        if (!querys.containsKey("page_size") && !querys.containsKey("page_token")) {
            querys.put("fetch_all", true);
        }
        request.setQuerys(querys);
        return request;
    }


}
