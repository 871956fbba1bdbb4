/*
 * Produces made-up traffic metrics for intersections, trunk roads and areas as HashMaps keyed by
 * metric name. Most values come from hutool RandomUtil, so each call returns new numbers; two
 * methods return fixed values. Methods that take a list of time strings emit one map per string
 * and draw from higher ranges for hours 7–9 and 17–19. Several others stamp a step_index that
 * TpUtils computes from the current time. getStats combines two getStatsByDay series with a random
 * change percentage.
 */
package com.telveno.its.util;

import cn.hutool.core.util.RandomUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockUtils {
    /**
     * Returns the same two fixed records on every call; nothing here is random.
     */
    public static List<Map<String, Object>> getTfcunitSpeedIndex() {
        List<Map<String, Object>> datas = new ArrayList<>();

        Map<String, Object> map1 = new HashMap<>();
        map1.put("avg_speed", 35.2);
        map1.put("avg_nostop_speed", 29.6);
        map1.put("avg_delay_dur_km", 41.9);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("avg_speed", 34.2);
        map2.put("avg_nostop_speed", 26.6);
        map2.put("avg_delay_dur_km", 40.9);
        datas.add(map1);
        datas.add(map2);

        return datas;
    }

    /**
     * Also fixed: two records of jam lengths that never vary between calls.
     */
    public static List<Map<String, Object>> getAreaJam() {
        List<Map<String, Object>> datas = new ArrayList<>();

        Map<String, Object> map1 = new HashMap<>();
        map1.put("serious_jam_len", 39.2);
        map1.put("general_jam_len", 26.4);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("serious_jam_len", 36.6);
        map2.put("general_jam_len", 29.9);
        datas.add(map1);
        datas.add(map2);

        return datas;
    }

    public static List<Map<String, Object>> getSubJamIndex() {
        List<Map<String, Object>> datas = new ArrayList<>();

        Map<String, Object> tmp = new HashMap<>();
        // A single record; the delay index is drawn between 0.85 and 1.12 and then passed through
        // NumberUtils.parseDouble with 2.
        tmp.put("delay_index", NumberUtils.parseDouble(RandomUtil.randomDouble(0.85, 1.12), 2));
        datas.add(tmp);

        return datas;
    }

    /**
     * Two records whose averages are not passed through NumberUtils; the first is drawn from
     * 30.3–39.4 and the second from 27.3–36.8.
     */
    public static List<Map<String, Object>> getTfcunitSpeedIndexByArea() {
        List<Map<String, Object>> lastList = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("avg_speed", RandomUtil.randomDouble(30.3, 39.4));
        Map<String, Object> map2 = new HashMap<>();
        map2.put("avg_speed", RandomUtil.randomDouble(27.3, 36.8));
        lastList.add(map1);
        lastList.add(map2);

        return lastList;
    }

    /**
     * A single record with unprocessed random speed and travel time.
     */
    public static List<Map<String, Object>> getRIDSpeed() {
        List<Map<String, Object>> lastList = new ArrayList<>();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("speed", RandomUtil.randomDouble(30, 50));
        map1.put("travel_time", RandomUtil.randomDouble(30, 80));
        lastList.add(map1);

        return lastList;
    }

    /**
     * Each of the four index values is Math.random() times 100, truncated by the int cast, so it
     * lies from 0 to 99. alarmCross comes from RandomUtil.randomInt(10, 20), whose upper bound is
     * exclusive.
     */
    public static Map<String, Integer> mockJamAlarm() {
        Map<String, Integer> map = new HashMap<>();
        map.put("delay_dur", (int) (Math.random() * 100));
        map.put("stop_cnt", (int) (Math.random() * 100));
        map.put("eff_index", (int) (Math.random() * 100));
        map.put("ub_index", (int) (Math.random() * 100));

        map.put("alarmCross", RandomUtil.randomInt(10, 20));

        return map;
    }

    /**
     * @return java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     * @Title: getInterFTRidDateTpIndex
     * @Description 模拟路口按小时的延误、排队长度和停车次数
     */
    public static List<Map<String, Object>> getInterFTRidDateTpIndex() {
        List<Map<String, Object>> list = new ArrayList<>();
        // 当前时间使用1小时计算下标
        int endIndex = TpUtils.oneHourTpsIndexOf(new Date());

        // The loop bound is inclusive, so an endIndex of n gives n + 1 records with step_index 0
        // to n; a negative endIndex gives an empty list.
        for (int i = 0; i <= endIndex; i++) {
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("step_index", i);

            // The step index itself decides the range: for example, i 8 draws delay_dur from 10–15
            // while i 10 draws it from 0–10.
            if ((i >= 7 && i <= 9) || (i >= 17 && i <= 19)) {
                mapData.put("delay_dur", NumberUtils.parseDouble(RandomUtil.randomDouble(10, 15), 2));
                mapData.put("queue_len", NumberUtils.parseDouble(RandomUtil.randomDouble(13, 15), 2));
                mapData.put("stop_cnt", NumberUtils.parseDouble(RandomUtil.randomDouble(10, 15), 2));
            } else {
                mapData.put("delay_dur", NumberUtils.parseDouble(RandomUtil.randomDouble(0, 10), 2));
                mapData.put("queue_len", NumberUtils.parseDouble(RandomUtil.randomDouble(10, 13), 2));
                mapData.put("stop_cnt", NumberUtils.parseDouble(RandomUtil.randomDouble(7, 10), 2));
            }
            list.add(mapData);
        }

        return list;
    }

    /**
     * Returns one record per entry of hours, in input order, each carrying the input string
     * unchanged as time; an empty list gives an empty result.
     */
    public static List<Map<String, Object>> getInterHisIndexValues(List<String> hours) {
        List<Map<String, Object>> listData = new ArrayList<>();
        for (String hour : hours) {
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("time", hour);

            // Only the text before the first ":" is parsed, so "08:30" gives 8 and a bare "8" also
            // works. An empty or non-numeric hour part throws NumberFormatException.
            int i = Integer.parseInt(hour.split(":")[0]);
            // The peak test works on whole hours and is inclusive, so "09:59" counts as peak and
            // "10:00" does not.
            if ((i >= 7 && i <= 9) || (i >= 17 && i <= 19)) {
                mapData.put("ub_index", NumberUtils.parseDouble(RandomUtil.randomDouble(0.80, 1.10), 2));
                mapData.put("avg_speed", NumberUtils.parseDouble(RandomUtil.randomDouble(29, 31), 2));
                mapData.put("eff_index", NumberUtils.parseDouble(RandomUtil.randomDouble(0.80, 1.10), 2));
                mapData.put("saturation_rate", NumberUtils.parseDouble(RandomUtil.randomDouble(14, 15), 2));

                mapData.put("trafficapacity", NumberUtils.parseDouble(RandomUtil.randomDouble(0.80, 1.10), 2));
                mapData.put("avg_delay_dur", NumberUtils.parseDouble(RandomUtil.randomDouble(16, 18), 2));
                mapData.put("flow", NumberUtils.parseDouble(RandomUtil.randomDouble(100, 110), 2));
                mapData.put("avg_queue_len", NumberUtils.parseDouble(RandomUtil.randomDouble(100, 110), 2));
            } else {
                mapData.put("ub_index", NumberUtils.parseDouble(RandomUtil.randomDouble(0.50, 0.70), 2));
                mapData.put("avg_speed", NumberUtils.parseDouble(RandomUtil.randomDouble(25, 28), 2));
                mapData.put("eff_index", NumberUtils.parseDouble(RandomUtil.randomDouble(0.50, 0.80), 2));
                mapData.put("saturation_rate", NumberUtils.parseDouble(RandomUtil.randomDouble(11, 13), 2));

                mapData.put("trafficapacity", NumberUtils.parseDouble(RandomUtil.randomDouble(0.50, 0.70), 2));
                mapData.put("avg_delay_dur", NumberUtils.parseDouble(RandomUtil.randomDouble(14, 15), 2));
                mapData.put("flow", NumberUtils.parseDouble(RandomUtil.randomDouble(50, 99), 2));
                mapData.put("avg_queue_len", NumberUtils.parseDouble(RandomUtil.randomDouble(50, 99), 2));
            }

            listData.add(mapData);
        }

        return listData;
    }

    /**
     * Same per-time pattern with a single value: 20–30 in peak hours and 10–19 otherwise, so a
     * peak value is never drawn below an off-peak one.
     */
    public static List<Map<String, Object>> getStatsByDay(List<String> hours) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String hour : hours) {
            Map<String, Object> map = new HashMap<>();
            map.put("time", hour);
            int i = Integer.parseInt(hour.split(":")[0]);

            if ((i >= 7 && i <= 9) || (i >= 17 && i <= 19)) {
                map.put("value", NumberUtils.parseDouble(RandomUtil.randomDouble(20, 30), 2));
            } else {
                map.put("value", NumberUtils.parseDouble(RandomUtil.randomDouble(10, 19), 2));
            }
            list.add(map);
        }

        return list;
    }

    /**
     * Peak values come from 0.8–1 and off-peak values from 0.0–0.7; the two ranges do not overlap.
     */
    public static List<Map<String, Object>> getTrunkIndexInfos(List<String> hours) {
        List<Map<String, Object>> infos = new ArrayList<>();
        for (String hour : hours) {
            Map<String, Object> info = new HashMap<>();
            info.put("time", hour);

            int i = Integer.parseInt(hour.split(":")[0]);
            if ((i >= 7 && i <= 9) || (i >= 17 && i <= 19)) {
                info.put("delay_dur", NumberUtils.parseDouble(RandomUtil.randomDouble(0.8, 1), 2));
                info.put("queue_len", NumberUtils.parseDouble(RandomUtil.randomDouble(0.8, 1), 2));
                info.put("stop_cnt", NumberUtils.parseDouble(RandomUtil.randomDouble(0.8, 1), 2));
            } else {
                info.put("delay_dur", NumberUtils.parseDouble(RandomUtil.randomDouble(0.0, 0.7), 2));
                info.put("queue_len", NumberUtils.parseDouble(RandomUtil.randomDouble(0.0, 0.7), 2));
                info.put("stop_cnt", NumberUtils.parseDouble(RandomUtil.randomDouble(0.0, 0.7), 2));
            }
            infos.add(info);
        }

        return infos;
    }

    /**
     * @param hours 时间点列表，格式为 HH:mm
     * @return java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     * @Title: getTrunkHisIndexValues
     * @Description 模拟干线各时间点的历史指标
     */
    public static List<Map<String, Object>> getTrunkHisIndexValues(List<String> hours) {
        List<Map<String, Object>> listData = new ArrayList<>();
        for (String hour : hours) {
            Map<String, Object> mapData = new HashMap<>();
            mapData.put("time", hour);

            int i = Integer.parseInt(hour.split(":")[0]);
            // Same hour rule and the same two ranges as getTrunkIndexInfos, applied here to
            // avg_queue_len, saturation_rate, ub_index and flow.
            if ((i >= 7 && i <= 9) || (i >= 17 && i <= 19)) {
                mapData.put("avg_queue_len", NumberUtils.parseDouble(RandomUtil.randomDouble(0.8, 1), 2));
                mapData.put("saturation_rate", NumberUtils.parseDouble(RandomUtil.randomDouble(0.8, 1), 2));
                mapData.put("ub_index", NumberUtils.parseDouble(RandomUtil.randomDouble(0.8, 1), 2));
                mapData.put("flow", NumberUtils.parseDouble(RandomUtil.randomDouble(0.8, 1), 2));
            } else {
                mapData.put("avg_queue_len", NumberUtils.parseDouble(RandomUtil.randomDouble(0.0, 0.7), 2));
                mapData.put("saturation_rate", NumberUtils.parseDouble(RandomUtil.randomDouble(0.0, 0.7), 2));
                mapData.put("ub_index", NumberUtils.parseDouble(RandomUtil.randomDouble(0.0, 0.7), 2));
                mapData.put("flow", NumberUtils.parseDouble(RandomUtil.randomDouble(0.0, 0.7), 2));
            }
            listData.add(mapData);
        }

        return listData;
    }

    /**
     * jam_dur and jam_len are ints from randomInt with exclusive upper bounds; only avg_delay_dur
     * is a double.
     */
    public static Map<String, Object> getInterJam() {
        Map<String, Object> map = new HashMap<>();
        map.put("jam_dur", RandomUtil.randomInt(10, 20));
        map.put("avg_delay_dur", NumberUtils.parseDouble(RandomUtil.randomDouble(11, 22), 2));
        map.put("jam_len", RandomUtil.randomInt(20, 40));

        return map;
    }

    /**
     * nowData and prevData are two independent random series over the same hours, both produced by
     * getStatsByDay.
     */
    public static Map<String, Object> getStats(List<String> hours) {
        List<Map<String, Object>> statsByDay = MockUtils.getStatsByDay(hours);
        List<Map<String, Object>> statsByWeek = MockUtils.getStatsByDay(hours);

        // Both values are drawn from 12–24 and passed through NumberUtils.parseDouble before the
        // percentage is computed from them.
        double wowToday = RandomUtil.randomDouble(12, 24);
        double wowWeek = RandomUtil.randomDouble(12, 24);
        wowToday = NumberUtils.parseDouble(wowToday, 2);
        wowWeek = NumberUtils.parseDouble(wowWeek, 2);
        // Change relative to the weekly value in percent. Example: 15.20 and 13.70 give 10.95.
        double wowPercent = NumberUtils.parseDouble(((wowToday - wowWeek) * 100 / wowWeek), 2);

        Map<String, Object> map = new HashMap<>();
        //日的数据
        map.put("nowData", statsByDay);
        //周的数据
        map.put("prevData", statsByWeek);
        //日环比和周环比的数据
        map.put("nowWow", wowToday);
        map.put("prevWow", wowWeek);
        //wowFlag 为 1 表示环比增加，-1 表示环比下降
        map.put("wowPercent", Math.abs(wowPercent));
        // wowFlag is 1 only when the percentage is above zero; zero or a fall gives -1. For
        // example, today 13.70 and week 15.20 give (13.70 - 15.20) * 100 / 15.20, about -9.87,
        // which is stored as a positive wowPercent with flag -1.
        map.put("wowFlag", wowPercent > 0 ? 1 : -1);

        return map;
    }

    /**
     * One snapshot whose step_index comes from TpUtils.twoMinTpsIndexOf for now; the three metric
     * values are not passed through NumberUtils.
     */
    public static Map<String, Object> getInterEffIndex() {
        Map<String, Object> map = new HashMap<>();
        map.put("step_index", TpUtils.twoMinTpsIndexOf(new Date()));
        map.put("avg_speed", RandomUtil.randomDouble(30, 60));
        map.put("avg_nostop_speed", RandomUtil.randomDouble(20, 40));
        map.put("avg_eff_index", RandomUtil.randomDouble(75, 95));

        return map;
    }

    /**
     * One snapshot stamped by TpUtils.fiveMinTpsIndexOf; saturation_rate is drawn from 0.5 to 1.1.
     */
    public static Map<String, Object> getInterSaturation() {
        Map<String, Object> map = new HashMap<>();
        map.put("step_index", TpUtils.fiveMinTpsIndexOf(new Date()));
        map.put("service_level", RandomUtil.randomDouble(30, 60));
        map.put("saturation_rate", RandomUtil.randomDouble(0.5, 1.1));

        return map;
    }

    public static Map<String, Object> getInterJamIndex() {
        Map<String, Object> map = new HashMap<>();
        map.put("step_index", TpUtils.twoMinTpsIndexOf(new Date()));
        map.put("delay_index", RandomUtil.randomDouble(1.05, 1.15));

        return map;
    }

    /**
     * Returns one record per frid, with crossId copied into inter_id and turn_dir_no fixed at "2".
     * step_index is computed from a new Date for each record, and an empty frids list gives an
     * empty list.
     */
    public static List<Map<String, Object>> getTurnDirValue(List<String> frids, String crossId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String frid : frids) {
            Map<String, Object> map = new HashMap<>();
            map.put("step_index", TpUtils.fiveMinTpsIndexOf(new Date()));
            map.put("f_rid", frid);
            map.put("inter_id", crossId);
            map.put("turn_dir_no", "2");
            map.put("flow", RandomUtil.randomDouble(100, 300));
            map.put("queue_len", RandomUtil.randomDouble(20, 40));
            map.put("travel_time", RandomUtil.randomDouble(20, 30));
            map.put("stop_cnt", RandomUtil.randomDouble(10, 25));
            map.put("delay_dur", RandomUtil.randomDouble(10, 30));

            list.add(map);
        }
        return list;
    }

    /**
     * ub_class follows the drawn value: above 1.6, e.g. 1.7, gives "失衡", while 1.6 or below gives
     * "不失衡". With a 0.5–1.8 range, about 85% of draws fall in the second class.
     */
    public static Map<String, Object> getInterUbIndex() {
        Map<String, Object> map = new HashMap<>();
        map.put("step_index", TpUtils.oneMinTpsIndexOf(new Date()));
        double num = RandomUtil.randomDouble(0.5, 1.8);
        map.put("ub_index", num);
        map.put("ub_class", num > 1.6 ? "失衡" : "不失衡");
        map.put("reliability_code", RandomUtil.randomDouble(0.5, 1.5));

        return map;
    }

    /**
     * Same step stamping as getInterUbIndex, with only a saturation value from 0.4 to 1.1.
     */
    public static Map<String, Object> getInterSaturIndex() {
        Map<String, Object> map = new HashMap<>();
        map.put("step_index", TpUtils.oneMinTpsIndexOf(new Date()));
        map.put("saturation_rate", RandomUtil.randomDouble(0.4, 1.1));

        return map;
    }

    /**
     * Returns one record per time string from DateUtils.getTodayHours; each value is drawn from 1
     * to 1.8 before NumberUtils.parseDouble with 2.
     */
    public static List<Map<String, Object>> getJamIndexs() {
        List<Map<String, Object>> list = new ArrayList<>();

        List<String> hours = DateUtils.getTodayHours();
        for (String hour : hours) {
            Map<String, Object> map = new HashMap<>();
            map.put("time", hour);
            map.put("value", NumberUtils.parseDouble(RandomUtil.randomDouble(1, 1.8), 2));

            list.add(map);
        }

        return list;
    }
}
