/*
 * Seeds crosses at1 to at3, a trunk line, a custom area, and indicator, jam, speed, signal-state
 * and plan rows at the current hour and one week earlier. Each test then checks computed JSON
 * values through MockMvc, and exported sheets through POI. seed runs before every test inside the
 * class transaction, so everything it deletes or inserts is rolled back.
 */
package com.telveno.its.controller;

import com.telveno.its.service.impl.OptimizeService;

import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 预警、分析诊断、干线、单点历史、城市、信号优化接口：按当前小时写入指标，整个测试在事务中执行并回滚。
 * 路口 at1、at2 有指标，at3 无指标；干线路口顺序 at3,at2,at1 与主键顺序相反。
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
@Transactional
class AnalysisApiTest {

    /**
     * Expands to the start of the current hour today, so seeded rows fall into the bucket that the
     * "now" figures read.
     */
    private static final String NOW = "CURDATE() + INTERVAL HOUR(NOW()) HOUR";
    /**
     * Expands to two SQL values, a date and an hour, to fill the statis_date and statis_hour
     * columns of the *_hour tables.
     */
    private static final String WEEK_AGO = "CURDATE() - INTERVAL 7 DAY, HOUR(NOW())";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private SqlSessionTemplate session;
    @Autowired
    private OptimizeService optimizeService;

    @BeforeEach
    void seed() {
        // Rows from yesterday onward that already exist in the shared database are removed, so
        // they cannot mix with the seeded figures; the rollback brings them back afterwards.
        for (String t : new String[]{"tso_i_inter", "tso_i_turn", "jams", "jam_index", "rid_speed"}) {
            jdbc.update("DELETE FROM " + t + " WHERE statis_time >= CURDATE() - INTERVAL 1 DAY");
        }
        jdbc.update("DELETE FROM tso_i_inter_hour WHERE statis_date = CURDATE() - INTERVAL 7 DAY");
        jdbc.update("DELETE FROM tso_i_turn_hour WHERE statis_date = CURDATE() - INTERVAL 7 DAY");
        // signal_state_rt is emptied completely, so exactly one online cross, at1, exists for
        // countCross.
        jdbc.update("DELETE FROM signal_state_rt");
        // Statement order matters only in that later rows refer to earlier ids. at1 gets two turns
        // on branch atb1 (queue 20 and 40) and at2 gets one turn (queue 60). The rows dated one
        // hour before midnight supply the earlier-period values, such as jam index 1.0.
        sql("INSERT INTO tso_b_cross (id, cross_name) VALUES ('at1','一号路口'),('at2','二号路口'),('at3','三号路口')",
            "INSERT INTO tso_b_branch (branch_id, cross_id, branch_name, direction, angle, entry_rid) VALUES"
                + " ('atb1','at1','北进口','1',0,'atr1'),('atb2','at2','南进口','3',0,'atr2')",
            "INSERT INTO tso_b_lane (lane_id, cross_id, branch_id, turn, type_no, lane_no) VALUES ('atl1','at1','atb1','00100',1,'1')",
            "INSERT INTO tso_b_road_section (rid, rid_name, rid_len, start_cross_id, end_cross_id, max_speed) VALUES"
                + " ('atr1','路段1',500,'at3','at2',36),('atr2','路段2',700,'at2','at1',36)",
            "INSERT INTO trunk_line (id, line_name, cross_ids, road_section_ids, total_length) VALUES ('atline','测试干线','at3,at2,at1','atr1,atr2',1200)",
            "INSERT INTO tso_custom_area (id, area_name, lkids) VALUES ('atarea','测试区域','at1,at2')",
            "INSERT INTO tso_i_inter (lkid, inter_name, statis_time, flow, overflow, ub_index, saturation_rate, eff_index) VALUES"
                + " ('at1','一号路口'," + NOW + ",100,0.3,1.2,0.8,80),('at2','二号路口'," + NOW + ",200,0.1,1.0,0.6,90),"
                + " ('at1','一号路口',CURDATE() - INTERVAL 1 HOUR,50,0.9,2.0,1.0,70)",
            "INSERT INTO tso_i_turn (inter_id, inter_name, statis_time, f_rid, fzdlid, fzfx, turn_dir_no, flow, queue_len, travel_time, stop_cnt, delay_dur, speed) VALUES"
                + " ('at1','一号路口'," + NOW + ",'atr1','atb1','1','1',40,20,60,1,30,30),"
                + " ('at1','一号路口'," + NOW + ",'atr1','atb1','1','2',60,40,40,0.5,10,40),"
                + " ('at2','二号路口'," + NOW + ",'atr2','atb2','3','2',200,60,50,2,20,20)",
            "INSERT INTO tso_i_inter_hour (lkid, statis_date, statis_hour, flow, overflow, ub_index, saturation_rate) VALUES"
                + " ('at1'," + WEEK_AGO + ",80,0.2,1.0,0.4),('at2'," + WEEK_AGO + ",120,0.2,1.0,0.6)",
            "INSERT INTO tso_i_turn_hour (inter_id, f_rid, fzdlid, fzfx, turn_dir_no, statis_date, statis_hour, flow, queue_len, stop_cnt, delay_dur, speed) VALUES"
                + " ('at1','atr1','atb1','1','1'," + WEEK_AGO + ",20,15,1,30,30),('at1','atr1','atb1','1','2'," + WEEK_AGO + ",30,15,1,20,35),('at2','atr2','atb2','3','2'," + WEEK_AGO + ",100,45,1,20,20)",
            "INSERT INTO jams (lkid, state_no, statis_time) VALUES ('at1',2," + NOW + "),('at1',2," + NOW + "),('at1',0," + NOW + "),('at2',1," + NOW + ")",
            "INSERT INTO jam_index (jam_index, statis_time) VALUES (1.2," + NOW + "),(1.4," + NOW + "),(1.0,CURDATE() - INTERVAL 1 HOUR)",
            "INSERT INTO sub_area_jam_index (sub_area_id, jam_index, statis_time) VALUES"
                + " ('atsub',1.5," + NOW + "),('atsub',1.7," + NOW + " + INTERVAL 1 SECOND),('atsub',2.0,CURDATE() - INTERVAL 1 HOUR)",
            "INSERT INTO rid_speed (id, rid, speed, travel_time, statis_time) VALUES ('ats1','atr1',36,50," + NOW + "),('ats2','atr2',36,70," + NOW + ")",
            "INSERT INTO rid_speed_hour (rid, statis_date, statis_hour, travel_time) VALUES ('atr1'," + WEEK_AGO + ",40),('atr2'," + WEEK_AGO + ",60)",
            "INSERT INTO signal_state_rt (cross_id, online_state, phase_no, phase_color) VALUES ('at1',1,2,1),('at2',0,1,3)",
            "INSERT INTO turnrates (cross_id, phase_no, branch_id, turning) VALUES ('at1',2,'atb1',1),('at1',1,'atb1',0)",
            "INSERT INTO signal_plan (id, plan_name, cross_id, program_infos) VALUES ('atplan','当前计划','at1',"
                + "'[{\"programName\":\"全天\",\"startTime\":0,\"endTime\":24,\"programLength\":70,"
                + "\"stages\":[{\"stageLength\":\"30\",\"phase\":{\"phaseNo\":1}},{\"stageLength\":\"40\",\"phase\":{\"phaseNo\":2}}]}]')");
    }

    /**
     * Runs each statement in order through the same JdbcTemplate, so every statement is part of
     * the test transaction.
     */
    private void sql(String... statements) {
        for (String s : statements) {
            jdbc.update(s);
        }
    }

    /**
     * Asserts the code field in the JSON body, not the HTTP status, and returns the ResultActions
     * so callers can chain more expectations.
     */
    private ResultActions get200(String url) throws Exception {
        return mvc.perform(get(url)).andExpect(jsonPath("$.code").value(200));
    }

    /**
     * Parses the response bytes as an .xls workbook and returns its first sheet. There is no
     * status check, so an error body fails during parsing.
     */
    private HSSFSheet xls(String url) throws Exception {
        byte[] body = mvc.perform(get(url)).andReturn().getResponse().getContentAsByteArray();
        return new HSSFWorkbook(new ByteArrayInputStream(body)).getSheetAt(0);
    }

    @Test
    void trunkLineExtras() throws Exception {
        // 行程时间 50+70=120s，长度 1200m → 36km/h、2分钟；上周同期 100s
        get200("/api/trunkLine/list")
            .andExpect(jsonPath("$.data[?(@.id=='atline')].travelSpeed").value(contains(36.0)))
            .andExpect(jsonPath("$.data[?(@.id=='atline')].travelTime").value(contains(2.0)));
        // Sections come back in road_section_ids order; data[1] is atr2, whose current rid_speed
        // travel time is 70.
        get200("/api/trunkLine/roadSections/atline")
            .andExpect(jsonPath("$.data[*].rid").value(contains("atr1", "atr2")))
            .andExpect(jsonPath("$.data[1].travel_time").value(70.0));
        // nowWow 120 = 50 + 70 from rid_speed; prevWow 100 = 40 + 60 from rid_speed_hour a week
        // ago; (120 - 100) * 100 / 100 = 20.
        get200("/api/trunkLine/travelTime-stats/atline")
            .andExpect(jsonPath("$.data.nowWow").value(120.0))
            .andExpect(jsonPath("$.data.prevWow").value(100.0))
            .andExpect(jsonPath("$.data.wowPercent").value(20.0));
        // 路口按干线顺序；相位差按路段长度/限速累计：500m、700m 在 10m/s 下为 50s、120s
        get200("/api/trunkLine/plan/atline")
            .andExpect(jsonPath("$.data.programs[0].programDetails[*].lkid").value(contains("at3", "at2", "at1")))
            .andExpect(jsonPath("$.data.programs[0].programDetails[*].xwc").value(contains(0, 50, 120)));
        // An unknown line id answers code 400 in the body.
        mvc.perform(get("/api/trunkLine/plan/nope")).andExpect(jsonPath("$.code").value(400));
        // 第一对路口间没有止于下一路口的路段：其后的路口没有路段，干线照常读出
        sql("INSERT INTO trunk_line (id, line_name, cross_ids, road_section_ids) VALUES ('atgap','断开干线','at3,at2,at1','atr2')");
        get200("/api/trunkLine/atgap").andExpect(jsonPath("$.data.crossList[2].roadSections.length()").value(0));
    }

    @Test
    void warning() throws Exception {
        // The count covers every cross in the table, shared rows included. Only at1 is online, so
        // offline must be the total minus 1.
        int crosses = jdbc.queryForObject("SELECT COUNT(*) FROM tso_b_cross", Integer.class);
        get200("/api/warning/countCross")
            .andExpect(jsonPath("$.data.online").value(1))
            .andExpect(jsonPath("$.data.offline").value(crosses - 1));
        // nowWow 1.3 is the mean of the two current-hour indexes 1.2 and 1.4; prevWow 1.0 is the
        // earlier row; (1.3 - 1.0) * 100 / 1.0 = 30.
        get200("/api/warning/jamIndexs")
            .andExpect(jsonPath("$.data.nowWow").value(1.3))
            .andExpect(jsonPath("$.data.prevWow").value(1.0))
            .andExpect(jsonPath("$.data.wowPercent").value(30.0));
        // 0.3 comes from at1's current-hour row, not from the 0.9 in its row an hour before
        // midnight.
        get200("/api/warning/index-rt/at1").andExpect(jsonPath("$.data.overflowIdx").value(0.3));
        // at3 has no indicator rows: its name is still returned, but the flow field is absent.
        get200("/api/warning/index-rt/at3").andExpect(jsonPath("$.data.crossName").value("三号路口"))
            .andExpect(jsonPath("$.data.flow").doesNotExist());
        get200("/api/warning/index-rt").andExpect(jsonPath("$.data[?(@.id=='at2')].saturationIdx").value(contains(0.6)));
        // The expected values fit 5 minutes per jams row: at1's two state-2 rows give 10, and
        // at2's single state-1 row gives 5.
        get200("/api/warning/getJamDetail")
            .andExpect(jsonPath("$.data[0].lkmc").value("一号路口"))
            .andExpect(jsonPath("$.data[0].ydsc").value(10))
            .andExpect(jsonPath("$.data[1].hxsc").value(5));
        // Row 0 is the header, so row 1 holds the first data row, at1.
        HSSFSheet sheet = xls("/api/warning/export");
        assertThat(sheet.getRow(1).getCell(1).getStringCellValue()).isEqualTo("一号路口");
        assertThat(sheet.getRow(1).getCell(4).getNumericCellValue()).isEqualTo(5.0);
        jdbc.update("DELETE FROM jams WHERE statis_time >= CURDATE()");
        // clearCache empties the MyBatis session cache so the export queries again after the
        // delete. The empty result then surfaces as an exception thrown through MockMvc rather
        // than as a body code.
        session.clearCache();
        assertThatThrownBy(() -> mvc.perform(get("/api/warning/export"))).hasRootCauseMessage("暂无查询结果");
    }

    @Test
    void diagnose() throws Exception {
        // flow 100 is at1's current-hour row; avg_queue_len 30 = (20 + 40) / 2 over at1's two turn
        // rows.
        get200("/api/diagnose/inter-values/at1")
            .andExpect(jsonPath("$.data[0].flow").value(100))
            .andExpect(jsonPath("$.data[0].avg_queue_len").value(30.0));
        // at3 has no rows, so the list is empty.
        get200("/api/diagnose/inter-values/at3").andExpect(jsonPath("$.data.length()").value(0));
        // at1's two turns on atr1 report queue lengths 20 and 40.
        get200("/api/diagnose/inter-frid-index/at1")
            .andExpect(jsonPath("$.data[0].rid_info[*].queue_len").value(contains(20.0, 40.0)));
        // at1 (ub_index 1.2) is listed before at2 (1.0).
        get200("/api/diagnose/unbalance").andExpect(jsonPath("$.data[*].lkid").value(contains("at1", "at2")));
        // at1's saturation 0.8 comes first, ahead of at2's 0.6.
        get200("/api/diagnose/saturation").andExpect(jsonPath("$.data[0].saturation_rate").value(0.8));
        // at2's overflow of 0.1 is second, after at1's 0.3.
        get200("/api/diagnose/overflow").andExpect(jsonPath("$.data[1].overflow").value(0.1));
        // 饱和度：今日 (0.8+0.6)/2，上周同日 (0.4+0.6)/2；排队长度：今日 (20+40+60)/3，上周 (15+15+45)/3
        get200("/api/diagnose/satrate-stats")
            .andExpect(jsonPath("$.data.nowWow").value(0.7))
            .andExpect(jsonPath("$.data.wowPercent").value(40.0))
            .andExpect(jsonPath("$.data.prevData[0].value").value(0.5));
        // ub nowWow 1.1 = (1.2 + 1.0) / 2 over the two current-hour crosses.
        get200("/api/diagnose/ub-stats").andExpect(jsonPath("$.data.nowWow").value(1.1));
        // The percent is (40 - 25) * 100 / 25 = 60.
        get200("/api/diagnose/pdcd-stats")
            .andExpect(jsonPath("$.data.nowWow").value(40.0))
            .andExpect(jsonPath("$.data.wowPercent").value(60.0));
        // The date comes from the database, so it matches the CURDATE() used when seeding.
        String date = jdbc.queryForObject("SELECT CURDATE()", String.class);
        String range = "/date/" + date + "/from/0/to/24";
        // 上周同日直行：流量 30→60 (+100%)，排队 15→40
        get200("/api/diagnose/getHisIndex/at1" + range)
            .andExpect(jsonPath("$.data[*].zx").value(contains("左转", "直行")))
            .andExpect(jsonPath("$.data[1].jtl").value(60))
            .andExpect(jsonPath("$.data[1].jtltb").value(100.0))
            .andExpect(jsonPath("$.data[1].cds").value(1));
        // With idx=jtl,pdcd, column 8 holds queue length; row 2 is the straight turn, whose queue
        // is 40.
        HSSFSheet sheet = xls("/api/diagnose/export?lkid=at1&date=" + date + "&beginHour=0&endHour=24&idx=jtl,pdcd");
        assertThat(sheet.getRow(0).getCell(8).getStringCellValue()).isEqualTo("排队长度");
        assertThat(sheet.getRow(2).getCell(8).getNumericCellValue()).isEqualTo(40.0);
        // at3 has no data, so the export throws with the empty-result message.
        assertThatThrownBy(() -> mvc.perform(get("/api/diagnose/export?lkid=at3&date=" + date + "&beginHour=0&endHour=24&idx=jtl")))
            .hasRootCauseMessage("暂无查询结果");
    }

    @Test
    void areaDiagnose() throws Exception {
        // atarea holds at1 and at2: flow 100 + 200 = 300, and saturation (0.8 + 0.6) / 2 = 0.7.
        get200("/api/area-diagnose/inter-values/atarea")
            .andExpect(jsonPath("$.data[0].flow").value(300))
            .andExpect(jsonPath("$.data[0].saturation_rate").value(0.7));
        // The area figures match the single-cross ones because the area holds the same two
        // crosses.
        get200("/api/area-diagnose/satrate-stats").andExpect(jsonPath("$.data.nowWow").value(0.7));
        get200("/api/area-diagnose/ub-stats").andExpect(jsonPath("$.data.prevWow").value(1.0));
        // pdcd prevWow 25 = (15 + 15 + 45) / 3 over last week's three turn rows.
        get200("/api/area-diagnose/pdcd-stats").andExpect(jsonPath("$.data.prevWow").value(25.0));
    }

    @Test
    void trunkLineDiagnose() throws Exception {
        // Flow 300 is the sum of at1 and at2; at3 on the line has no indicator row.
        get200("/api/turnk-diagnose/inter-values/atline").andExpect(jsonPath("$.data[0].flow").value(300));
        get200("/api/turnk-diagnose/turn-values/atline").andExpect(jsonPath("$.data[0].delay_dur").value(20.0));
        // Names follow the line's cross order at3, at2, at1, not key order. at3 has no turns, so
        // its infos list is empty. at1's queue is (20 + 40) / 2 = 30.
        get200("/api/turnk-diagnose/inter-index/atline")
            .andExpect(jsonPath("$.data[*].name").value(contains("三号路口", "二号路口", "一号路口")))
            .andExpect(jsonPath("$.data[0].infos.length()").value(0))
            .andExpect(jsonPath("$.data[2].infos[0].queue_len").value(30.0));
        // prevWow 0.5 = (0.4 + 0.6) / 2 from last week's hour rows.
        get200("/api/turnk-diagnose/satrate-stats").andExpect(jsonPath("$.data.prevWow").value(0.5));
        get200("/api/turnk-diagnose/ub-stats").andExpect(jsonPath("$.data.nowWow").value(1.1));
        get200("/api/turnk-diagnose/pdcd-stats").andExpect(jsonPath("$.data.nowWow").value(40.0));
    }

    @Test
    void crossHistory() throws Exception {
        // The first two day rows fall in the same ISO week. Of the four small rows, two lie at the
        // start of a year in the previous ISO year, and two lie at the end of a year with the
        // later one in the next ISO year; each pair is meant to collapse into a single week.
        sql("INSERT INTO tso_i_inter_day (lkid, statis_date, flow, overflow, ub_index, saturation_rate) VALUES"
                + " ('at1','2026-01-05',1000,0.2,1.1,0.7),('at1','2026-01-06',1200,0.4,1.3,0.9),"
                + " ('at1','2021-01-02',10,0,0,0),('at1','2021-01-05',20,0,0,0),('at1','2025-12-23',40,0,0,0),('at1','2025-12-30',60,0,0,0)",
            "INSERT INTO tso_i_inter_month (lkid, statis_year, statis_month, flow, overflow, ub_index, saturation_rate) VALUES ('at1',2026,1,2200,0.3,1.2,0.8)");
        // The date endpoints take yyyyMMdd, so both days are formatted by the database in that
        // shape.
        String weekAgo = jdbc.queryForObject("SELECT DATE_FORMAT(CURDATE() - INTERVAL 7 DAY, '%Y%m%d')", String.class);
        String today = jdbc.queryForObject("SELECT DATE_FORMAT(CURDATE(), '%Y%m%d')", String.class);
        // bhd 0.4 is at1's saturation in the hour table a week ago.
        get200("/api/cross-history/at1/date/" + weekAgo).andExpect(jsonPath("$.data[0].bhd").value(0.4));
        // Today's flow 100 comes from the current-hour row in tso_i_inter.
        get200("/api/cross-history/at1/date/" + today).andExpect(jsonPath("$.data[0].flow").value(100));
        // The week range returns only the two seeded days inside it, labelled in yyyyMMdd.
        get200("/api/cross-history/at1/week/20260105/to/20260111")
            .andExpect(jsonPath("$.data[*].time").value(contains("20260105", "20260106")));
        // 2026-01-05、06 同在第2周（周一开始）
        get200("/api/cross-history/at1/year/2026/quarter/1")
            .andExpect(jsonPath("$.data[0].time").value("02"))
            .andExpect(jsonPath("$.data[0].flow").value(2200))
            .andExpect(jsonPath("$.data[0].bhd").value(0.8));
        // 年初属上一 ISO 年的日子记入第1周，年末属下一 ISO 年的记入12月28日所在周
        get200("/api/cross-history/at1/year/2021/quarter/1").andExpect(jsonPath("$.data[0].flow").value(30));
        // Both late-year rows land in one week, so the quarter holds exactly one entry with 40 +
        // 60 = 100.
        get200("/api/cross-history/at1/year/2025/quarter/4").andExpect(jsonPath("$.data[*].flow").value(contains(100)));
        // The year view reads the month table, where ub_index is 1.2.
        get200("/api/cross-history/at1/year/2026").andExpect(jsonPath("$.data[0].ubindex").value(1.2));
        get200("/api/cross-history/at3/year/2026").andExpect(jsonPath("$.data.length()").value(0));
        // A date that cannot be a real day yields an empty list, not an error code.
        get200("/api/cross-history/at1/date/2026-13-45").andExpect(jsonPath("$.data.length()").value(0));
    }

    @Test
    void city() throws Exception {
        // nowWow 1.6 = (1.5 + 1.7) / 2 for the current hour; prevWow 2.0; (1.6 - 2.0) * 100 / 2.0
        // = -20.
        get200("/api/city/jamIndexs/atsub")
            .andExpect(jsonPath("$.data.nowWow").value(1.6))
            .andExpect(jsonPath("$.data.prevWow").value(2.0))
            .andExpect(jsonPath("$.data.wowPercent").value(-20.0));
        // The current index is the latest row, 1.7, which is one second later than 1.5.
        get200("/api/city/currJamIndex/atsub").andExpect(jsonPath("$.data").value(1.7));
        // An unknown sub-area answers 0.0 rather than an error.
        get200("/api/city/currJamIndex/none").andExpect(jsonPath("$.data").value(0.0));
    }

    @Test
    void optimize() throws Exception {
        // In these expectations ylzs is at1's overflow 0.3, straight flow 60 is turn_dir_no 2, and
        // left queue 20 is turn_dir_no 1.
        get200("/api/optimize/optimization/at1")
            .andExpect(jsonPath("$.data.branches[0].idx.ylzs").value(0.3))
            .andExpect(jsonPath("$.data.branches[0].idx.ll.straight").value(60))
            .andExpect(jsonPath("$.data.branches[0].idx.pdcd.left").value(20.0));
        get200("/api/cross/canalization/at1").andExpect(jsonPath("$.data.branches[0].idx.ll.straight").value(60));
        // An unknown cross answers code 400.
        mvc.perform(get("/api/optimize/optimization/nope")).andExpect(jsonPath("$.code").value(400));
        // The current plan is parsed from the program_infos JSON; the second stage carries phase
        // 2.
        get200("/api/optimize/current-plan/at1").andExpect(jsonPath("$.data.programs[0].stages[1].phase.phaseNo").value(2));
        // The cache is cleared so the direct service call reads the plan again instead of reusing
        // objects from the request above.
        session.clearCache();
        assertThat(optimizeService.currentPlanByLkid("at1").getPrograms().get(0).getProgramLength()).isEqualTo(70);
        // Before any optimized plan is saved, the latest plan is the seeded atplan.
        get200("/api/optimize/late-optimize-plan/at1").andExpect(jsonPath("$.data.id").value("atplan"));
        String body = "{\"planName\":\"优化1\",\"programs\":[{\"programName\":\"早高峰\",\"startTime\":7,\"endTime\":9,\"programLength\":90}]}";
        // The POST answers with the new plan's id in data.
        String id = com.jayway.jsonpath.JsonPath.read(mvc.perform(post("/api/optimize/optimize-plan/at1")
            .contentType(MediaType.APPLICATION_JSON).content(body)).andReturn().getResponse().getContentAsString(), "$.data");
        get200("/api/optimize/optimize-plan/" + id).andExpect(jsonPath("$.data.programs[0].programName").value("早高峰"));
        // The newly saved plan now counts as the latest.
        get200("/api/optimize/late-optimize-plan/at1").andExpect(jsonPath("$.data.id").value(id));
        // contains with one value requires that exactly one optimized plan, the new one, is listed
        // for at1.
        get200("/api/optimize/optimize-plans/at1").andExpect(jsonPath("$.data[*].id").value(contains(id)));
        // Offsets accumulate stage lengths: the first stage starts at 0, and the second at 30
        // after the first stage's 30 seconds.
        get200("/api/optimize/curr-stages/at1")
            .andExpect(jsonPath("$.data[*].phaseNo").value(contains(1, 2)))
            .andExpect(jsonPath("$.data[*].stageOffset").value(contains(0, 30)));
        // Phase 2 comes from signal_state_rt. Of at1's turnrates rows, only the one for phase 2,
        // with turning 1, is returned.
        get200("/api/optimize/rt-phase-color/at1")
            .andExpect(jsonPath("$.data.phaseNo").value(2))
            .andExpect(jsonPath("$.data.turns[*].turning").value(contains(1)));
        // at3 has no signal state row, so data is absent.
        get200("/api/optimize/rt-phase-color/at3").andExpect(jsonPath("$.data").doesNotExist());
    }
}
