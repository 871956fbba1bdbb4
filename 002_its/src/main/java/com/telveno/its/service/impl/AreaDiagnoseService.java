/*
 * Serves area diagnosis data built from the crossing ids stored on custom areas. One method
 * returns historical indicator rows for the crossings of a single area. Three methods return
 * current versus previous period statistics for saturation, Ub and Pdcd over the crossings of all
 * areas. Those three share one shape: collect deduplicated ids through selectLkids, query a
 * headline value and a detail list for both periods from IndexMapper, then report the relative
 * change as wowPercent. Every call reads fresh data from the services and mapper.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.util.StrUtil;

import com.telveno.its.dao.IndexMapper;
import com.telveno.its.entity.TsoCustomArea;
import com.telveno.its.entity.query.TsoCustomAreaQuery;
import com.telveno.its.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class AreaDiagnoseService {

    private static final Logger log = LoggerFactory.getLogger("【区域分析诊断业务层】");

    @Resource
    private TsoCustomAreaService areaService;

    @Resource
    private IndexMapper indexMapper;

    /**
     * <p>
     *     <b>获取指定自定义区域内路口的历史指标</b>
     * </p>
     */
    public List<Map<String, Object>> getAreaHisIndexValues(String areaId) {

        // The area is looked up by id; its lkids field holds a comma-separated list of crossing
        // ids.
        TsoCustomArea tsoCustomArea = this.areaService.findById(areaId);

        String crossIdStr = tsoCustomArea.getLkids();

        // Unlike selectLkids, this split keeps blank entries and duplicates, so "1,,2" reaches the
        // mapper as "1", "" and "2".
        String[] lkids = crossIdStr.split(",");
        List<String> crossIds = Arrays.asList(lkids);



        return this.indexMapper.selectInterIndexByCrossids(crossIds);
    }

    /**
     * <p>
     * <b>饱和度统计</b>
     * 1. 获取全部区域的路口ID
     * 2. 统计查询当前及上一周期的饱和度数据
     * 3. 组装对象返回
     */
    public Map<String, Object> getSatrateStats() {

        // A query object with no fields set is passed, and the crossing ids of every area it
        // returns are merged.
        TsoCustomAreaQuery tsoCustomAreaQuery = new TsoCustomAreaQuery();
        List<TsoCustomArea> tsoCustomAreas = areaService.selectTsoCustomAreas(tsoCustomAreaQuery);
        List<String> lkids = this.selectLkids(tsoCustomAreas);

        Map<String, Object> map = new HashMap<>();

        // The current-period headline value is stored under nowWow and, together with prevWow,
        // gives wowPercent.
        double nowSatrateWows = this.indexMapper.getNowSatrateWows(lkids);
        map.put("nowWow", nowSatrateWows);
        List<Map<String, Object>> nowData = this.indexMapper.getNowSatrateStats(lkids);
        map.put("nowData", nowData);

        double prevSatrateWows = this.indexMapper.getPrevSatrateWows(lkids);
        map.put("prevWow", prevSatrateWows);
        List<Map<String, Object>> prevData = this.indexMapper.getPrevSatrateStats(lkids);
        map.put("prevData", prevData);
        // 计算环比变化
        double wowPercent = 100.0;
        // Relative change in percent: now 0.6 and prev 0.5 give 100*(0.6-0.5)/0.5 = 20. When prev
        // is 0 or less, the division is skipped and the 100.0 default is reported.
        if (prevSatrateWows > 0) {
            wowPercent = NumberUtils.parseDouble(100.0*(nowSatrateWows-prevSatrateWows)/prevSatrateWows, 2);
        }
        map.put("wowPercent", wowPercent);

        return map;
    }

    /**
     * <p>
     * <b>Ub指标统计</b>
     * 1. 获取全部区域的路口ID
     * 2. 统计查询当前及上一周期的Ub指标数据
     * 3. 组装对象返回
     */
    public Map<String, Object> getUbStats() {
        // Same flow as getSatrateStats but with the Ub mapper queries and the same result keys, so
        // callers can read all three statistics the same way.
        TsoCustomAreaQuery tsoCustomAreaQuery = new TsoCustomAreaQuery();
        List<TsoCustomArea> tsoCustomAreas = areaService.selectTsoCustomAreas(tsoCustomAreaQuery);
        List<String> lkids = this.selectLkids(tsoCustomAreas);

        Map<String, Object> map = new HashMap<>();

        double nowUbWows = this.indexMapper.getNowUbWows(lkids);
        map.put("nowWow", nowUbWows);
        List<Map<String, Object>> nowData = this.indexMapper.getNowUbStats(lkids);
        map.put("nowData", nowData);

        double prevUbWows = this.indexMapper.getPrevUbWows(lkids);
        map.put("prevWow", prevUbWows);
        List<Map<String, Object>> prevData = this.indexMapper.getPrevUbStats(lkids);
        map.put("prevData", prevData);
        // 计算环比变化
        double wowPercent = 100.0;
        // Example: now 3 and prev 4 give 100*(3-4)/4 = -25; a prev of 0 keeps the 100.0 default.
        if (prevUbWows > 0) {
            wowPercent = NumberUtils.parseDouble(100.0*(nowUbWows-prevUbWows)/prevUbWows, 2);
        }
        map.put("wowPercent", wowPercent);

        return map;
    }

    /**
     * <p>
     * <b>Pdcd指标统计</b>
     * 1. 获取全部区域的路口ID
     * 2. 统计查询当前及上一周期的Pdcd指标数据
     * 3. 组装对象返回
     */
    public Map<String, Object> getPdcdStats() {
        // Same flow again for Pdcd; the result map keys match those of the other two statistics
        // methods.
        TsoCustomAreaQuery tsoCustomAreaQuery = new TsoCustomAreaQuery();
        List<TsoCustomArea> tsoCustomAreas = areaService.selectTsoCustomAreas(tsoCustomAreaQuery);
        List<String> lkids = this.selectLkids(tsoCustomAreas);

        Map<String, Object> map = new HashMap<>();

        double nowPdcdWows = this.indexMapper.getNowPdcdWows(lkids);
        map.put("nowWow", nowPdcdWows);
        List<Map<String, Object>> nowData = this.indexMapper.getNowPdcdStats(lkids);
        map.put("nowData", nowData);

        double prevPdcdWows = this.indexMapper.getPrevPdcdWows(lkids);
        map.put("prevWow", prevPdcdWows);
        List<Map<String, Object>> prevData = this.indexMapper.getPrevPdcdStats(lkids);
        map.put("prevData", prevData);
        // 计算环比变化
        double wowPercent = 100.0;
        if (prevPdcdWows > 0) {
            wowPercent = NumberUtils.parseDouble(100.0*(nowPdcdWows-prevPdcdWows)/prevPdcdWows, 2);
        }
        map.put("wowPercent", wowPercent);

        return map;
    }

    /**
     * Builds the union of crossing ids over all given areas, dropping blanks and duplicates.
     * Because of the HashSet, the returned order is not the input order. Example: areas holding
     * "1,2" and "2,,3" give 1, 2 and 3 once each. An empty area list gives an empty list.
     */
    private List<String> selectLkids(List<TsoCustomArea> tsoCustomAreas) {
        Set<String> lkidSet = new HashSet<>();
        for (TsoCustomArea customArea : tsoCustomAreas) {
            String[] lkids = customArea.getLkids().split(",");
            for (String lkidStr : lkids) {
                if (StrUtil.isNotBlank(lkidStr)) {
                    // Each piece already came from a comma split, so this second split returns the
                    // piece unchanged and the check below only repeats the blank test.
                    String[] split = lkidStr.split(",");
                    for (String lkid : split) {
                        if (StrUtil.isNotBlank(lkid)) {
                            lkidSet.add(lkid);
                        }
                    }
                }
            }
        }
        return new ArrayList<>(lkidSet);
    }

}
