/*
 * Overview: A serializable dictionary entry whose all-args constructor takes key, name and code in
 * that order.
 */
package com.telveno.its.entity.bean;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;

/**
 * 字典描述
 */
@Data
@AllArgsConstructor
public class CodeDescriptionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String key;

    private String name;

    private String code;
}
