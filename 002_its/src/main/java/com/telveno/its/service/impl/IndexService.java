/*
 * Gathers the traffic indicator reads and writes: most methods pass straight through to
 * IndexMapper, while a few combine several results. areaSpeed builds on areaSpeedTask, which pulls
 * the two latest one-minute area speed records from the Aliyun data API, or mock data when mock
 * mode is on. It then adds the jam-crossing count and its change against a count held in Redis.
 * Jam thresholds come from ConfigUtils.idxMap1, and road level shares are cached in Redis under a
 * fixed key and rebuilt when missing or empty. export writes the jam detail rows to an Excel
 * download on the servlet response.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.telveno.its.common.DatePattern;
import com.telveno.its.config.AliyunConfig;
import com.telveno.its.dao.IndexMapper;
import com.telveno.its.dao.TsoCrossMapper;
import com.telveno.its.util.AliyunClient;
import com.telveno.its.util.ConfigUtils;
import com.telveno.its.util.DateUtils;
import com.telveno.its.util.ExcelUtil;
import com.telveno.its.util.MockUtils;
import com.telveno.its.util.NumberUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/*
* @see 预留所有指标入口
* */
@Service
public class IndexService {
    private static final Logger log = LoggerFactory.getLogger("【指标业务层】");
    @Resource
    private IndexMapper mapper;
    @Resource
    private AliyunConfig config;
    @Resource
    private RedisService<Object> redisService;
    @Resource
    private IndexMapper indexMapper;
    @Resource
    private TsoCrossMapper crossMapper;

    public int insertTurnIndexs(List<Map<String, Object>> list) {
        return mapper.insertTurnIndexs(list);
    }

    public int insertInterIndexs(List<Map<String, Object>> list) {
        return mapper.insertInterIndexs(list);
    }

    public int insertJams(List<Map<String, Object>> list) {
        return mapper.insertJams(list);
    }

    public List<Map<String, Object>> getLateDelayDurs() {
        return mapper.getLateDelayDurs();
    }

    public List<Map<String, Object>> getTop20DelayDurs() {
        return mapper.getTop20DelayDurs();
    }

    public List<Map<String, Object>> getTop20StopCnts() {
        return mapper.getTop20StopCnts();
    }

    /**
     * Current number of jam crossings, which areaSpeed reports as alarmCnt.
     */
    public int getJamCross() {
        return mapper.getJamCross();
    }

    /**
     * Reads the three jam thresholds on every call, so a change in idxMap1 takes effect on the
     * next request. Each of the three keys must exist in idxMap1.
     */
    public List<Map<String, Object>> getJam() {
        double ubIndex = ConfigUtils.idxMap1.get("ub_index").getValue().doubleValue();
        double saturationRate = ConfigUtils.idxMap1.get("saturation_rate").getValue().doubleValue();
        double overflow = ConfigUtils.idxMap1.get("overflow").getValue().doubleValue();
        return indexMapper.geteIndex(ubIndex, saturationRate, overflow);
    }

    /**
     * Merges the speed result from areaSpeedTask, or an empty map when it returned null, with
     * alarmCnt and alamPercent. The previous count is read from the Redis key prevJamCross and is
     * not written here. When that key is absent, the current count is used in its place, which
     * gives 0.0. Example: 12 now against 10 stored gives 100.0 * 2 / 10 = 20.0.
     */
    public Map<String, Object> areaSpeed() {
        Map<String, Object> dataMap = areaSpeedTask();
        if (null == dataMap) dataMap = new HashMap<>();
        int jamCross = getJamCross();
        Integer prevJamCross = (Integer) redisService.get("prevJamCross");
        if (null == prevJamCross) {
            prevJamCross = jamCross;
        }
        dataMap.put("alarmCnt", jamCross);
        // A current or stored count of 0 always reports 0.0.
        dataMap.put("alamPercent", jamCross == 0 || prevJamCross == 0 ? 0.0 : 100.0 * (jamCross - prevJamCross) / prevJamCross);
        return dataMap;
    }

    /**
     * Queries today's one-minute speed index for traffic unit "08" plus the configured adcode,
     * newest step first and limited to two rows. The first row is therefore the latest minute and
     * the second the minute before. Returns null when the API gives nothing and mock mode is off;
     * with mock mode on, MockUtils data is used instead.
     */
    public Map<String, Object> areaSpeedTask() {
        String nowDate = DateUtils.getStringDate(new Date(), DatePattern.DATE0);
        Map<String, Object> querys = new HashMap<>(8);
        querys.put("tfcunit_id", "08" + config.getAdcode());
        querys.put("start_dt", nowDate);
        querys.put("end_dt", nowDate);
        querys.put("tp", "1mi");
        querys.put("order_by", "step_index desc");
        querys.put("page_size", 2);
        List<Map<String, Object>> lastList = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getTfcunitSpeedIndex", querys);
        if (CollectionUtil.isEmpty(lastList)) {
            log.trace("获取区域速度getTfcunitSpeedIndex无数据");
            if (!config.getMock()) {
                return null;
            }
            lastList = MockUtils.getTfcunitSpeedIndexByArea();
        }
        Map<String, Object> first = lastList.get(0);
        // With only one record (just after midnight) it is compared with itself.
        Map<String, Object> last = lastList.size() > 1 ? lastList.get(1) : first;
        // 0.0 is passed to parseDecimal as the default value.
        Double avgSpeed = NumberUtils.parseDecimal(first.get("avg_speed"), 0.0);
        Double lastAvgSpeed = NumberUtils.parseDecimal(last.get("avg_speed"), 0.0);
        // Change against the previous minute in percent, not rounded. Example: 30.0 now and 25.0
        // before gives 20.0. A previous speed of 0 gives 0.
        double percent = lastAvgSpeed == 0 ? 0 : (avgSpeed - lastAvgSpeed) / lastAvgSpeed * 100;
        Map<String, Object> map = new HashMap<>();
        map.put("avg_speed", avgSpeed);
        map.put("speedPercent", percent);
        return map;
    }

    public List<Map<String, Object>> findTrafficList() {
        return mapper.findTrafficList();
    }

    /**
     * Counts all crossings with an empty QueryWrapper, so no conditions apply, then counts online
     * signal crossings. Offline is just the difference: 150 in total and 120 online gives 30.
     */
    public Map<String, Integer> count() {
        Map<String, Integer> map = new HashMap<>(4);
        Integer crossCount = crossMapper.selectCount(new QueryWrapper<>());
        //在线信号灯路口
        Integer online = indexMapper.countOnlineSignalCross();
        Integer offline = crossCount - online;
        map.put("crossCount", crossCount);
        map.put("online", online);
        map.put("offline", offline);
        return map;
    }

    /**
     * Builds the date range for jam statistics: endDate is yesterday and startDate is seven days
     * before yesterday, both formatted with DATE0. The same Date object is shifted twice, so the
     * two setTime calls must stay in this order.
     */
    public List<Map<String, Object>> getJamStatis() {
        //昨天
        Date now = new Date();
        now.setTime(now.getTime() - 86400000);
        String endDate = DateUtils.getStringDate(now, DatePattern.DATE0);
        //七天前
        now.setTime(now.getTime() - 86400000 * 7);
        String startDate = DateUtils.getStringDate(now, DatePattern.DATE0);
        return indexMapper.getJamStatis(startDate, endDate);
    }

    /**
     * Returns today's and yesterday's jam index series with their overall values. wowPercent is
     * the change in percent, passed to parseDouble with 2 as its second argument. Example: nowWow
     * 1.5 and prevWow 1.2 give 100 * 0.3 / 1.2 = 25.0. A previous value of 0 or below reports 0.0
     * instead of dividing.
     */
    public Map<String, Object> getJamIndexs() {
        Map<String, Object> map = new HashMap<>();
        double nowWows = mapper.getTodayJamIndexWow();
        map.put("nowWow", nowWows);
        //今日拥堵指数计算
        List<Map<String, Object>> nowData = mapper.getTodayJamIndexs();
        map.put("nowData", nowData);
        double prevWows = mapper.getPrevJamIndexWow();
        map.put("prevWow", prevWows);
        //昨日拥堵指数计算
        List<Map<String, Object>> prevData = mapper.getPrevJamIndexs();
        map.put("prevData", prevData);
        if (prevWows > 0) {
            map.put("wowPercent", NumberUtils.parseDouble(100 * (nowWows - prevWows) / prevWows, 2));
        } else {
            map.put("wowPercent", NumberUtils.parseDouble(0.0, 2));
        }
        return map;
    }

    public double getCurrJamIndex() {
        return mapper.getLateJamIndex();
    }

    public double getTodayJamIndexWow() {
        return mapper.getTodayJamIndexWow();
    }

    public void insertJamIndex(double jamIndex) {
        mapper.insertJamIndex(jamIndex);
    }

    public int getSatLkids(Double satRate, Integer year, Integer month) {
        return mapper.getSatLkids(satRate, year, month);
    }

    public int getOverflowLkids(Double overflow, Integer year, Integer month) {
        return mapper.getOverflowLkids(overflow, year, month);
    }

    public int getUbIndexLkids(Double ubIndex, Integer year, Integer month) {
        return mapper.getUbIndexLkids(ubIndex, year, month);
    }

    public double getAreaPjyw(String lkid, Integer year, Integer month) {
        return mapper.getAreaPjyw(lkid, year, month);
    }

    public int getAreaJamCross(List<String> crossIds, String startDate, String endDate) {
        return mapper.getAreaJamCross(crossIds, startDate, endDate);
    }

    public double getSumTxsc(String lkid, Integer year, Integer month) {
        return mapper.getSumTxsc(lkid, year, month);
    }

    public double getSumPjyw(String lkid, Integer year, Integer month) {
        return mapper.getSumPjyw(lkid, year, month);
    }

    public Map<String, Object> getXtfxIndex(String lkid, Integer year, Integer month) {
        return mapper.getXtfxIndex(lkid, year, month);
    }

    public Map<String, Object> getAreaTurnIndex(String lkid, Integer year, Integer month) {
        return mapper.getAreaTurnIndex(lkid, year, month);
    }

    public Map<String, Object> getAreaInterIndex(String lkid, Integer year, Integer month) {
        return mapper.getAreaInterIndex(lkid, year, month);
    }

    public double getAvgInterSpeed(String lkid, String date) {
        return mapper.getAvgInterSpeed(lkid, date);
    }

    public double getAvgInterSpeedMonth(List<String> crossIds, Integer year, Integer month) {
        return mapper.getAvgInterSpeedMonth(crossIds, year, month);
    }

    public List<Map<String, Object>> getInterDirctionIndex(String lkid, Integer year, Integer month) {
        return mapper.getInterDirctionIndex(lkid, year, month);
    }

    public List<Map<String, Object>> getInterTurnIndex(String lkid, Integer year, Integer month) {
        return mapper.getInterTurnIndex(lkid, year, month);
    }

    public List<Map<String, Object>> getJamDetail() {
        return mapper.getJamDetail();
    }

    /**
     * Writes every jam detail row to an Excel sheet whose file name carries the current DATETIME0
     * time. An empty result fails the Assert with IllegalArgumentException before anything is
     * written to the response.
     */
    public void export(HttpServletResponse response) {
        List<Map<String, Object>> list = getJamDetail();
        Assert.notEmpty(list, "暂无查询结果");
        String now = DateUtils.getStringDate(new Date(), DatePattern.DATETIME0);

        String[] title = {"序号", "路口名称", "拥堵时长", "缓行时长", "畅行时长"};
        // Keys line up by position with title; the first column, 序号, has no key in the row maps.
        String[] titleKeys = {null, "lkmc", "ydsc", "hxsc", "cxsc"};
        String fileName = "拥堵概览详情表" + now;
        String sheetName = "拥堵概览详情表";
        ExcelUtil.download(response, fileName, sheetName, title, titleKeys, list);
    }

    public int insertRidSpeed(List<Map<String, Object>> list) {
        return mapper.insertRidSpeed(list);
    }

    /**
     * Cache-aside lookup for road level shares: a missing or empty Redis entry triggers
     * recomputation and a write-back. The values are fractions, not percents: 30 sections of one
     * level out of 120 gives 0.25. Each cnt must come back as a Long for the cast to work.
     */
    public Map<String, Double> getRoadLevelsPercent() {
        String key = "roadLevelsPercent";
        Map<String, Double> roadLevelsPercent = (Map<String, Double>) redisService.get(key);
        if (CollectionUtil.isEmpty(roadLevelsPercent)) {
            //数据为空后,重新计算
            roadLevelsPercent = new HashMap<>();
            //道路总数
            int roadSectionTotal = mapper.getRoadSectionTotal();
            //级别总数
            List<Map<String, Object>> roadLevelCnts = mapper.getRoadLevelCnt();
            for (Map<String, Object> roadLevelCnt : roadLevelCnts) {
                // A total of 0 gives Infinity or NaN from the double division instead of an
                // exception.
                roadLevelsPercent.put((String) roadLevelCnt.get("road_level"), 1.0 * (Long) roadLevelCnt.get("cnt") / roadSectionTotal);
            }
            // If the level query returns no rows, an empty map is stored, and the next call
            // recomputes because an empty map counts as a miss.
            redisService.set(key, roadLevelsPercent);
        }
        return roadLevelsPercent;
    }

    public void addJamsByTest(Map<String, Object> map) {
        mapper.addJamsByTest(map);
    }

    public void addCrosPhasesByTest(List<Map<String, Object>> list) {
        mapper.addCrosPhasesByTest(list);
    }

    public void addPhasePassagesByTest(List<Map<String, Object>> list) {
        mapper.addPhasePassagesByTest(list);
    }

}
