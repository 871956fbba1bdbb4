/*
 * Checks the archiving timer end to end. It seeds yesterday's five-minute interval, turn and
 * rid-speed rows plus one interval row from three days ago. It then calls the hourly, daily,
 * weekly, monthly and purge tasks in that order, each stage rolling up the previous one. Because
 * the tasks finish asynchronously, each result is polled for before the next stage runs. All rows
 * use the key `arch1` or `arch-r1` and are removed before and after each test.
 */
package com.telveno.its.scheduler;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * 归档：昨日两条5min指标 → 小时 → 日 → 周、月；三天前的原始数据被删除，昨日的保留
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class CallArchTimerTest {

    /**
     * SQL expression for yesterday at 10:00. The second seeded row adds five minutes, so both fall
     * in hour 10.
     */
    private static final String Y10 = "CURDATE() - INTERVAL 1 DAY + INTERVAL 10 HOUR";

    @Autowired
    private CallArchTimer timer;
    @Autowired
    private JdbcTemplate jdbc;

    @AfterEach
    void clean() {
        for (String t : new String[]{"tso_i_inter", "tso_i_inter_hour", "tso_i_inter_day", "tso_i_inter_week", "tso_i_inter_month"}) {
            jdbc.update("DELETE FROM " + t + " WHERE lkid = 'arch1'");
        }
        for (String t : new String[]{"tso_i_turn", "tso_i_turn_hour", "tso_i_turn_day", "tso_i_turn_week", "tso_i_turn_month"}) {
            jdbc.update("DELETE FROM " + t + " WHERE inter_id = 'arch1'");
        }
        jdbc.update("DELETE FROM rid_speed WHERE rid = 'arch-r1'");
        jdbc.update("DELETE FROM rid_speed_hour WHERE rid = 'arch-r1'");
    }

    @BeforeEach
    void seed() {
        // Cleaning first also removes leftovers from a run that stopped before `@AfterEach` ran.
        clean();
        // Yesterday's rows have flow 10 and 20 and saturation 0.4 and 0.6. The three-day-old row
        // is the one the purge must delete.
        jdbc.update("INSERT INTO tso_i_inter (lkid, statis_time, flow, saturation_rate) VALUES ('arch1', " + Y10 + ", 10, 0.4),"
                + " ('arch1', " + Y10 + " + INTERVAL 5 MINUTE, 20, 0.6), ('arch1', CURDATE() - INTERVAL 3 DAY, 5, 0.1)");
        jdbc.update("INSERT INTO tso_i_turn (inter_id, statis_time, f_rid, fzdlid, turn_dir_no, flow, delay_dur) VALUES"
                + " ('arch1', " + Y10 + ", 'r1', 'b1', '2', 10, 20), ('arch1', " + Y10 + " + INTERVAL 5 MINUTE, 'r1', 'b1', '2', 20, 40)");
        jdbc.update("INSERT INTO rid_speed (id, rid, speed, statis_time) VALUES ('arch-s1', 'arch-r1', 30, " + Y10 + "),"
                + " ('arch-s2', 'arch-r1', 50, " + Y10 + " + INTERVAL 5 MINUTE)");
    }

    @Test
    void rollsIndexesUpAndDeletesOldRows() throws InterruptedException {
        timer.everydayTask2();
        // The speeds 30 and 50 must average to 40 in the hour table.
        await("SELECT COUNT(*) FROM rid_speed_hour WHERE rid = 'arch-r1' AND speed = 40");
        // Flow is summed (10 + 20 = 30) while delay is averaged ((20 + 40) / 2 = 30).
        await("SELECT COUNT(*) FROM tso_i_turn_hour WHERE inter_id = 'arch1' AND flow = 30 AND delay_dur = 30");
        // Saturation averages to (0.4 + 0.6) / 2 = 0.5, compared within a tolerance because it is
        // stored as a floating value.
        await("SELECT COUNT(*) FROM tso_i_inter_hour WHERE lkid = 'arch1' AND statis_date = CURDATE() - INTERVAL 1 DAY"
                + " AND statis_hour = 10 AND flow = 30 AND ABS(saturation_rate - 0.5) < 1e-9");

        // The daily roll-up reads the hour rows, so it must run after the hourly results exist.
        timer.everydayTask3();
        await("SELECT COUNT(*) FROM tso_i_turn_day WHERE inter_id = 'arch1' AND flow = 30");
        await("SELECT COUNT(*) FROM tso_i_inter_day WHERE lkid = 'arch1' AND statis_date = CURDATE() - INTERVAL 1 DAY AND flow = 30");

        timer.everyweekTask();
        timer.everymonthTask();
        String yesterday = "CURDATE() - INTERVAL 1 DAY";
        // `YEARWEEK` mode 3 gives the ISO year and week as `year*100+week`, matched against the
        // two stored columns.
        await("SELECT COUNT(*) FROM tso_i_inter_week WHERE lkid = 'arch1' AND flow = 30"
                + " AND statis_year * 100 + statis_week = YEARWEEK(" + yesterday + ", 3)");
        await("SELECT COUNT(*) FROM tso_i_turn_week WHERE inter_id = 'arch1' AND flow = 30");
        await("SELECT COUNT(*) FROM tso_i_inter_month WHERE lkid = 'arch1' AND flow = 30"
                + " AND statis_year = YEAR(" + yesterday + ") AND statis_month = MONTH(" + yesterday + ")");
        await("SELECT COUNT(*) FROM tso_i_turn_month WHERE inter_id = 'arch1' AND flow = 30");

        timer.everydayTask1();
        // After the purge, no interval rows older than yesterday remain. The count of exactly 2
        // then shows that both of yesterday's rows were kept.
        await("SELECT COUNT(*) = 0 FROM tso_i_inter WHERE lkid = 'arch1' AND statis_time < CURDATE() - INTERVAL 1 DAY");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tso_i_inter WHERE lkid = 'arch1'", Integer.class)).isEqualTo(2);
    }

    /** 存储过程在线程池中异步执行，等待结果出现 */
    private void await(String countSql) throws InterruptedException {
        // Polls up to 50 times with 200 ms between tries, about ten seconds, and stops early once
        // the count is non-zero.
        for (int i = 0; i < 50 && jdbc.queryForObject(countSql, Integer.class) == 0; i++) {
            Thread.sleep(200);
        }
        // Re-queries after the loop so the assertion fails, naming the SQL, if the row never
        // appeared.
        assertThat(jdbc.queryForObject(countSql, Integer.class)).as(countSql).isPositive();
    }
}
