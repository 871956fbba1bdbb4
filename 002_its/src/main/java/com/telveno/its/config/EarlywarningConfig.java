package com.telveno.its.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.PropertySource;
import org.springframework.stereotype.Component;

/**
 * @Description 预警配置
 */
@Data
@Component
@PropertySource(value = "classpath:earlywarning-config.yml", factory = YamlPropertySourceFactory.class)
@ConfigurationProperties(prefix = "warning")
public class EarlywarningConfig {
    /**
     * 停车次数
     */
    private Task stopCntTask;
    /**
     * 排队长度
     */
    private Task jamTask;
    /**
     * 延误时间
     */
    private Task delayDurTask;
}
