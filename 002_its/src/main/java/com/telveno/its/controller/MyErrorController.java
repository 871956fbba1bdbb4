/*
 * Takes over the /error path so that every request the container routes there ends in a
 * NotFoundException, whatever the original failure was. getErrorPath reports that same path.
 */
package com.telveno.its.controller;

import com.telveno.its.base.NotFoundException;

import org.springframework.boot.web.servlet.error.ErrorController;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class MyErrorController implements ErrorController{
    private static final String PATH = "/error";

    @RequestMapping(PATH)
    public Object error() throws Exception{
          throw new NotFoundException();
    }

    @Override
    public String getErrorPath() {
        return PATH;
    }
}
