/*
 * Runs the sub-area jam index task against the live database and checks that each of the three
 * sub-area ids got a positive index row after the start mark. It then runs the daily task and
 * checks that the hourly archive row for one sub-area equals the average of its raw rows in that
 * hour. The two timer calls must run in this order, because the archive is built from rows the
 * first call writes.
 */
package com.telveno.its.scheduler;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

/**
 * 城市系统：三个子区的拥堵指数入库，每小时归档为小时均值
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class SyncCityTimerTest {

    @Autowired
    private SyncCityTimer timer;
    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void storesSubAreaJamIndexesAndRollsThemIntoHours() {
        // The start mark comes from the database clock minus one second. Rows written by the task
        // are then compared on the same clock, and a row written within the same second still
        // counts.
        String since = jdbc.queryForObject("SELECT NOW() - INTERVAL 1 SECOND", String.class);
        timer.subAreaJamIndexTask();
        // containsExactlyInAnyOrder also fails if any other sub-area id got a positive row in the
        // window.
        assertThat(jdbc.queryForList("SELECT DISTINCT sub_area_id FROM sub_area_jam_index WHERE statis_time >= ?"
                + " AND jam_index > 0", String.class, since)).containsExactlyInAnyOrder("08512002", "08512021", "08512022");

        timer.everydayTask();
        // Takes the date and hour of one new row; with LIMIT 1 and no ORDER BY, any new row may be
        // picked.
        Map<String, Object> hour = jdbc.queryForMap("SELECT DATE(statis_time) d, HOUR(statis_time) h FROM sub_area_jam_index"
                + " WHERE sub_area_id = '08512021' AND statis_time >= ? LIMIT 1", since);
        // The average covers every row of that hour, older ones included, and the archived value
        // must match it to within 1e-9.
        double avg = jdbc.queryForObject("SELECT AVG(jam_index) FROM sub_area_jam_index WHERE sub_area_id = '08512021'"
                + " AND DATE(statis_time) = ? AND HOUR(statis_time) = ?", Double.class, hour.get("d"), hour.get("h"));
        assertThat(jdbc.queryForObject("SELECT jam_index FROM sub_area_jam_index_hour WHERE sub_area_id = '08512021'"
                + " AND statis_date = ? AND statis_hour = ?", Double.class, hour.get("d"), hour.get("h"))).isCloseTo(avg, within(1e-9));
    }
}
