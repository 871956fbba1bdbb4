/*
 * Boots the full application on a random port with its real configuration and checks what startup
 * leaves behind: a non-blank login token, and the warning threshold maps loaded with all four
 * index keys, where the saturation_rate threshold in the second map is 0.7.
 */
package com.telveno.its;

import com.telveno.its.init.Login;
import com.telveno.its.util.ConfigUtils;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * 启动：以真实配置启动后已登录视频平台（替身）并加载预警阈值
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class ItsApplicationTest {

    @Test
    void startsLoggedInWithWarningThresholds() {
        assertThat(Login.token).isNotBlank();
        assertThat(ConfigUtils.idxMap1).containsKeys("ub_index", "saturation_rate", "overflow", "eff_index");
        assertThat(ConfigUtils.idxMap2.get("saturation_rate").getValue()).isEqualTo(0.7);
    }
}
