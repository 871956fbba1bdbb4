/*
 * Overview: Boots the traffic signal service with Spring Boot. It registers every MyBatis mapper
 * interface found under com.telveno.its.dao, so mappers elsewhere are not picked up.
 */
package com.telveno.its;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 交通信号服务启动类
 */
@SpringBootApplication
@MapperScan("com.telveno.its.dao")
public class ItsApplication {

    public static void main(String[] args) {
        SpringApplication.run(ItsApplication.class, args);
    }
}
