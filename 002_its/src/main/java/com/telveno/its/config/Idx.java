package com.telveno.its.config;

import lombok.Data;

/**
 * 预警指标阈值
 */
@Data
public class Idx {
    /**
     * Overview: One threshold: the indicator name, a comparison operator and its limit.
     */
    private String name;
    /**
     * 比较符 >、>=、<、<=
     */
    private String compare;
    private Double value;
}
