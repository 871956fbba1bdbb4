package com.telveno.client.vo;

import lombok.Data;

/**
 * jwt配置（jwt.*）
 */
@Data
public class JWT {

    // 签名密钥（HMAC256）
    private String secret;
}
