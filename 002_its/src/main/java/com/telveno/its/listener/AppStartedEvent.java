/*
 * Listens for Spring Boot's ApplicationStartedEvent, then fetches the StartedEvent bean from the
 * event's application context and calls its run method. Startup work therefore begins only once
 * the context has been refreshed and its beans are available.
 */
package com.telveno.its.listener;

import com.telveno.its.init.StartedEvent;

import org.springframework.boot.context.event.ApplicationStartedEvent;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

/***
 * 应用启动完成事件
 */
@Component
public class AppStartedEvent implements ApplicationListener<ApplicationStartedEvent> {
    @Override
    public void onApplicationEvent(ApplicationStartedEvent applicationStartedEvent) {
        ApplicationContext applicationContext = applicationStartedEvent.getApplicationContext();
        StartedEvent startedEvent = applicationContext.getBean(StartedEvent.class);
        startedEvent.run();
    }
}
