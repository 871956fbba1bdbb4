/*
 * Spring bean whose run method just calls run on the injected Login bean.
 */
package com.telveno.its.init;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class StartedEvent {

    @Resource
    private Login login;
    public void run(){
        login.run();
    }
}
