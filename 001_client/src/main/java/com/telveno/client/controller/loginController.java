/*
 * A sample endpoint at /hello/hello, guarded by the menu:delete permission. The aspect runs around
 * the method, so a caller lacking that permission gets null instead of the view name.
 */
package com.telveno.client.controller;

import com.telveno.client.annotation.RequirePermission;

import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/hello")
public class loginController {

    @GetMapping("/hello")
    @RequirePermission("menu:delete")
    public String checkLogin(HttpServletRequest request){
       // With no response-body annotation, the returned string is treated as a view name.
       return "hello";
    }
}
