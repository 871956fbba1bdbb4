/*
 * Overview: Stores an image as raw bytes in tso_b_image under a string id. Chained setters let a
 * row be built as new TsoImage().setId(id).setContent(bytes).
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 图片表
 */
@TableName(value = "tso_b_image")
@Data
@Accessors(chain = true)
public class TsoImage implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id")
    private String id;

    /**
     * 图片内容
     */
    @TableField("content")
    private byte[] content;
}
