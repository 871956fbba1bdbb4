/*
 * Reads and writes plain Redis values through the bean named "redisTemplate". The cast in get is
 * unchecked, so whatever was stored under the key comes back typed as T, and a wrong type only
 * fails later at the caller.
 */
package com.telveno.its.service.impl;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Redis 缓存
 */
@Service
public class RedisService<T> {

    @Resource(name = "redisTemplate")
    private RedisTemplate<String, Object> redisTemplate;

    @SuppressWarnings("unchecked")
    public T get(String key) {
        return (T) redisTemplate.opsForValue().get(key);
    }

    public void set(String key, T value) {
        redisTemplate.opsForValue().set(key, value);
    }
}
