/*
 * Serves the /webSocket endpoint. onOpen registers each session with GlobalHandler and onClose
 * unregisters it. onMessage treats each incoming text as a data type name, records it on the
 * session via addType, and replies once with the matching IndexService result. Replies go through
 * GlobalHandler.sendText, the path shared with Redis pushes, as a JSON object whose single key is
 * the type name. The injected beans are exposed through getters.
 */
package com.telveno.its.websocket;

import com.alibaba.fastjson.JSON;
import com.telveno.its.config.TaskProperties;
import com.telveno.its.config.WebSocketConfig;
import com.telveno.its.redis.GlobalHandler;
import com.telveno.its.service.impl.IndexService;
import com.telveno.its.util.Commons;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.websocket.OnClose;
import javax.websocket.OnError;
import javax.websocket.OnMessage;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 全局 WebSocket 端点，按消息类型返回对应数据
 */
@Component
@ServerEndpoint(value = "/webSocket",
        configurator = WebSocketConfig.MyEndpointConfigure.class)
public class GlobalWebSocket {

    private static final Logger log = LoggerFactory.getLogger("【全局WebSocket】");

    @Resource
    private GlobalHandler handler;

    @Resource
    private IndexService service;

    @Resource
    private TaskProperties properties;

    @OnClose
    public void onClose(Session session) {
        log.trace("注销成功：{}", session.getId());
        handler.unRegister(session);
    }

    @OnError
    public void onError(Session session, Throwable error) throws IOException {
        // Only logs at trace level. The session stays registered in the handler here.
        log.trace("出现错误：{}", error.getMessage());
    }

    @OnMessage
    public void onMessage(String message, Session session) throws IOException {
        if (null != message) {
            // addType runs before the type is checked, so an unrecognised name is still recorded
            // even though it gets no reply.
            handler.addType(message, session);
            Map<String, Object> data = new HashMap<>();
            // The case labels are Commons constants and must be compile-time Strings for this
            // switch. For example, sending the DELAY_DUR value replies with one entry under that
            // key holding getLateDelayDurs().
            switch (message) {
                case Commons.DELAY_DUR:
                    data.put(Commons.DELAY_DUR, this.service.getLateDelayDurs());
                    break;
                case Commons.DELAY_DUR_TOP20:
                    data.put(Commons.DELAY_DUR_TOP20, this.service.getTop20DelayDurs());
                    break;
                case Commons.STOP_CNT:
                    data.put(Commons.STOP_CNT, this.service.getTop20StopCnts());
                    break;
                case Commons.JAM_PARAM:
                    data.put(Commons.JAM_PARAM, this.service.getJam());
                    break;
                case Commons.AREA_SPEED:
                    data.put(Commons.AREA_SPEED, this.service.areaSpeed());
                    break;
                case Commons.TRAFFIC:
                    data.put(Commons.TRAFFIC, this.service.findTrafficList());
                    break;
                case Commons.JAM_INDEX:
                    data.put(Commons.JAM_INDEX, this.service.getTodayJamIndexWow());
                    break;
                default:
                    // Null data marks an unrecognised type, so no reply is sent.
                    data = null;
            }
            if (null != data) {
                // Any IOException from sending propagates out of onMessage.
                sendMessage(session, JSON.toJSONString(data));
            }
        }
    }

    @OnOpen
    public void onOpen(Session session) {
        log.trace("连接成功：{}", session.getId());
        handler.register(session);
    }

    /**
     * 与 Redis 推送共用同一会话，见 GlobalHandler.sendText
     */
    private void sendMessage(Session session, String message) throws IOException {
        GlobalHandler.sendText(session, message);
    }

    public GlobalHandler getHandler() {
        return handler;
    }

    public IndexService getService() {
        return service;
    }

    public TaskProperties getProperties() {
        return properties;
    }
}
