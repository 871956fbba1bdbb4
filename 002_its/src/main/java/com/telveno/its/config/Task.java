/*
 * Overview: A warning task whose levels list starts empty, never null.
 */
package com.telveno.its.config;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 预警任务：levels 依次为一级、二级预警
 */
@Data
public class Task {
    private List<Level> levels = new ArrayList<>();
}
