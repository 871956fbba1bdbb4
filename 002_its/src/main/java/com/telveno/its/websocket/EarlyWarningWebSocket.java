/*
 * WebSocket endpoint whose path carries a taskId. Each opened session is handed to
 * EarlyWarningHandler together with that id, and is handed back to it when the session closes, so
 * delivery goes through the handler rather than through this class.
 */
package com.telveno.its.websocket;

import com.telveno.its.config.WebSocketConfig;
import com.telveno.its.redis.EarlyWarningHandler;

import javax.annotation.Resource;
import javax.websocket.OnClose;
import javax.websocket.OnOpen;
import javax.websocket.Session;
import javax.websocket.server.PathParam;
import javax.websocket.server.ServerEndpoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 预警 WebSocket 端点，按 taskId 注册会话，接收 EarlyWarningHandler 推送
 */
@Component
@ServerEndpoint(value = "/earlyWarning/{taskId}",
        configurator = WebSocketConfig.MyEndpointConfigure.class)
public class EarlyWarningWebSocket {

    private static final Logger log = LoggerFactory.getLogger("【预警WebSocket】");

    @Resource
    private EarlyWarningHandler handler;

    @OnOpen
    public void onOpen(Session session, @PathParam("taskId") String taskId) {
        log.trace("注册taskId：{}", taskId);
        handler.register(session, taskId);
    }

    @OnClose
    public void onClose(Session session) {
        // Only the session is passed on close, so the handler has to find the registration from
        // the session alone.
        handler.unRegister(session);
    }
}
