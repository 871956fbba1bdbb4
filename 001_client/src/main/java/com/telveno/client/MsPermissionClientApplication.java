/*
 * Boots the Spring application; component scanning from this package picks up the configuration
 * classes and the controller beside it.
 */
package com.telveno.client;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MsPermissionClientApplication {

    public static void main(String[] args){
        SpringApplication.run(MsPermissionClientApplication.class, args);
    }

}
