/*
 * Assembles congestion-index figures for a sub-area from CityMapper queries, rounding values to
 * two decimals through NumberUtils.parseDouble.
 */
package com.telveno.its.service.impl;

import com.telveno.its.dao.CityMapper;
import com.telveno.its.util.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j(topic = "【指标业务层】")
@Service
public class CityService {

    @Resource
    private CityMapper mapper;

    /**
     * 功能说明：根据子区域编号获取今日及对比拥堵指数数据
     *
     * @param subAreaId --- 子区域编号
     * @return result
     */
    public Map<String, Object> getJamIndexs(String subAreaId) {
        Map<String, Object> map = new HashMap<>();
        double nowWows = mapper.getTodayJamIndexWow(subAreaId);
        map.put("nowWow", NumberUtils.parseDouble(nowWows, 2));
        List<Map<String, Object>> nowData = mapper.getTodayJamIndexs(subAreaId);
        map.put("nowData", nowData);

        double prevWows = mapper.getPrevJamIndexWow(subAreaId);
        map.put("prevWow", NumberUtils.parseDouble(prevWows, 2));
        List<Map<String, Object>> prevData = mapper.getPrevJamIndexs(subAreaId);
        map.put("prevData", prevData);
        // wowPercent is the percentage change against the comparison value; for example, now 6 and
        // prev 5 give 100 × 1 / 5 = 20.0. A comparison value of 0 or less yields 0 instead of
        // dividing by it.
        if (prevWows > 0) {
            map.put("wowPercent", NumberUtils.parseDouble(100 * (nowWows - prevWows) / prevWows, 2));
        } else {
            map.put("wowPercent", NumberUtils.parseDouble(0d, 2));
        }

        return map;
    }

    /**
     * 功能说明：获取当前拥堵指数
     *
     * @param subAreaId --- 子区域编号
     * @return ji
     */
    public double getCurrJamIndex(String subAreaId) {
        return NumberUtils.parseDouble(mapper.getLateJamIndex(subAreaId), 2);
    }
}
