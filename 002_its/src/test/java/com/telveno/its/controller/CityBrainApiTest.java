/*
 * Exercises the city-brain endpoints end to end through MockMvc: the `/aliyun` pass-through call,
 * the `/baseinfo` import, and the per-cross entry/exit rid lookup. The import test clears branch
 * and lane rows for the crosses under test, runs both imports, then checks the stored rows through
 * JdbcTemplate. The class-level transaction wraps each test, so the deletes and imported rows are
 * rolled back after each one.
 */
package com.telveno.its.controller;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 城市大脑接口（stubs/citybrain_api.py 替身，数据见 stubs/citybrain_data.json）：直接调用、基础数据导入、路口进出口rid。
 * 导入在事务中执行并回滚。
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@Transactional
class CityBrainApiTest {

    /**
     * SQL `IN` list of four cross ids shared by the delete and count queries. The last id is one
     * the import must leave out.
     */
    private static final String CROSSES = "('0VTH2096450','0VTH20964V0','0VTHP095PM0','0VTZZ0999X0')";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Value("${aliyun.host}")
    private String host;

    @Test
    void aliyunPassesQueryThroughAndRejectsUnknownType() throws Exception {
        // The same endpoint path is reused below, once with a trailing `X` to make it unknown.
        String path = "/dev-tool/datafusion/api/dataApi/call/getSigninterRidRltn";
        // A known path with `reqType=api` forwards the JSON body unchanged. The reply is checked
        // for four rid rows, the first being the `1I` rid of cross 0VTH20964V0.
        mvc.perform(post("/aliyun").param("reqType", "api").param("host", "http://" + host).param("reqId", path)
                .contentType(MediaType.APPLICATION_JSON).content("{\"inter_id\":\"0VTH20964V0\",\"ft_type_no\":1}"))
            .andExpect(jsonPath("$.code").value(200))
            .andExpect(jsonPath("$.data.length()").value(4))
            .andExpect(jsonPath("$.data[0].rid").value("0VTH20964V01I"));
        // Appending `X` to the path turns it into an unknown interface, which comes back as a
        // `msg` rather than data.
        mvc.perform(post("/aliyun").param("reqType", "api").param("host", "http://" + host).param("reqId", path + "X")
                .contentType(MediaType.APPLICATION_JSON).content("{}"))
            .andExpect(jsonPath("$.msg").value("接口不存在！"));
        // Any `reqType` other than `api` is rejected before the call is made, as `x` shows here.
        mvc.perform(post("/aliyun").param("reqType", "x").param("host", "http://" + host).param("reqId", path)
                .contentType(MediaType.APPLICATION_JSON).content("{}"))
            .andExpect(jsonPath("$.msg", containsString("reqType有误")));
    }

    @Test
    void initImportsOnlyKeptCrossesWithBranchesAndLanes() throws Exception {
        // The branch and lane rows for these crosses are deleted first, so the counts below
        // reflect only what this import writes.
        jdbc.update("DELETE FROM tso_b_branch WHERE cross_id IN " + CROSSES);
        jdbc.update("DELETE FROM tso_b_lane WHERE cross_id IN " + CROSSES);
        // A wrong password is refused with a message, and nothing is imported.
        mvc.perform(post("/baseinfo/init").param("password", "wrong")).andExpect(jsonPath("$.msg").value("密码错误"));
        mvc.perform(post("/baseinfo/init").param("password", "<PASSWORD>")).andExpect(jsonPath("$.code").value(200));
        // The gov-unit import is a separate call, and the `govunit_info` check at the end depends
        // on it.
        mvc.perform(post("/baseinfo/govunit").param("password", "<PASSWORD>")).andExpect(jsonPath("$.code").value(200));

        // 不在保留名单中的路口既不入库也不生成分支
        assertThat(jdbc.queryForList("SELECT cross_id FROM tso_b_branch WHERE cross_id IN " + CROSSES
            + " GROUP BY cross_id HAVING COUNT(*) = 4", String.class))
            .containsExactly("0VTH2096450", "0VTH20964V0", "0VTHP095PM0");
        // The cross left out of the kept list gets neither a `tso_b_cross` row nor branches. Of
        // the four ids, only the first three have exactly four branches.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tso_b_cross WHERE id = '0VTZZ0999X0'", Integer.class)).isZero();
        // 东分支：方位角 89 → 偏转 -1；车道转向 "1,4" → 左转掉头，挂在进口道所在分支
        assertThat(jdbc.queryForMap("SELECT b.branch_name, b.direction, b.angle, b.exit_rid, l.turn FROM tso_b_lane l"
            + " JOIN tso_b_branch b ON b.branch_id = l.branch_id WHERE l.lane_id = '0VTH20964V02I1'"))
            .containsValues("东分支", "2", -1, "0VTH20964V02O", "10010");
        // Lane count summed over all four ids. The excluded cross adds none.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tso_b_lane WHERE cross_id IN " + CROSSES, Integer.class)).isEqualTo(48);
        // 4 个进口道，加上自相邻路口 0VTH20964V0 驶来的路段
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tso_b_road_section WHERE end_cross_id = '0VTHP095PM0'", Integer.class)).isEqualTo(5);
        assertThat(jdbc.queryForObject("SELECT road_name FROM tso_b_road WHERE road_id = '512002R0003'", String.class)).isEqualTo("迎宾路");
        assertThat(jdbc.queryForObject("SELECT p_tfcunit_id FROM tfcunit_info WHERE tfcunit_id = '08512022'", String.class)).isEqualTo("08512000");
        // Only 512002001 may come back. The literal `govunit_id` must not appear as a stored id.
        assertThat(jdbc.queryForList("SELECT govunit_id FROM govunit_info WHERE govunit_id IN ('govunit_id','512002001')", String.class))
            .containsExactly("512002001");
    }

    @Test
    void crossRidListsEntryAndExitRids() throws Exception {
        // Cross 0VTHP095PM0 yields eight rid entries, and the third has an `ft_angle` of 90.0.
        mvc.perform(get("/api/cross/rid/0VTHP095PM0"))
            .andExpect(jsonPath("$.data.length()").value(8))
            .andExpect(jsonPath("$.data[2].ft_angle").value(90.0));
        // An unknown cross id produces the failure message instead of an empty list.
        mvc.perform(get("/api/cross/rid/none")).andExpect(jsonPath("$.msg").value("查询路口进出口rid失败!"));
    }
}
