/*
 * Overview: Bound from "aliyun.*" properties, so for example aliyun.alarm-task fills alarmTask.
 * The Boolean switches stay null when the property is absent, so callers must treat null as unset.
 */
package com.telveno.its.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 城市大脑接口配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "aliyun")
public class AliyunConfig {
    private String host;
    /**
     * 预警任务接口地址
     */
    private String alarmTask;
    private String dataService;
    private String projectId;
    private String userId;
    /**
     * 行政区划编码
     */
    private String adcode;
    /**
     * 路网数据版本
     */
    private String dataVersion;
    /**
     * 测试环境
     */
    private Boolean test;
    /**
     * 返回模拟数据
     */
    private Boolean mock;
}
