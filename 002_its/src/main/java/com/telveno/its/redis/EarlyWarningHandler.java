/*
 * Relays warning messages from a Redis channel to websocket sessions grouped by taskId. register
 * and unRegister keep two concurrent maps in step: one from session to taskId and one from taskId
 * to its session set. onMessage deserializes each body with the earlyWarningRedis value serializer
 * and hands it to send. send pushes the JSON of the payload's content to every session under the
 * payload's taskId, writing through GlobalHandler.sendText.
 */
package com.telveno.its.redis;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.collection.ConcurrentHashSet;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;
import javax.websocket.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.listener.adapter.MessageListenerAdapter;
import org.springframework.stereotype.Component;

/**
 * 预警消息推送队列
 */

@Component
public class EarlyWarningHandler extends MessageListenerAdapter {

    private static final Logger log = LoggerFactory.getLogger("【预警队列】");

    /**
     * A session maps to a single taskId here; registering the same session again replaces the
     * value.
     */
    private Map<Session, String> sessionToTaskIdMap = new ConcurrentHashMap<>();
    private Map<String, Set<Session>> taskIdToSessionMap = new ConcurrentHashMap<>();

    @Resource
    private RedisTemplate<String, Object> earlyWarningRedis;

    @Override
    public void onMessage(Message message, byte[] bytes) {
        try {
            Object data = earlyWarningRedis.getValueSerializer().deserialize(message.getBody());
            send(data);
        }
        catch (Throwable e) {
            // Catching Throwable means no failure escapes onMessage; only the message text is
            // logged, not the stack trace.
            log.error("预警推送失败，错误消息:{}", e.getMessage());
        }
    }

    /**
     * 注册taskId
     * @param session
     * @param taskId 事件taskId
     */
    public void register(Session session, String taskId) {
        this.sessionToTaskIdMap.put(session, taskId);
        // computeIfAbsent creates the concurrent set atomically, so two sessions registering the
        // same new taskId at once land in one shared set.
        Set<Session> sessions = this.taskIdToSessionMap.computeIfAbsent(taskId, k -> new ConcurrentHashSet<>());
        sessions.add(session);
    }

    /**
     * 取消注册taskId
     * @param session
     */
    public void unRegister(Session session) {
        String taskId = this.sessionToTaskIdMap.get(session);
        log.info("注销taskId：{}", taskId);
        if (taskId != null) {
            Set<Session> webSockets = this.taskIdToSessionMap.get(taskId);
            if (webSockets != null) {
                webSockets.remove(session);
            }
        }
        // This mapping is removed last because the lookup above needs the taskId; a session set
        // left empty stays in the map.
        this.sessionToTaskIdMap.remove(session);
    }

    /***
     * 推送消息处理方法
     * @param data 推送消息
     */
    private void send(Object data) {
        if (data instanceof Map) {
            Map dataMap = (Map)data;
            // Expected payload: a Map whose taskId entry names the group and whose entry keyed by
            // that same value holds the content. For example {taskId: t1, t1: {...}} sends the
            // JSON of the inner object to the sessions under t1. Non-Map payloads and taskIds with
            // no sessions are dropped.
            String taskId = (String)dataMap.get("taskId");
            Set<Session> sessions = this.taskIdToSessionMap.get(taskId);
            if (CollectionUtil.isEmpty(sessions)) {
                return;
            }
            Object obj = dataMap.get(taskId);
            String text = JSON.toJSONString(obj);
            for (Session session : sessions) {
                // 同一会话逐条发送，相邻两条预警不会因上一条未写完而丢失；正在断开的会话发送失败，不影响其余会话
                try {
                    GlobalHandler.sendText(session, text);
                } catch (IOException | IllegalStateException e) {
                    log.error("预警推送失败，错误消息:{}", e.getMessage());
                }
            }
        }
    }
}
