/*
 * Overview: Maps sys_config rows as key/value pairs. The column names are backtick-quoted because
 * key and value are reserved words in MySQL.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * 系统配置
 */
@TableName(value = "sys_config")
@Data
public class SysConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableField("`key`")
    private String key;

    @TableField("`value`")
    private String value;
}
