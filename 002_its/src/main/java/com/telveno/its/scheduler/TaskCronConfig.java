/*
 * Registers each scheduled job of the three timer beans with Spring's task registrar. Each job is
 * driven by a six-field cron expression: second, minute, hour, day of month, month and weekday.
 * Spring calls configureTasks once while it sets up scheduling. For each job, addTask builds a
 * trigger that works out the next run time from its expression.
 */
package com.telveno.its.scheduler;

import javax.annotation.Resource;

import org.springframework.scheduling.Trigger;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Component;

/**
 * <p>
 * <b>定时任务统一配置类</b>
 */

@Component
@EnableScheduling
public class TaskCronConfig implements SchedulingConfigurer {

    @Resource
    private SyncIndexTimer indexTimer;

    @Resource
    private SyncCityTimer cityTimer;

    @Resource
    private CallArchTimer callArchTimer;

    @Override
    public void configureTasks(ScheduledTaskRegistrar taskRegistrar) {
        // 以下为业务一的定时任务
        // 5min指标 每5min同步一次指标
        addTask(taskRegistrar, "0 */5 * * * ?", () -> indexTimer.ridSpeedTask());
        // Several jobs share the every-five-minutes expression, which fires at second 0 of minutes
        // 0, 5, 10 and so on; they are separate registrations with no order among them.
        addTask(taskRegistrar, "0 */5 * * * ?", () -> indexTimer.fiveMinTask());
        // websocket实时推送
        addTask(taskRegistrar, "0 */5 * * * ?", () -> indexTimer.websocket());
        // 2min指标
        addTask(taskRegistrar, "0 */2 * * * ?", () -> indexTimer.jamIndexTask());


        // 以下为城市系统的定时任务
        addTask(taskRegistrar, "0 */5 * * * ?", () -> this.cityTimer.subAreaJamIndexTask());


        // 以下为数据库调度存储过程的定时任务
        addTask(taskRegistrar, "0 5 0 * * ?", () -> this.callArchTimer.everydayTask1());
        // The daily archive groups start at 00:05, 01:00 and 02:00, the weekly group on Mondays at
        // 03:00 and the monthly group at 04:00 on day 1. CallArchTimer only hands its calls to a
        // pool, so these times do not make one group's procedures finish before the next group
        // starts.
        addTask(taskRegistrar, "0 0 1 * * ?", () -> this.callArchTimer.everydayTask2());
        addTask(taskRegistrar, "0 0 2 * * ?", () -> this.callArchTimer.everydayTask3());
        addTask(taskRegistrar, "0 0 3 ? * MON", () -> this.callArchTimer.everyweekTask());
        addTask(taskRegistrar, "0 0 4 1 * ?", () -> this.callArchTimer.everymonthTask());
        // 每天00:05
        addTask(taskRegistrar, "0 5 0 * * ?", () -> this.cityTimer.everydayTask());
    }

    private void addTask(ScheduledTaskRegistrar taskRegistrar, String cron, Runnable task) {
        // A new CronTrigger is built from the expression each time the next run time is needed,
        // and it uses the server's default time zone.
        Trigger trigger = triggerContext -> new CronTrigger(cron).nextExecutionTime(triggerContext);
        taskRegistrar.addTriggerTask(task, trigger);
    }
}
