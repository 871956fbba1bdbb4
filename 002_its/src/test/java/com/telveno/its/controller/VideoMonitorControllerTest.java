/*
 * Drives the video controller through MockMvc against a running video platform. It covers live and
 * playback URLs, record lists, snapshots, recording, PTZ and presets, and channel names. Before
 * each test it replaces the rows with ids starting with `vt` in the camera, channel and preset
 * tables. Device `VT-1` maps to channel CH1, preset 3 and row `vt1`, while `VT-2` maps to its own
 * channel. One test points the controller at a dead port to check that a failing platform is
 * reported as a soft result.
 */
package com.telveno.its.controller;

import com.jayway.jsonpath.JsonPath;

import java.util.Base64;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 视频接口：需要视频平台替身 stubs/video_platform.py 在 9003 端口运行
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class VideoMonitorControllerTest {

    /**
     * Common prefix of every video endpoint used below.
     */
    private static final String URL = "/videomonitor/videoPlay/";
    /**
     * Channel code for device `VT-1`. It appears in both the camera row and the channel row, which
     * is how the controller links the two.
     */
    private static final String CH1 = "34020000001320000901";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private VideoMonitorController controller;

    @BeforeEach
    void seed() {
        // The delete-then-insert runs before every test, so tests such as `channels` and
        // `ptzAndPresets`, which change or remove `vt` rows, do not affect each other.
        jdbc.update("DELETE FROM dev_sbbh_camera WHERE id LIKE 'vt%'");
        jdbc.update("DELETE FROM dh_t_channel WHERE id LIKE 'vt%'");
        jdbc.update("DELETE FROM dev_yzw WHERE id LIKE 'vt%'");
        jdbc.update("INSERT INTO dev_sbbh_camera (id, sbbh, sbmc, camera) VALUES ('vt1','VT-1','测试设备1',?),('vt2','VT-2','测试设备2','34020000001320000902')", CH1);
        jdbc.update("INSERT INTO dh_t_channel (id, device_channel, deviceid, name) VALUES ('vt1',?,'34020000001110000009','通道1'),('vt2','34020000001320000902','34020000001110000009','通道2')", CH1);
        jdbc.update("INSERT INTO dev_yzw (id, sbbh, yzwbh) VALUES ('vt1','VT-1','3')");
    }

    /**
     * Performs the request and returns the value at the given JSON path as text. Tests use it to
     * capture a stream id or the snapshot payload for a later call.
     */
    private String data(MockHttpServletRequestBuilder req, String path) throws Exception {
        return JsonPath.read(mvc.perform(req).andReturn().getResponse().getContentAsString(), path).toString();
    }

    @Test
    void playUrls() throws Exception {
        // The stream id is built as `deviceid:channel`. For `VT-1`, camera CH1 gives deviceid
        // 34020000001110000009, so the id is `34020000001110000009:` followed by CH1.
        mvc.perform(post(URL + "getPlayUrl").param("sbbh", "VT-1"))
                .andExpect(jsonPath("$.data.status").value(true))
                .andExpect(jsonPath("$.data.streamID").value("34020000001110000009:" + CH1));
        // An unknown device number is answered with `status` false and the not-registered message
        // inside `data`, not as an error code.
        mvc.perform(post(URL + "getPlayUrl").param("sbbh", "VT-404"))
                .andExpect(jsonPath("$.data.status").value(false))
                .andExpect(jsonPath("$.data.msg").value("该设备没有备案！"));
        // A comma-separated list returns one entry per device, so two entries here.
        mvc.perform(post(URL + "getPlayUrlList").param("sbbhs", "VT-1,VT-2"))
                .andExpect(jsonPath("$.data.length()").value(2))
                .andExpect(jsonPath("$.data[*].flvUrl", hasItem(startsWith("http://"))));
    }

    @Test
    void playbackAndRecordList() throws Exception {
        // The playback stream id captured here feeds the speed control call that follows.
        String streamId = data(get(URL + "getPlayBackUrl").param("sbbh", "VT-1")
                .param("beginTime", "2024-01-01 10:30:00").param("endTime", "2024-01-01 12:10:00"), "$.data.streamID");
        mvc.perform(get(URL + "setPlayBackControl").param("streamid", streamId).param("scale", "2"))
                .andExpect(jsonPath("$.data.status").value(true));
        // A 10:30 to 12:10 window is returned as three records. The first starts at the requested
        // begin time and the last ends at the requested end time, both in ISO form.
        mvc.perform(get(URL + "getRecords").param("sbbh", "VT-1")
                        .param("beginTime", "2024-01-01 10:30:00").param("endTime", "2024-01-01 12:10:00"))
                .andExpect(jsonPath("$.data.length()").value(3))
                .andExpect(jsonPath("$.data[0].StartTime").value("2024-01-01T10:30:00"))
                .andExpect(jsonPath("$.data[2].EndTime").value("2024-01-01T12:10:00"));
    }

    @Test
    void snapshot() throws Exception {
        byte[] png = Base64.getDecoder().decode(data(get(URL + "getSanp").param("sbbh", "VT-1"), "$.data"));
        // Bytes 1 to 3 of any PNG file spell `PNG`, so this checks that the Base64 payload decodes
        // to a PNG image.
        assertThat(new String(png, 1, 3)).isEqualTo("PNG");
    }

    @Test
    void startAndStopRecord() throws Exception {
        // Recording works on a live stream, so a play URL is fetched first to get its stream id.
        String streamId = data(post(URL + "getPlayUrl").param("sbbh", "VT-2"), "$.data.streamID");
        mvc.perform(get(URL + "startRecord").param("streamID", streamId)).andExpect(jsonPath("$.data").value("200"));
        // Stopping the recording returns one record for the stream.
        mvc.perform(get(URL + "stopRecord").param("streamID", streamId))
                .andExpect(jsonPath("$.data.length()").value(1));
        // 平台答的不是JSON（流不存在）：没有录像，而不是出错
        mvc.perform(get(URL + "stopRecord").param("streamID", "no-such-stream"))
                .andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.data").doesNotExist());
    }

    @Test
    void ptzAndPresets() throws Exception {
        mvc.perform(get(URL + "getPtz").param("sbbh", "VT-1").param("command", "left")).andExpect(jsonPath("$.data").value("OK"));
        mvc.perform(put(URL + "gotoYzw").param("sbbh", "VT-1").param("yzwbh", "3")).andExpect(jsonPath("$.data").value("200"));
        // The preset is deleted both on the platform and from `dev_yzw`, as the row count check
        // confirms.
        mvc.perform(delete(URL + "deleteYzw").param("id", "vt1").param("sbbh", "VT-1").param("yzwbh", "3"))
                .andExpect(jsonPath("$.data").value("200"));
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM dev_yzw WHERE id = 'vt1'", Integer.class)).isZero();
    }

    @Test
    void platformDown() throws Exception {
        // 视频平台不通（空答复）：拉流失败、没有录像，而不是出错
        Object target = AopTestUtils.getUltimateTargetObject(controller);
        // The `port` field is read and written on the bean behind any proxy, because the
        // controller itself uses that field, not the proxy.
        int port = (int) ReflectionTestUtils.getField(target, "port");
        // Nothing listens on port 1, so every platform call gets an empty reply.
        ReflectionTestUtils.setField(target, "port", 1);
        try {
            mvc.perform(post(URL + "getPlayUrl").param("sbbh", "VT-1"))
                    .andExpect(jsonPath("$.data.status").value(false))
                    .andExpect(jsonPath("$.data.msg").value("视频流拉取失败！"));
            mvc.perform(get(URL + "stopRecord").param("streamID", "s1"))
                    .andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.data").doesNotExist());
        } finally {
            // The port is restored in `finally` because the Spring context, and this controller,
            // are shared with the other tests.
            ReflectionTestUtils.setField(target, "port", port);
        }
    }

    @Test
    void unregisteredDevice() throws Exception {
        // None of these requests carries `sbbh` until `VT-404` is added below, so each one walks
        // the unregistered-device path.
        for (MockHttpServletRequestBuilder req : new MockHttpServletRequestBuilder[]{
                get(URL + "getRecords").param("beginTime", "2024-01-01 10:30:00"), get(URL + "getSanp"),
                get(URL + "getPtz").param("command", "left"), put(URL + "gotoYzw").param("yzwbh", "3"),
                delete(URL + "deleteYzw").param("id", "vt1").param("yzwbh", "3")}) {
            // Unlike `getPlayUrl`, these endpoints report an unregistered device as code 400 with
            // the message at top level.
            mvc.perform(req.param("sbbh", "VT-404"))
                    .andExpect(jsonPath("$.code").value(400)).andExpect(jsonPath("$.msg").value("该设备没有备案！"));
        }
    }

    @Test
    void channels() throws Exception {
        // The rename of channel `vt1` is then visible in the channel list and is checked by
        // filtering on its id.
        mvc.perform(get(URL + "updateChannelName").param("id", "vt1").param("channelName", "东进口")).andExpect(jsonPath("$.data").value(true));
        mvc.perform(get(URL + "getchannel")).andExpect(jsonPath("$.data[?(@.id=='vt1')].name").value(hasItem("东进口")));
        // The device-to-channel match pairs `VT-1` with CH1 through the camera column.
        mvc.perform(get(URL + "getDevMatching"))
                .andExpect(jsonPath("$.data[?(@.sbbh=='VT-1')].deviceChannel").value(hasItem(CH1)));
    }
}
