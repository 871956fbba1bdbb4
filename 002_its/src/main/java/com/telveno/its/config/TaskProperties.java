package com.telveno.its.config;

import lombok.Data;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

/**
 * @Description 定时任务taskId配置
 */
@Data
@Component
@PropertySource("classpath:taskId-config.yml")
@ConfigurationProperties(prefix="task")
public class TaskProperties {
    //CTL 区域建议配置表
    @Value("${ctlregion1}")
    private String ctlregion1;
}
