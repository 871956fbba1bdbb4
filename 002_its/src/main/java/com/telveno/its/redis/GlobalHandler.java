/*
 * Pushes Redis channel messages to websocket sessions subscribed by type, and provides the
 * synchronized sendText used for every write. addType files a session under a type in
 * type2SessionMap and records that type in sessionId2TypeMap, keyed by session id. removeType
 * walks that record to pull the session out of each type set. unRegister calls removeType after
 * dropping the id from sessionIdSet. onMessage deserializes with the globalRedis value serializer,
 * and send fans the payload's content out to the sessions filed under its taskId.
 */
package com.telveno.its.redis;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.collection.ConcurrentHashSet;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.HashSet;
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

@Component
public class GlobalHandler extends MessageListenerAdapter {

    private static final Logger log = LoggerFactory.getLogger("【队列】");

    private Set<String> sessionIdSet = new ConcurrentHashSet<>();
    private Map<String, Set<Session>> type2SessionMap = new ConcurrentHashMap<>();
    /**
     * Reverse index from session id to the types it joined, so removeType can find every set
     * holding the session without scanning all types.
     */
    private Map<String, Set<String>> sessionId2TypeMap = new ConcurrentHashMap<>();


    @Resource
    private RedisTemplate<String, Object> globalRedis;


    @Override
    public void onMessage(Message message, byte[] bytes) {
        try {
            Object data = this.globalRedis.getValueSerializer().deserialize(message.getBody());
            send(data);
        }
        catch (Throwable e) {
            log.error("推送失败，错误消息:{}", e.getMessage());
        }
    }

    public void register(Session session) {
        sessionIdSet.add(session.getId());
    }

    public void unRegister(Session session) {
        sessionIdSet.remove(session.getId());
        // 删除队列类型
        removeType(session);
    }

    /***
     * 添加推送
     * @param type
     * @param session
     */
    public void addType(String type, Session session) {
        // 加入推送队列
        Set<Session> sessions = type2SessionMap.computeIfAbsent(type, k -> new ConcurrentHashSet<>());
        sessions.add(session);
        // sessionId 保持队列标识
        Set<String> typeSet = sessionId2TypeMap.get(session.getId());
        // The first type for a session, or an emptied record, gets a new set; later types go into
        // the existing set, which is then stored back under the session id.
        if (CollectionUtil.isEmpty(typeSet)) {
            typeSet = new HashSet<>();
        }
        typeSet.add(type);
        sessionId2TypeMap.put(session.getId(), typeSet);
    }

    /***
     * 删除队列
     * @param session
     */
    public void removeType(Session session) {
        Set<String> typeSet = sessionId2TypeMap.get(session.getId());
        if (CollectionUtil.isNotEmpty(typeSet)) {
            for (String type : typeSet) {
                // 删除队列
                Set<Session> sessions = type2SessionMap.get(type);
                if (CollectionUtil.isNotEmpty(sessions)) {
                    sessions.remove(session);
                }
            }
        }
        // 清空session 标识
        sessionId2TypeMap.remove(session.getId());
    }

    /***
     * 推送消息
     * @param data
     */
    private void send(Object data) {
        if (data instanceof Map) {
            Map dataMap = (Map)data;
            String taskId = (String) dataMap.get("taskId");
            // The payload's taskId value serves as the type key, so a message reaches only the
            // sessions added with addType under that same string.
            Set<Session> sessions = type2SessionMap.get(taskId);
            if (CollectionUtil.isEmpty(sessions)) {
                return;
            }
            Object obj = dataMap.get(taskId);
            String text = JSON.toJSONString(obj);
            for (Session session : sessions) {
                // 正在断开的会话发送失败，不影响其余会话
                try {
                    sendText(session, text);
                } catch (IOException | IllegalStateException e) {
                    log.error("推送失败，错误消息:{}", e.getMessage());
                }
            }
        }
    }

    /**
     * 同一会话逐条同步发送，推送与 GlobalWebSocket 的回复都经此发送：上一条异步发送未写完时再发送
     * （相邻两条回复、回复与推送）会抛 TEXT_FULL_WRITING 而丢失
     */
    public static void sendText(Session session, String text) throws IOException {
        // Locking on the Session object serializes writes from this class, EarlyWarningHandler and
        // any other caller of this method on the same session, while different sessions still send
        // in parallel; getBasicRemote().sendText blocks until the text is written.
        synchronized (session) {
            session.getBasicRemote().sendText(text);
        }
    }
}
