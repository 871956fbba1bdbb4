/*
 * Tests two WebSocket endpoints on the running server. /webSocket answers each known topic name
 * with a JSON object keyed by that topic and later receives a push after the timer's websocket
 * call. /earlyWarning/{taskId} forwards a Redis message only to sessions of the named task.
 * Sessions use the standard javax.websocket client, and each one feeds a BlockingQueue that the
 * tests poll with timeouts. Sessions opened through connectAtOnce are recorded so that closeAll
 * closes them after each test.
 */
package com.telveno.its.websocket;

import com.alibaba.fastjson.JSON;
import com.telveno.its.config.WsProperties;
import com.telveno.its.scheduler.SyncIndexTimer;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;
import javax.websocket.ClientEndpointConfig;
import javax.websocket.ContainerProvider;
import javax.websocket.Endpoint;
import javax.websocket.EndpointConfig;
import javax.websocket.MessageHandler;
import javax.websocket.Session;
import javax.websocket.WebSocketContainer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * WebSocket：/webSocket 按主题即时回复并接收 Redis global 频道的推送；/earlyWarning/{taskId} 接收预警频道的推送
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class WebSocketPushTest {

    @LocalServerPort
    private int port;
    @Autowired
    private SyncIndexTimer timer;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private WsProperties wsProperties;
    /**
     * Injected by field name, so the bean named earlyWarningRedis is used.
     */
    @Resource
    private RedisTemplate<String, Object> earlyWarningRedis;
    /**
     * Only connectAtOnce adds to this list; callers of connect close their own sessions.
     */
    private final List<Session> opened = new ArrayList<>();

    private Session connect(String path, BlockingQueue<String> inbox) throws Exception {
        WebSocketContainer container = ContainerProvider.getWebSocketContainer();
        // 1 << 20 leaves room for the warning made later from 1 << 16 copies of a two-character
        // string.
        container.setDefaultMaxTextMessageBufferSize(1 << 20);
        return container.connectToServer(new Endpoint() {
            @Override
            public void onOpen(Session session, EndpointConfig config) {
                // The handler is added in onOpen, before any message can arrive, and puts each
                // whole text message on the inbox.
                session.addMessageHandler(String.class, (MessageHandler.Whole<String>) inbox::add);
            }
        }, ClientEndpointConfig.Builder.create().build(), URI.create("ws://127.0.0.1:" + port + path));
    }

    /** n个会话同时连上，各自的收件箱 */
    private List<BlockingQueue<String>> connectAtOnce(String path, int n) throws Exception {
        List<BlockingQueue<String>> inboxes = new ArrayList<>();
        List<CompletableFuture<Session>> sessions = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            BlockingQueue<String> inbox = new LinkedBlockingQueue<>();
            inboxes.add(inbox);
            // The connects run in parallel on the common pool so that the server registers
            // sessions for the same path at overlapping times; the checked exception is wrapped
            // because the supplier cannot throw it.
            sessions.add(CompletableFuture.supplyAsync(() -> {
                try {
                    return connect(path, inbox);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
        for (CompletableFuture<Session> session : sessions) {
            // get() waits for each connect and rethrows a failed one wrapped in
            // ExecutionException.
            opened.add(session.get());
        }
        // Gives the server time to finish registering the sessions before any message is sent.
        Thread.sleep(300);
        return inboxes;
    }

    @AfterEach
    void closeAll() throws Exception {
        for (Session session : opened) {
            session.close();
        }
        opened.clear();
    }

    @Test
    void topicGetsReplyThenPush() throws Exception {
        jdbc.update("DELETE FROM tso_i_turn WHERE inter_id = 'ws1'");
        // A turn row stamped NOW() for 'ws1' is inserted so the later push can be checked for it.
        jdbc.update("INSERT INTO tso_i_turn (inter_id, inter_name, statis_time, f_rid, turn_dir_no, flow, delay_dur, stop_cnt)"
                + " VALUES ('ws1', '推送路口', NOW(), 'ws1-r', '2', 10, 35, 1)");
        BlockingQueue<String> inbox = new LinkedBlockingQueue<>();
        Session session = connect("/webSocket", inbox);
        session.getBasicRemote().sendText("noSuchTopic");
        // An unknown topic must get no reply within one second.
        assertThat(inbox.poll(1, TimeUnit.SECONDS)).isNull();
        String[] topics = {"delayDur", "delayDurTop20", "stopCnt", "jamParam", "areaSpeed", "traffic", "jamIndex"};
        for (String topic : topics) {
            session.getBasicRemote().sendText(topic);
            assertThat(JSON.parseObject(inbox.poll(5, TimeUnit.SECONDS))).as(topic).containsKey(topic);
        }
        // 连续发送不等回复，每条都应答（同一会话的发送不能重叠）
        for (int i = 0; i < 20 * topics.length; i++) {
            session.getBasicRemote().sendText(topics[i % topics.length]);
        }
        for (int i = 0; i < 20 * topics.length; i++) {
            assertThat(inbox.poll(5, TimeUnit.SECONDS)).as("reply " + i).isNotNull();
        }

        timer.websocket();
        String pushed;
        // Skips other pushes until one keyed by delayDur arrives; 5 seconds of silence fails the
        // test.
        do {
            pushed = inbox.poll(5, TimeUnit.SECONDS);
            assertThat(pushed).as("delayDur push").isNotNull();
        } while (!JSON.parseObject(pushed).containsKey("delayDur"));
        assertThat(pushed).contains("ws1");
        session.close();
        jdbc.update("DELETE FROM tso_i_turn WHERE inter_id = 'ws1'");
    }

    @Test
    void earlyWarningReachesSessionsOfItsTask() throws Exception {
        BlockingQueue<String> inbox = new LinkedBlockingQueue<>();
        BlockingQueue<String> other = new LinkedBlockingQueue<>();
        Session session = connect("/earlyWarning/ewTask", inbox);
        Session otherSession = connect("/earlyWarning/otherTask", other);
        Thread.sleep(300);
        Map<String, Object> warning = new HashMap<>();
        warning.put("level", 1);
        Map<String, Object> message = new HashMap<>();
        message.put("taskId", "ewTask");
        message.put("ewTask", warning);
        // The message carries the taskId and, under a key equal to that taskId, the warning; only
        // the warning reaches the session, as the exact string check shows.
        earlyWarningRedis.convertAndSend(wsProperties.getEarlyWarning(), message);
        assertThat(inbox.poll(5, TimeUnit.SECONDS)).isEqualTo("{\"level\":1}");
        // The session of the other task must stay silent for 500 ms.
        assertThat(other.poll(500, TimeUnit.MILLISECONDS)).isNull();
        session.close();
        otherSession.close();

        // 同时注册同一taskId的会话，连续两条（较大的）预警都收到
        List<BlockingQueue<String>> inboxes = connectAtOnce("/earlyWarning/ewTask", 16);
        // The message holds the same warning map, so each send serialises its current contents:
        // first level 1 with the large detail, then level 2.
        warning.put("detail", String.join("", Collections.nCopies(1 << 16, "预警")));
        earlyWarningRedis.convertAndSend(wsProperties.getEarlyWarning(), message);
        warning.put("level", 2);
        earlyWarningRedis.convertAndSend(wsProperties.getEarlyWarning(), message);
        // Every one of the 16 inboxes must receive level 1 and then level 2, in that order.
        for (BlockingQueue<String> each : inboxes) {
            assertThat(JSON.parseObject(each.poll(5, TimeUnit.SECONDS)).getIntValue("level")).isEqualTo(1);
            assertThat(JSON.parseObject(each.poll(5, TimeUnit.SECONDS)).getIntValue("level")).isEqualTo(2);
        }
    }
}
