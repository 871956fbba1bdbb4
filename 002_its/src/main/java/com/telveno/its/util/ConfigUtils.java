/*
 * After injection, reads the jam task of the early-warning config once and copies its first two
 * levels into static fields. For each level it stores whether the level's opt is "OR" and a map
 * from indicator name to indicator. Other code reads these statics, and they stay false and empty
 * until init has run.
 */
package com.telveno.its.util;

import com.telveno.its.config.EarlywarningConfig;
import com.telveno.its.config.Idx;
import com.telveno.its.config.Level;
import com.telveno.its.config.Task;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * @Description 预警配置类
 **/
@Component
public class ConfigUtils {

    @Resource
    private EarlywarningConfig earlywarningConfig;

    public static boolean isOr1 = false;
    public static boolean isOr2 = false;
    public static Map<String, Idx> idxMap1 = new HashMap<>();
    public static Map<String, Idx> idxMap2 = new HashMap<>();


    @PostConstruct
    public void init() {
        Task jamTask = earlywarningConfig.getJamTask();
        List<Level> levels = jamTask.getLevels();
        Level level1 = levels.get(0);
        // Any opt other than exactly "OR", including null or "or", leaves the flag false.
        isOr1 = "OR".equals(level1.getOpt());
        List<Idx> idxs1 = level1.getIdxs();
        for (Idx idx1 : idxs1) {
            // An indicator whose name repeats an earlier one replaces it, so the last one wins.
            idxMap1.put(idx1.getName(), idx1);
        }
        // Requires at least two levels, or IndexOutOfBoundsException stops bean creation. Levels
        // after the second are ignored.
        Level level2 = levels.get(1);
        isOr2 = "OR".equals(level2.getOpt());
        List<Idx> idxs2 = level2.getIdxs();
        for (Idx idx2 : idxs2) {
            idxMap2.put(idx2.getName(), idx2);
        }


    }
}
