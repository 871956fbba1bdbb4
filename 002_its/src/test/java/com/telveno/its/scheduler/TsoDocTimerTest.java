/*
 * Seeds last month's archived turn, intersection, daily turn and jam rows for two intersections, a
 * trunk line and a custom area that cover both, and a blank line and blank area with no
 * intersections. Each test runs one monthly report task, then reads the newest stored document for
 * a data id, either through the REST API or by parsing its doc_map JSON. Every seeded id starts
 * with "doct", so the seed first deletes rows left by earlier runs.
 */
package com.telveno.its.scheduler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 月报：上月归档指标 → 报告文档
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class TsoDocTimerTest {

    @Autowired
    private TsoDocTimer timer;
    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Resource(name = "redisTemplate")
    private RedisTemplate<String, Object> redis;

    @BeforeEach
    void seed() {
        // Last month is taken from the JVM calendar, and Calendar.MONTH is zero-based, hence the
        // +1. Example: in January, add(-1) moves to December of the year before, so y drops by one
        // and m is 12.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        int y = cal.get(Calendar.YEAR), m = cal.get(Calendar.MONTH) + 1;
        // Prefix in the form "yyyy-MM-"; appending "03" or "05 10:00:00" gives dates inside last
        // month.
        String day = String.format("%d-%02d-", y, m);
        // The deletes run before the inserts so the plain INSERTs below do not collide with
        // leftovers.
        jdbc.update("DELETE FROM tso_b_cross WHERE id LIKE 'doct%'");
        jdbc.update("DELETE FROM trunk_line WHERE id LIKE 'doct%'");
        jdbc.update("DELETE FROM tso_custom_area WHERE id LIKE 'doct%'");
        jdbc.update("DELETE FROM tso_doc WHERE data_id LIKE 'doct%'");
        jdbc.update("DELETE FROM tso_i_turn_month WHERE inter_id LIKE 'doct%'");
        jdbc.update("DELETE FROM tso_i_inter_month WHERE lkid LIKE 'doct%'");
        jdbc.update("DELETE FROM tso_i_turn_day WHERE inter_id LIKE 'doct%'");
        jdbc.update("DELETE FROM jams WHERE lkid LIKE 'doct%'");
        jdbc.update("INSERT INTO tso_b_cross (id, cross_name) VALUES ('doct1','月报路口1'),('doct2','月报路口2')");
        // The blank line and blank area have empty id lists; the tests use them to check that a
        // report is still written.
        jdbc.update("INSERT INTO trunk_line (id, line_name, cross_ids) VALUES ('doct-line','月报干线','doct1,doct2'),('doct-blank','空干线','')");
        jdbc.update("INSERT INTO tso_custom_area (id, area_name, lkids) VALUES ('doct-area','月报区域','doct1,doct2'),('doct-blank','空区域','')");
        // 路口1：北进口直行、东进口左转；路口2：南进口直行
        jdbc.update("INSERT INTO tso_i_turn_month (inter_id, f_rid, fzfx, turn_dir_no, statis_year, statis_month,"
                + " flow, queue_len, travel_time, stop_cnt, delay_dur, speed) VALUES"
                + " ('doct1','r1','1','2',?,?,300,10,20,0.5,20,50),('doct1','r2','2','1',?,?,100,20,30,1.5,40,30),"
                + " ('doct2','r3','3','2',?,?,200,6,40,1,30,25)", y, m, y, m, y, m);
        // doct1 flow 400 equals the sum of its two turns, 300 + 100.
        jdbc.update("INSERT INTO tso_i_inter_month (lkid, statis_year, statis_month, flow, overflow, ub_index, saturation_rate)"
                + " VALUES ('doct1',?,?,400,0.4,0.7,0.95),('doct2',?,?,200,0.05,0.1,0.5)", y, m, y, m);
        jdbc.update("INSERT INTO tso_i_turn_day (inter_id, f_rid, fzfx, turn_dir_no, statis_date, speed)"
                + " VALUES ('doct1','r1','1','2',?,45)", day + "03");
        // doct1 is stored with jam state 2 and doct2 with state 0, both on day 05 of last month.
        jdbc.update("INSERT INTO jams (lkid, state_no, statis_time) VALUES ('doct1',2,?),('doct2',0,?)",
                day + "05 10:00:00", day + "05 10:00:00");
        // Clears any cached intersection list so the two new intersections are not missed.
        redis.delete("crosses");
    }

    /**
     * Parses the doc_map of the newest document for the given data id and type; queryForObject
     * throws when no such document exists.
     */
    private JSONObject docMap(String dataId, String type) {
        return JSON.parseObject(jdbc.queryForObject("SELECT doc_map FROM tso_doc WHERE data_id = ? AND doc_type = ?"
                + " ORDER BY create_time DESC LIMIT 1", String.class, dataId, type));
    }

    @Test
    void singleReportMonth() throws Exception {
        timer.singleReportMonth();
        String id = jdbc.queryForObject("SELECT id FROM tso_doc WHERE data_id = 'doct1' AND doc_type = '1'"
                + " ORDER BY create_time DESC LIMIT 1", String.class);
        // The value 300 is doct1's north entry through flow, and the zxList length of 2 matches
        // doct1's two turns.
        mvc.perform(get("/api/tso-doc/" + id))
                .andExpect(jsonPath("$.data.jsonMap.clMap['40-60']").value(1))
                .andExpect(jsonPath("$.data.jsonMap.halfYearFlowList[5].value[0].key").value("北进口"))
                .andExpect(jsonPath("$.data.jsonMap.halfYearFlowList[5].value[0].value").value(300))
                .andExpect(jsonPath("$.data.jsonMap.zxList[0].zx").value("直行"))
                .andExpect(jsonPath("$.data.jsonMap.zxList.length()").value(2));
        // The query endpoint filtered by doc type "1" must list the new document.
        mvc.perform(post("/api/tso-doc/query").contentType(MediaType.APPLICATION_JSON).content("{\"docType\":\"1\"}"))
                .andExpect(jsonPath("$.data[*].id", hasItem(id)));
    }

    @Test
    void trunkLineReportMonth() {
        timer.trunkLineReportMonthTemplate();
        JSONObject map = docMap("doct-line", "2");
        // 延误按路口取均值，通行时长按路口累加
        assertThat(map.getDoubleValue("avg_delay_dur_lm")).isEqualTo(30);
        // Per-intersection travel time means, 25 for doct1 and 40 for doct2, add up to 65.
        assertThat(map.getDoubleValue("avg_travel_time_1m")).isEqualTo(65);
        // 35 is the mean of the three seeded turn speeds, (50 + 30 + 25) / 3.
        assertThat(map.getDoubleValue("thisMonthPjsd")).isEqualTo(35);
        // Exactly one of the two intersections must count as alarmed.
        assertThat(map.getJSONObject("thisMonthIndex").getIntValue("alarmCross")).isEqualTo(1);
        assertThat(map.getJSONArray("pjsdList").getJSONObject(5).getDoubleValue("value")).isEqualTo(37.5);
        // Queue means are 15 for doct1 and 6 for doct2, and their mean is 10.5.
        assertThat(map.getJSONArray("pdcdList").getJSONObject(5).getDoubleValue("value")).isEqualTo(10.5);
        // 没有路口的干线也有月报，不挡其余干线
        assertThat(docMap("doct-blank", "2").getJSONObject("thisMonthIndex").getIntValue("alarmCross")).isZero();
    }

    @Test
    void areaReportMonth() {
        // 前月无数据（延误为0）时也要生成区域月报
        timer.areaReportMonthTemplate();
        JSONObject map = docMap("doct-area", "4");
        // The per-intersection delay means, 30 and 30, add up to 60 for the area.
        assertThat(map.getDoubleValue("avg_delay_dur_lm")).isEqualTo(60);
        assertThat(map.getDoubleValue("pjywChange")).isZero();
        // Only doct1 has a nonzero jam state (2), so one intersection is counted as jammed.
        assertThat(map.getJSONObject("thisMonthIndex").getIntValue("jamCross")).isEqualTo(1);
        // Overflow mean (0.4 + 0.05) / 2 = 0.225, rounded half up to 0.23.
        assertThat(map.getJSONArray("flowoverList").getJSONObject(5).getDoubleValue("value")).isEqualTo(0.23);
        assertThat(docMap("doct-blank", "4").getJSONObject("thisMonthIndex").getIntValue("jamCross")).isZero();
    }
}
