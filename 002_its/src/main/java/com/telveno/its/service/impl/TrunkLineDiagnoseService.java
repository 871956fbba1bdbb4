/*
 * Serves trunk-line diagnosis data in two ways. Three methods take one trunk line's stored
 * comma-separated crossing ids and turn them into index queries. Three stats methods build
 * period-over-period figures across every crossing that appears on any trunk line. The per-trunk
 * methods share one pattern: fetch the line through TrunkLineService.findById, split its crossing
 * id string, and pass the ids to IndexMapper, either in one call or one crossing at a time. The
 * stats methods take the deduplicated crossing ids from TrunkLineService.selectLkids, run four
 * IndexMapper queries each, and add a percentage change between the current and previous totals.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.util.StrUtil;

import com.telveno.its.dao.IndexMapper;
import com.telveno.its.dao.TsoCrossMapper;
import com.telveno.its.entity.TrunkLine;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class TrunkLineDiagnoseService {
    private static final Logger log = LoggerFactory.getLogger("【干线分析诊断业务层】");
    @Resource
    private TrunkLineService trunkService;
    @Resource
    private TsoCrossMapper crossMapper;
    @Resource
    private IndexMapper indexMapper;

    public List<Map<String, Object>> getTrunkHisIndexValues(String gxid) {
        // findById also loads crossings and road sections through wrapList, but only the raw
        // crossing id string is read here.
        TrunkLine trunk = trunkService.findById(gxid);
        // 干线不存在或没有路口时，路口为空
        String crossIdStr = null == trunk ? null : trunk.getCrossIds();
        // Splitting keeps the stored order and any duplicates. A missing trunk line or a blank
        // string yields an empty id list, which is still passed to the mapper.
        String[] lkids = StrUtil.isBlank(crossIdStr) ? new String[0] : crossIdStr.split(",");
        List<String> crossIds = Arrays.asList(lkids);
        return indexMapper.selectInterIndexByCrossids(crossIds);
    }

    /**
     * Handles ids exactly as getTrunkHisIndexValues does; only the mapper query differs.
     */
    public List<Map<String, Object>> getTrunkCrossTurnHisIndexValues(String gxid) {
        TrunkLine trunk = trunkService.findById(gxid);
        // 干线不存在或没有路口时，路口为空
        String crossIdStr = null == trunk ? null : trunk.getCrossIds();
        String[] lkids = StrUtil.isBlank(crossIdStr) ? new String[0] : crossIdStr.split(",");
        List<String> crossIds = Arrays.asList(lkids);
        return indexMapper.selectCrossTurnIndexByCrossids(crossIds);
    }

    public List<Map<String, Object>> getTrunkIndexValues(String gxid) {
        List<Map<String, Object>> list=new ArrayList<>();
        TrunkLine trunk = trunkService.findById(gxid);
        // 干线不存在或没有路口时，路口为空
        String crossIdStr = null == trunk ? null : trunk.getCrossIds();
        String[] lkids = StrUtil.isBlank(crossIdStr) ? new String[0] : crossIdStr.split(",");
        List<String> crossIds = Arrays.asList(lkids);
        // Issues two queries per crossing, one for the crossing record and one for its turn
        // indexes, so cost grows with the number of crossings. The result list keeps the stored
        // crossing order.
        for (String crossId : crossIds) {
            TsoCross cross = crossMapper.selectById(crossId);
            Map<String,Object> mapData = new HashMap<>();
            mapData.put("id",crossId);
            // A crossing id with no matching record still gets an entry, with a null name.
            mapData.put("name",null == cross ? null : cross.getCrossName());
            List<Map<String,Object>> infos = indexMapper.selectTurnIndexByCrossid(crossId);
            mapData.put("infos",infos);
            list.add(mapData);
        }
        return list;
    }

    public Map<String, Object> getSatrateStats() {
        // Covers the union of crossing ids across all trunk lines, not a single line; the list
        // order comes from a HashSet and is not fixed.
        List<String> lkids = this.trunkService.selectLkids();
        Map<String, Object> map = new HashMap<>();
        double nowSatrateWows = this.indexMapper.getNowSatrateWows(lkids);
        map.put("nowWow", nowSatrateWows);
        List<Map<String, Object>> nowData = this.indexMapper.getNowSatrateStats(lkids);
        map.put("nowData", nowData);
        double prevSatrateWows = this.indexMapper.getPrevSatrateWows(lkids);
        map.put("prevWow", prevSatrateWows);
        List<Map<String, Object>> prevData = this.indexMapper.getPrevSatrateStats(lkids);
        map.put("prevData", prevData);
        // Stays 100.0 when the previous total is zero or negative, which also avoids dividing by
        // zero. Example: now 0.6 and prev 0.5 give 100 × 0.1 / 0.5 = 20.
        double wowPercent = 100.0;
        if (prevSatrateWows > 0) {
            wowPercent = NumberUtils.parseDouble(100.0 * (nowSatrateWows - prevSatrateWows) / prevSatrateWows, 2);
        }

        map.put("wowPercent", wowPercent);
        return map;
    }

    /**
     * Same shape as getSatrateStats, using the Ub queries. The keys and the 100.0 default match,
     * so callers can read all three stats methods alike.
     */
    public Map<String, Object> getUbStats() {
        List<String> lkids = this.trunkService.selectLkids();
        Map<String, Object> map = new HashMap<>();
        double nowUbWows = this.indexMapper.getNowUbWows(lkids);
        map.put("nowWow", nowUbWows);
        List<Map<String, Object>> nowData = this.indexMapper.getNowUbStats(lkids);
        map.put("nowData", nowData);
        List<Map<String, Object>> prevData = this.indexMapper.getPrevUbStats(lkids);
        map.put("prevData", prevData);
        double prevUbWows = this.indexMapper.getPrevUbWows(lkids);
        map.put("prevWow", prevUbWows);
        double wowPercent = 100.0;
        if (prevUbWows > 0) {
            wowPercent = NumberUtils.parseDouble(100.0 * (nowUbWows - prevUbWows) / prevUbWows, 2);
        }

        map.put("wowPercent", wowPercent);
        return map;
    }

    /**
     * Same shape again, for the Pdcd queries. A previous total of 4 and a current one of 3 give
     * 100 × (3 − 4) / 4 = −25.
     */
    public Map<String, Object> getPdcdStats() {
        List<String> lkids = this.trunkService.selectLkids();
        Map<String, Object> map = new HashMap<>();
        double nowPdcdWows = this.indexMapper.getNowPdcdWows(lkids);
        map.put("nowWow", nowPdcdWows);
        List<Map<String, Object>> nowData = this.indexMapper.getNowPdcdStats(lkids);
        map.put("nowData", nowData);
        double prevPdcdWows = this.indexMapper.getPrevPdcdWows(lkids);
        map.put("prevWow", prevPdcdWows);
        List<Map<String, Object>> prevData = this.indexMapper.getPrevPdcdStats(lkids);
        map.put("prevData", prevData);
        double wowPercent = 100.0;
        if (prevPdcdWows > 0) {
            wowPercent = NumberUtils.parseDouble(100.0 * (nowPdcdWows - prevPdcdWows) / prevPdcdWows, 2);
        }

        map.put("wowPercent", wowPercent);
        return map;
    }

}
