/*
 * Runs groups of database stored-procedure calls through IndexMapper on the daily, weekly and
 * monthly schedules that TaskCronConfig registers. Each task method builds its own cached thread
 * pool and submits one call per procedure, so the calls in a group run at the same time. It then
 * shuts the pool down: already submitted calls still finish, but the method returns at once, so
 * the scheduler thread is not held while the procedures run.
 */
package com.telveno.its.scheduler;

import com.telveno.its.dao.IndexMapper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * <p>
 * <b>数据库归类指标定时任务</b>
 * 按存储过程需要按规定时间调度call语句
 */

@Configuration
@EnableScheduling
public class CallArchTimer {

    private static final Logger log = LoggerFactory.getLogger("【数据库归类指标任务】");

    @Resource
    private IndexMapper mapper;

    public void everydayTask1() {
        ExecutorService executor = Executors.newCachedThreadPool();
        // Both calls start together on separate threads, so nothing makes the delete finish before
        // the hourly jam-index procedure begins.
        executor.execute(()->this.mapper.callDeleteTodayIndex());
        executor.execute(()->this.mapper.callJamIndexHour());
        // Without shutdown, the pool's idle worker threads would stay alive after each run until
        // their keep-alive time runs out.
        executor.shutdown();
    }

    public void everydayTask2() {
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(()->this.mapper.callInterHour());
        executor.execute(()->this.mapper.callTurnHour());
        executor.execute(()->this.mapper.callRoadSectionHour());
        executor.shutdown();
    }

    public void everydayTask3() {
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(()->this.mapper.callInterDay());
        executor.execute(()->this.mapper.callTurnDay());
        executor.shutdown();
    }

    public void everyweekTask() {
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(()->this.mapper.callInterWeek());
        executor.execute(()->this.mapper.callTurnWeek());
        executor.shutdown();
    }

    public void everymonthTask() {
        ExecutorService executor = Executors.newCachedThreadPool();
        executor.execute(()->this.mapper.callInterMonth());
        executor.execute(()->this.mapper.callTurnMonth());
        executor.shutdown();
    }
}
