/*
 * Reads the seeded system data through the web layer: the code dictionary, front-end config,
 * version and system info, the event-scheduler switch and the menu lookup by app id. There is no
 * transaction here, so the scheduler switch stays on after the PUT.
 */
package com.telveno.its.controller;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * 系统字典、系统配置/信息/菜单、事件调度开关：读 schema 中的种子数据
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class SystemApiTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void dictionary() throws Exception {
        // key 不区分大小写
        mvc.perform(get("/api/syscode/find/sfxbm"))
            .andExpect(jsonPath("$.data[*].name").value(contains("北", "东", "南", "西")));
        // Nine dictionary descriptions are expected. The fifth is `SFXBM` with code 900400, the
        // same key that was queried in lower case above.
        mvc.perform(get("/api/syscode/findAllCodeDescription"))
            .andExpect(jsonPath("$.data.length()").value(9))
            .andExpect(jsonPath("$.data[4].key").value("SFXBM"))
            .andExpect(jsonPath("$.data[4].code").value("900400"));
    }

    @Test
    void system() throws Exception {
        // JSON 数组形式的配置值被解析
        mvc.perform(get("/uncheck/base/configFrontEnd/queryAll"))
            .andExpect(jsonPath("$.data.mapCenter[0]").value(104.63))
            .andExpect(jsonPath("$.data.mapZoom").value("12"));
        // Only the presence of the system name is checked, while the version number must be
        // exactly 1.0.0.
        mvc.perform(get("/uncheck/base/wl/findNewWlVersionAndSysInfo"))
            .andExpect(jsonPath("$.data.sysName").exists())
            .andExpect(jsonPath("$.data.version.versionNo").value("1.0.0"));
        // The PUT must run first: the GET after it reads the scheduler variable back as `ON`.
        mvc.perform(put("/uncheck/event-scheduler")).andExpect(jsonPath("$.code").value(200));
        mvc.perform(get("/uncheck/event-scheduler")).andExpect(jsonPath("$.data.Value").value("ON"));
        // The menu tree is returned only for the configured app id, and its first node is `首页`.
        mvc.perform(get("/tso-permission/menu/getMenuInfoByUsernameAndAppId?appid=YOUR_APP_ID"))
            .andExpect(jsonPath("$.data[0].name").value("首页"));
        // Any other app id yields no data at all, rather than an empty array.
        mvc.perform(get("/tso-permission/menu/getMenuInfoByUsernameAndAppId?appid=other"))
            .andExpect(jsonPath("$.data").doesNotExist());
        // `appid` is a required parameter: leaving it out gives HTTP 400 before the controller
        // runs.
        mvc.perform(get("/tso-permission/menu/getMenuInfoByUsernameAndAppId")).andExpect(status().isBadRequest());
    }
}
