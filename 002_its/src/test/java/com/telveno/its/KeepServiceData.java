/*
 * JUnit extension. Before the first Spring Boot test class runs, it copies every base table of the
 * current schema into a sibling backup schema, records the global event_scheduler value and dumps
 * each Redis key together with its TTL. The snapshot object lives in the root store, so JUnit
 * closes it once after all tests. Closing stops scheduled tasks, reloads every table from the
 * backup, drops the backup schema, resets the setting, deletes keys the tests created and restores
 * the dumped ones.
 */
package com.telveno.its;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.MergedAnnotations;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.annotation.ScheduledAnnotationBeanPostProcessor;
import org.springframework.test.context.junit.jupiter.SpringExtension;

/**
 * 测试共用服务的 its 库和 Redis：第一个 Spring 测试类开始前备份全部表（到 its_test_backup 库）、Redis 键和事件调度开关，
 * 全部测试结束后停掉定时任务并恢复，测试写入的行和键都不留下（经 junit-platform.properties 自动注册）
 */
public class KeepServiceData implements BeforeAllCallback {

    @Override
    public void beforeAll(ExtensionContext context) {
        // Only classes with @SpringBootTest somewhere in their type hierarchy trigger the backup,
        // since only they have an application context to fetch the JdbcTemplate and Redis beans
        // from.
        if (MergedAnnotations.from(context.getRequiredTestClass(), MergedAnnotations.SearchStrategy.TYPE_HIERARCHY)
                .isPresent(SpringBootTest.class)) {
            // getOrComputeIfAbsent in the root GLOBAL store creates the backup only once per run;
            // later test classes find the existing entry.
            context.getRoot().getStore(ExtensionContext.Namespace.GLOBAL)
                .getOrComputeIfAbsent(Backup.class, k -> new Backup(SpringExtension.getApplicationContext(context)));
        }
    }

    static class Backup implements ExtensionContext.Store.CloseableResource {

        private final ApplicationContext context;
        private final JdbcTemplate jdbc;
        private final String backup;
        private final List<String> tables;
        private final String eventScheduler;
        private final Map<ByteBuffer, byte[]> keys = new HashMap<>();
        private final Map<ByteBuffer, Long> ttls = new HashMap<>();

        Backup(ApplicationContext context) {
            this.context = context;
            jdbc = context.getBean(JdbcTemplate.class);
            // For a schema named its, the backup schema is its_test_backup.
            backup = jdbc.queryForObject("SELECT DATABASE()", String.class) + "_test_backup";
            tables = jdbc.queryForList("SELECT table_name FROM information_schema.tables"
                + " WHERE table_schema = DATABASE() AND table_type = 'BASE TABLE'", String.class);
            eventScheduler = jdbc.queryForObject("SELECT @@GLOBAL.event_scheduler", String.class);
            // Dropping first clears a backup schema that an earlier run left behind without
            // reaching close, so CREATE DATABASE does not fail.
            jdbc.execute("DROP DATABASE IF EXISTS " + backup);
            jdbc.execute("CREATE DATABASE " + backup);
            for (String table : tables) {
                // CREATE TABLE ... LIKE copies the column and index definitions; the following
                // INSERT ... SELECT copies the rows.
                jdbc.execute("CREATE TABLE " + backup + "." + table + " LIKE " + table);
                jdbc.execute("INSERT INTO " + backup + "." + table + " SELECT * FROM " + table);
            }
            try (RedisConnection redis = context.getBean(RedisConnectionFactory.class).getConnection()) {
                for (byte[] key : redis.keys("*".getBytes())) {
                    keys.put(ByteBuffer.wrap(key), redis.dump(key));
                    // pTtl returns a negative value for a key without expiry; clamping it to 0
                    // makes restore treat the key as persistent. Keys are wrapped in ByteBuffer so
                    // the maps compare them by content rather than by array identity.
                    ttls.put(ByteBuffer.wrap(key), Math.max(redis.pTtl(key), 0));
                }
            }
        }

        @Override
        public void close() {
            // Scheduled tasks are destroyed first, so no job writes rows or keys while the restore
            // is running.
            context.getBean(ScheduledAnnotationBeanPostProcessor.class).destroy();
            for (String table : tables) {
                // Emptying each table and reloading it from the backup removes rows the tests
                // added and brings back rows they changed or deleted.
                jdbc.execute("DELETE FROM " + table);
                jdbc.execute("INSERT INTO " + table + " SELECT * FROM " + backup + "." + table);
            }
            jdbc.execute("DROP DATABASE " + backup);
            jdbc.update("SET GLOBAL event_scheduler = ?", eventScheduler);
            try (RedisConnection redis = context.getBean(RedisConnectionFactory.class).getConnection()) {
                // Keys missing from the snapshot were created during the tests and are deleted.
                // Every snapshot key is then restored with replace set to true, overwriting any
                // value the tests changed.
                for (byte[] key : redis.keys("*".getBytes())) {
                    if (!keys.containsKey(ByteBuffer.wrap(key))) {
                        redis.del(key);
                    }
                }
                // key.array() returns the original key bytes, because each buffer wraps a whole
                // array.
                keys.forEach((key, value) -> redis.restore(key.array(), ttls.get(key), value, true));
            }
        }
    }
}
