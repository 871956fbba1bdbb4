/*
 * Serves a crossing's historical indicator series by day, by date range, by the weeks of a quarter
 * and by year, each read from IndexMapper. When the test or mock flag in AliyunConfig is on,
 * random rows are generated instead and the mapper is not queried. Every mock row has the same
 * shape: a time label plus bhd between 0.6 and 1.1, flow between 1000 and 2000, overflow between
 * 10 and 20 and ubindex between 0 and 1, each rounded to two decimals.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.util.RandomUtil;

import com.telveno.its.common.DatePattern;
import com.telveno.its.config.AliyunConfig;
import com.telveno.its.dao.IndexMapper;
import com.telveno.its.util.DateUtils;
import com.telveno.its.util.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class CrossHistoryService {

    @Resource
    private AliyunConfig config;
    @Resource
    private IndexMapper indexMapper;

    /**
     * 根据日期获取指定交叉口历史数据
     */
    public List<Map<String, Object>> getHistroyDataByDay(String id, String date) {
        // 通过配置判断是否返回模拟数据
        if (config.getTest() || config.getMock()) {
            // 响应结果
            List<Map<String, Object>> list = new ArrayList<>();

            // The mock daily series has 24 points, labelled 01 to 24.
            for (int i = 1; i <= 24; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("time", String.format("%02d", i));
                map.put("bhd", NumberUtils.parseDouble(RandomUtil.randomDouble(0.6, 1.1), 2));
                map.put("flow", NumberUtils.parseDouble(RandomUtil.randomDouble(1000, 2000), 2));
                map.put("overflow", NumberUtils.parseDouble(RandomUtil.randomDouble(10, 20), 2));
                map.put("ubindex", NumberUtils.parseDouble(RandomUtil.randomDouble(0d, 1d), 2));
                list.add(map);
            }

            return list;
        }

        return indexMapper.getHistroyDataByDay(id, date);
    }

    /**
     * 根据起止日期获取历史数据
     */
    public List<Map<String, Object>> getHistroyDataByWeek(String id, String startDate, String endDate) {
        // 通过配置判断是否返回模拟数据
        if (config.getMock() || config.getTest()) {
            List<Map<String, Object>> list = new ArrayList<>();
            Date start = DateUtils.getDate(startDate, DatePattern.DATE0);
            Date end = DateUtils.getDate(endDate, DatePattern.DATE0);
            // start must be strictly earlier than end, so equal dates are rejected, and unparsable
            // dates depend on what DateUtils.getDate returns.
            Assert.isTrue(start.before(end), "startDate必须小于endDate");
            // Both ends are inclusive: a start and end three days apart give four rows.
            while (start.compareTo(end) <= 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("time", DateUtils.getStringDate(start, DatePattern.DATE0));
                map.put("bhd", NumberUtils.parseDouble(RandomUtil.randomDouble(0.6, 1.1), 2));
                map.put("flow", NumberUtils.parseDouble(RandomUtil.randomDouble(1000, 2000), 2));
                map.put("overflow", NumberUtils.parseDouble(RandomUtil.randomDouble(10, 20), 2));
                map.put("ubindex", NumberUtils.parseDouble(RandomUtil.randomDouble(0d, 1d), 2));
                list.add(map);
                // Steps forward by a fixed 24 hours, mutating the parsed start Date in place.
                start.setTime(start.getTime() + 24 * 60 * 60 * 1000);
            }

            return list;
        }

        return indexMapper.getHistroyDataByWeek(id, startDate, endDate);
    }

    /**
     * 根据年份和季度查询历史数据
     */
    public List<Map<String, Object>> getHistroyDataByQuarter(String id, int year, int quarter) {
        // Week numbers are computed before the flag check but used only for the mock labels; the
        // real query uses the quarter's start and end week numbers instead.
        List<Integer> weeks = DateUtils.getWeeksByQuarter(year, quarter);
        // 通过配置判断是否返回模拟数据
        if (config.getTest() || config.getMock()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int week : weeks) {
                Map<String, Object> map = new HashMap<>(8);
                // Zero-padded like the labels of the other methods, so week 5 becomes "05".
                map.put("time", String.format("%02d", week));
                map.put("bhd", NumberUtils.parseDouble(RandomUtil.randomDouble(0.6, 1.1), 2));
                map.put("flow", NumberUtils.parseDouble(RandomUtil.randomDouble(1000, 2000), 2));
                map.put("overflow", NumberUtils.parseDouble(RandomUtil.randomDouble(10, 20), 2));
                map.put("ubindex", NumberUtils.parseDouble(RandomUtil.randomDouble(0d, 1d), 2));
                list.add(map);
            }

            return list;
        }

        int startWeek = DateUtils.getStartWeekNumByQuarter(year, quarter);
        int endWeek = DateUtils.getEndWeekNumByQuarter(year, quarter);
        return indexMapper.getHistroyDataByQuarter(id, year, startWeek, endWeek);
    }

    /**
     * 根据年获取历史数据
     */
    public List<Map<String, Object>> getHistroyDataByYear(String id, int year) {
        // 通过配置判断是否返回模拟数据
        if (config.getMock() || config.getTest()) {
            List<Map<String, Object>> list = new ArrayList<>();

            // The mock yearly series has 12 points, labelled 01 to 12, whatever the year.
            for (int i = 1; i <= 12; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("time", String.format("%02d", i));
                map.put("bhd", NumberUtils.parseDouble(RandomUtil.randomDouble(0.6, 1.1), 2));
                map.put("flow", NumberUtils.parseDouble(RandomUtil.randomDouble(1000, 2000), 2));
                map.put("overflow", NumberUtils.parseDouble(RandomUtil.randomDouble(10, 20), 2));
                map.put("ubindex", NumberUtils.parseDouble(RandomUtil.randomDouble(0d, 1d), 2));
                list.add(map);
            }

            return list;
        }

        return indexMapper.getHistroyDataByYear(id, year);
    }
}
