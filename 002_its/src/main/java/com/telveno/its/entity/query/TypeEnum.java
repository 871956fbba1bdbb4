/*
 * Defines the two sort directions, each storing its own name as a string value.
 */
package com.telveno.its.entity.query;

public enum TypeEnum {
    /**
     * 正序
     */
    ASC("ASC"),
    /**
     * 反序
     */
    DESC("DESC");

    private String value;
    TypeEnum(String value) {
        this.value = value;
    }
}
