/*
 * Wires Spring into the standard WebSocket container. ServerEndpointExporter registers
 * @ServerEndpoint classes with the container. MyEndpointConfigure, when used as an endpoint's
 * configurator, makes the container take endpoint instances from the Spring context, so they get
 * their injected dependencies. The context is set when Spring builds the configurator bean and
 * must be in place before any endpoint is created.
 */
package com.telveno.its.config;

import javax.websocket.server.ServerEndpointConfig;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

/**
 * <p>Description: WebSocket 配置</p>
 */
@Configuration
public class WebSocketConfig {

    /**
     * 注入 WebSocket 配置类
     */
    @Bean
    public MyEndpointConfigure newConfigure() {
        return new MyEndpointConfigure();
    }

    /**
     * 注入 ServerEndpointExporter, 这个bean会自动注册使用了@ServerEndpoint注解申明的websocket endpoint
     */
    @Bean
    public ServerEndpointExporter serverEndpointExporter() {
        return new ServerEndpointExporter();
    }

    /**
     * 对 WebSocket 配置类中的 getEndpointInstance 方法进行扩展
     */
    public static class MyEndpointConfigure extends ServerEndpointConfig.Configurator implements ApplicationContextAware {

        /**
         * Static so that configurator instances the container builds itself share the context
         * Spring set on the bean. Volatile so that all threads see the write.
         */
        private static volatile BeanFactory context;

        @Override
        public <T> T getEndpointInstance(Class<T> clazz) throws InstantiationException {
            // Looks up the endpoint as a Spring bean rather than constructing it. The endpoint
            // class must therefore exist as a bean.
            return context.getBean(clazz);
        }

        @Override
        public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
            MyEndpointConfigure.context = applicationContext;
        }
    }

}
