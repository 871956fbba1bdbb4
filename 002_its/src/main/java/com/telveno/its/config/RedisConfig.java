/*
 * Overview: Defines three Redis templates with identical serialization and a listener container
 * that routes two channels to their handlers. The channel names come from WsProperties. The bean
 * named redisTemplate takes the place of Spring Boot's default template of that name. Because all
 * three templates share one type, injection must choose by bean name or qualifier.
 */
package com.telveno.its.config;

import com.telveno.its.redis.EarlyWarningHandler;
import com.telveno.its.redis.GlobalHandler;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.task.SimpleAsyncTaskExecutor;
import org.springframework.core.task.SyncTaskExecutor;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.listener.ChannelTopic;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.data.redis.serializer.JdkSerializationRedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Redis 配置：缓存、推送模板与订阅容器
 */
@Configuration
public class RedisConfig {

    /**
     * 缓存模板（RedisService），值以JDK序列化保存以保留类型
     */
    @Bean
    public RedisTemplate<String, Object> redisTemplate(RedisConnectionFactory factory) {
        return jdkTemplate(factory);
    }

    @Bean
    public RedisTemplate<String, Object> globalRedis(RedisConnectionFactory factory) {
        return jdkTemplate(factory);
    }

    @Bean
    public RedisTemplate<String, Object> earlyWarningRedis(RedisConnectionFactory factory) {
        return jdkTemplate(factory);
    }

    /**
     * Keys are stored as plain strings and values with JDK serialization, so every stored value
     * must implement Serializable. Each call returns a separate template instance.
     */
    private static RedisTemplate<String, Object> jdkTemplate(RedisConnectionFactory factory) {
        RedisTemplate<String, Object> template = new RedisTemplate<>();
        template.setConnectionFactory(factory);
        template.setKeySerializer(new StringRedisSerializer());
        template.setValueSerializer(new JdkSerializationRedisSerializer());
        return template;
    }

    /**
     * 订阅推送频道：消息在订阅线程上逐条分发，同一频道的推送按发布顺序送达
     */
    @Bean
    public RedisMessageListenerContainer redisContainer(RedisConnectionFactory factory, GlobalHandler globalHandler,
                                                        EarlyWarningHandler earlyWarningHandler, WsProperties wsProperties) {
        RedisMessageListenerContainer container = new RedisMessageListenerContainer();
        container.setConnectionFactory(factory);
        // Each subscription gets its own new thread named with the "redisSubscription-" prefix.
        container.setSubscriptionExecutor(new SimpleAsyncTaskExecutor("redisSubscription-"));
        // The synchronous executor runs each handler on the subscription thread, so a handler that
        // blocks delays the messages after it.
        container.setTaskExecutor(new SyncTaskExecutor());
        container.addMessageListener(globalHandler, new ChannelTopic(wsProperties.getGlobal()));
        container.addMessageListener(earlyWarningHandler, new ChannelTopic(wsProperties.getEarlyWarning()));
        return container;
    }
}
