/*
 * Overview: A row of sys_version holding a version number, its description and creation time. When
 * serialized to JSON, createTime is always written as "yyyy-MM-dd HH:mm:ss" in GMT+8, whatever the
 * server's zone.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

/**
 * 系统版本
 */
@TableName(value = "sys_version")
@Data
public class Version implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id")
    private String id;

    /**
     * 版本号
     */
    @TableField("version_no")
    private String versionNo;

    /**
     * 版本说明
     */
    @TableField("version_desc")
    private String versionDesc;

    /**
     * An instant of 00:00:00 UTC is written with the time 08:00:00.
     */
    @TableField("create_time")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date createTime;
}
