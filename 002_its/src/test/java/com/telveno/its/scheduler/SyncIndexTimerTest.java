/*
 * Seeds one intersection with four entry road sections and one branch per entry road, runs the
 * speed, five-minute and jam-index tasks, then checks the stored turn, intersection, jam state,
 * road speed and jam index rows against each other. A second test moves one branch off its entry
 * road and checks that the turns from that road are still stored with no branch id. Both tests
 * share the database and Redis, so the seed deletes the Redis keys named after the seeded lookups
 * before each test.
 */
package com.telveno.its.scheduler;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

/**
 * 指标同步：城市大脑替身（stubs/citybrain_api.py）的路口 0VTH2096450 → 流向、路口、拥堵、路段速度、拥堵指数
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class SyncIndexTimerTest {

    /**
     * Entry road ids are this id followed by a digit 1 to 4 and "I", for example CROSS + "2I".
     */
    private static final String CROSS = "0VTH2096450";

    @Autowired
    private SyncIndexTimer timer;
    @Autowired
    private JdbcTemplate jdbc;
    @Resource(name = "redisTemplate")
    private RedisTemplate<String, Object> redis;

    @BeforeEach
    void seed() {
        // INSERT IGNORE keeps the seed repeatable: a later run leaves existing rows as they are.
        jdbc.update("INSERT IGNORE INTO tso_b_cross (id, cross_name) VALUES (?, '娇子大道与建设路交叉口')", CROSS);
        for (int d = 1; d <= 4; d++) {
            String rid = CROSS + d + "I";
            jdbc.update("INSERT IGNORE INTO tso_b_road_section (rid, rid_name, rid_len) VALUES (?, ?, 200)", rid, rid);
            // The branch is checked by entry road instead of by id, so an existing branch on that
            // road, under any branch id, is kept and not duplicated. Example: d = 2 inserts branch
            // "sit-2" with direction "2" on road CROSS + "2I" only when no branch of this
            // intersection has that entry road.
            if (jdbc.queryForObject("SELECT COUNT(*) FROM tso_b_branch WHERE cross_id = ? AND entry_rid = ?",
                    Integer.class, CROSS, rid) == 0) {
                jdbc.update("INSERT INTO tso_b_branch (branch_id, cross_id, direction, entry_rid) VALUES (?, ?, ?, ?)",
                        "sit-" + d, CROSS, String.valueOf(d), rid);
            }
        }
        // Deleted after seeding so that any cached copy of these lookups cannot hide the rows just
        // inserted.
        redis.delete(Arrays.asList("crosses", "roadSections", "ridBranchMap", "fzdlidRidLenMap"));
    }

    @Test
    void syncsIndexesFromCityBrain() {
        String since = jdbc.queryForObject("SELECT NOW() - INTERVAL 1 SECOND", String.class);
        timer.ridSpeedTask();
        timer.fiveMinTask();
        timer.jamIndexTask();

        // 流向：每行都挂到本路口进口道对应的通道组
        Timestamp time = jdbc.queryForObject("SELECT MAX(statis_time) FROM tso_i_turn WHERE inter_id = ? AND statis_time >= ?",
                Timestamp.class, CROSS, since);
        // SUM over the boolean counts the turns whose fzdlid, intersection and entry road all
        // match a branch. When joined equals n, every turn in the batch is tied to a branch on its
        // own entry road.
        Map<String, Object> turns = jdbc.queryForMap("SELECT COUNT(*) n, SUM(flow) flow, SUM(b.branch_id IS NOT NULL) joined"
                + " FROM tso_i_turn t LEFT JOIN tso_b_branch b"
                + " ON b.branch_id = t.fzdlid AND b.cross_id = t.inter_id AND b.entry_rid = t.f_rid"
                + " WHERE t.inter_id = ? AND t.statis_time = ?", CROSS, time);
        assertThat(((Number) turns.get("n")).intValue()).isGreaterThan(0);
        assertThat(((Number) turns.get("joined")).intValue()).isEqualTo(((Number) turns.get("n")).intValue());

        // 路口：流量为流向合计，溢出比为各通道组排队合计/路段长的最大值
        Map<String, Object> inter = jdbc.queryForMap("SELECT * FROM tso_i_inter WHERE lkid = ? AND statis_time = ?",
                CROSS, time);
        assertThat(((Number) inter.get("flow")).intValue()).isEqualTo(((Number) turns.get("flow")).intValue());
        // Sums queue length per branch, divides by that branch's entry road length and takes the
        // maximum. Example: sums of 40 and 30 on 200 m roads give 0.2 and 0.15, so overflow is
        // 0.2.
        double overflow = jdbc.queryForObject("SELECT MAX(q / s.rid_len) FROM (SELECT fzdlid, SUM(queue_len) q"
                + " FROM tso_i_turn WHERE inter_id = ? AND statis_time = ? GROUP BY fzdlid) x"
                + " JOIN tso_b_branch b ON b.branch_id = x.fzdlid JOIN tso_b_road_section s ON s.rid = b.entry_rid",
                Double.class, CROSS, time);
        assertThat((Double) inter.get("overflow")).isCloseTo(overflow, within(1e-9));
        assertThat(inter.get("ub_index")).isNotNull();
        assertThat(inter.get("saturation_rate")).isNotNull();
        assertThat(inter.get("eff_index")).isNotNull();

        // 替身的失衡度均 >= 一级阈值0.6，故为一级拥堵
        assertThat(jdbc.queryForObject("SELECT state_no FROM jams WHERE lkid = ? AND statis_time >= ?"
                + " ORDER BY id DESC LIMIT 1", Integer.class, CROSS, since)).isEqualTo(2);
        // Only entry road 1 is checked for a positive speed.
        assertThat(jdbc.queryForObject("SELECT speed FROM rid_speed WHERE rid = ? AND statis_time >= ? LIMIT 1",
                Double.class, CROSS + "1I", since)).isPositive();
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM jam_index WHERE statis_time >= ?",
                Integer.class, since)).isPositive();
    }

    @Test
    void turnWithoutBranchIsKept() {
        // 进口道 4I 暂无分支：该流向照常入库（无通道组），不挡本轮同步
        String rid = CROSS + "4I";
        // Points the branch at an entry_rid that no seeded road uses, so no branch matches road 4I
        // during this test.
        jdbc.update("UPDATE tso_b_branch SET entry_rid = 'sit-none' WHERE cross_id = ? AND entry_rid = ?", CROSS, rid);
        String since = jdbc.queryForObject("SELECT NOW() - INTERVAL 1 SECOND", String.class);
        // The finally block restores the branch and deletes this test's rows even when an
        // assertion fails, so the other test starts from the seeded state.
        try {
            timer.fiveMinTask();
            // Every turn row from 4I must have a null fzdlid, which shows these turns were stored
            // without a branch and not dropped.
            assertThat(jdbc.queryForList("SELECT fzdlid FROM tso_i_turn WHERE inter_id = ? AND f_rid = ? AND statis_time >= ?",
                    CROSS, rid, since)).isNotEmpty().allMatch(row -> row.get("fzdlid") == null);
            assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM tso_i_inter WHERE lkid = ? AND statis_time >= ?",
                    Integer.class, CROSS, since)).isPositive();
        } finally {
            jdbc.update("UPDATE tso_b_branch SET entry_rid = ? WHERE cross_id = ? AND entry_rid = 'sit-none'", rid, CROSS);
            jdbc.update("DELETE FROM tso_i_turn WHERE inter_id = ? AND statis_time >= ?", CROSS, since);
            jdbc.update("DELETE FROM tso_i_inter WHERE lkid = ? AND statis_time >= ?", CROSS, since);
            // Drops any cached branch mapping built while the branch was moved.
            redis.delete("ridBranchMap");
        }
    }
}
