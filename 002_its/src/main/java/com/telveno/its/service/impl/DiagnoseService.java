/*
 * Serves the intersection diagnosis views. Ranking and index queries pass straight through to
 * IndexMapper. City-wide headline figures are built by comparing the two newest rows from
 * IndexMapper or the AliyunClient data API. Saturation, imbalance and queue-length statistics get
 * a week-over-week percentage. getHisIndex adds last-week comparisons and TsoLaneService lane data
 * to each current turn row, and export sends that same result to an Excel download whose extra
 * columns come from indexTitleMap. Apart from the injected beans and the static title map filled
 * once at class load, the class keeps no state, so its public methods need no call order.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.RandomUtil;

import com.telveno.its.common.DatePattern;
import com.telveno.its.config.AliyunConfig;
import com.telveno.its.dao.IndexMapper;
import com.telveno.its.dao.TsoBranchMapper;
import com.telveno.its.entity.TsoBranch;
import com.telveno.its.entity.query.TsoBranchQuery;
import com.telveno.its.util.AliyunClient;
import com.telveno.its.util.DateUtils;
import com.telveno.its.util.ExcelUtil;
import com.telveno.its.util.MockUtils;
import com.telveno.its.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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

/**
 * 分析诊断 业务层
 *
 */
@Service
public class DiagnoseService {

    private static final Logger log = LoggerFactory.getLogger("【分析诊断业务层】");

    /**
     * Supplies the mock switch checked when the data API returns too few rows, and the adcode used
     * to build the city traffic unit id.
     */
    @Resource
    private AliyunConfig config;

    @Resource
    private IndexMapper indexMapper;

    @Resource
    private TsoBranchMapper branchMapper;

    @Resource
    private TsoLaneService laneService;

    /**
     * Maps each idx code accepted by export to its column header. The codes match the keys that
     * getHisIndex reads or adds on each row. A code absent here yields a null header.
     */
    private static Map<String, String> indexTitleMap = new HashMap<>();
    static {
        indexTitleMap.put("jtl", "交通流");
        indexTitleMap.put("jtltb", "交通流同比");
        indexTitleMap.put("bhd", "饱和度");
        indexTitleMap.put("bhdtb", "饱和度同比");
        indexTitleMap.put("pjyw", "平均延误");
        indexTitleMap.put("pjywtb", "平均延误同比");
        indexTitleMap.put("pjcs", "平均车速");
        indexTitleMap.put("pjcstb", "平均车速同比");
        indexTitleMap.put("pdcd", "排队长度");
        indexTitleMap.put("pdcdtb", "排队长度同比");
        indexTitleMap.put("tccs", "停车次数");
        indexTitleMap.put("tccstb", "停车次数同比");
    }

    /**
     * 查询路口历史转向指标
     *
     * @param interId 路口编号
     * @return {@link List}<{@link Map}<{@link String}, {@link Object}>>
     */
    public List<Map<String, Object>> getInterHisIndexValues(String interId) {
        return indexMapper.selectInterIndexByCrossid(interId);
    }

    /**
     * 查询路口进口道指标
     *
     * @param interId 路口编号
     * @return {@link List}<{@link Map}<{@link String}, {@link Object}>>
     */
    public List<Map<String, Object>> getInterFridIndexValues(String interId) {
        List<Map<String, Object>> list = new ArrayList<>();
        // 查询路口所有进口道
        TsoBranchQuery query = new TsoBranchQuery();
        query.setCrossId(interId);
        // One branch query for the intersection, then one turn-index query per branch, so the cost
        // grows with the branch count. No branches gives an empty list.
        List<TsoBranch> branches = branchMapper.selectBranches(query);
        for (TsoBranch branch : branches) {
            String branchId = branch.getBranchId();
            //查询进口道所有转向指标
            Map<String, Object> map = new HashMap<>();
            // Each entry carries the branch id, the branch name under r_name and that branch's
            // turn indexes under rid_info.
            map.put("branch_id", branchId);
            map.put("r_name", branch.getBranchName());
            map.put("rid_info", indexMapper.selectTurnIndexByFrid(interId, branchId));
            list.add(map);
        }
        return list;
    }

    /**
     * 路口不均衡排行
     *
     * @return {@link List}<{@link Map}<{@link String}, {@link Object}>>
     */
    public List<Map<String, Object>> selectUnbalanceRank(){
        return indexMapper.selectUnbalanceRank();
    }

    /**
     * 路口溢出排行
     *
     * @return {@link List}<{@link Map}<{@link String}, {@link Object}>>
     */
    public List<Map<String, Object>> selectOverflowsRank(){
        return indexMapper.selectOverflowsRank();
    }

    /**
     * 路口饱和度排行
     *
     * @return {@link List}<{@link Map}<{@link String}, {@link Object}>>
     */
    public List<Map<String, Object>> selectSatRank(){
        return indexMapper.selectSatRank();
    }

    /**
     * 拥堵里程、拥堵时间和平均延误
     *
     * @return {@link Map}<{@link String},{@link Object}>
     */
    public Map<String, Object> selectjam(){
        // The same DATE0-formatted day string feeds both data API calls, while getJamTime reads
        // IndexMapper without a date.
        String nowDate = DateUtils.getStringDate(new Date(), DatePattern.DATE0);
        // 实时拥堵里程
        Map<String,Object> jamLenMap = getJamLen(nowDate);
        // 实时平均拥堵时间
        Map<String, Object> jamTimeMap = getJamTime();
        // 全市平均延误
        Map<String,Object> avgDelayMap = getAvgDelay(nowDate);

        Map<String, Object> map = new HashMap<>();
        // These keys are what callers read. The jam-length map goes under avgSpeed, the jam-time
        // map under avgNostopSpeed and the delay map under avgDelayDurKm.
        map.put("avgSpeed", jamLenMap);
        map.put("avgNostopSpeed", jamTimeMap);
        map.put("avgDelayDurKm", avgDelayMap);
        return map;
    }

    /**
     * 实时平均拥堵时间
     *
     * @return {@link Map}<{@link String},{@link Object}>
     */
    private Map<String,Object> getJamTime(){
        // These defaults, value 0 and flag 1, are returned unchanged whenever fewer than two rows
        // come back.
        Map<String,Object> jamTimeMap = new HashMap<>(2);
        jamTimeMap.put("value",0d);
        jamTimeMap.put("flag",1);
        // 实时平均拥堵时间
        List<Double> datas = indexMapper.getJamTimes();
        if(!CollectionUtil.isEmpty(datas) && datas.size()>=2){
            // Element 0 is taken as the current figure and element 1 as the previous one. The flag
            // is Double.compareTo on the values after parseDouble, so 12.5 against 10.0 gives 1,
            // equal values give 0 and a drop gives -1.
            Double currData = NumberUtils.parseDouble(datas.get(0), 2);
            Double prevData = NumberUtils.parseDouble(datas.get(1), 2);
            jamTimeMap.put("value",currData);
            jamTimeMap.put("flag",currData.compareTo(prevData));
            return jamTimeMap;
        }
        return jamTimeMap;
    }

    /**
     * 实时严重拥堵里程
     *
     * @return {@link Map}<{@link String},{@link Object}>
     */
    private Map<String,Object> getJamLen(String dt){
        Map<String,Object> jamLenMap = new HashMap<>(2);
        jamLenMap.put("value",0d);
        jamLenMap.put("flag",1);
        // Asks bcht-getAreaJam for the given day at 1mi granularity, newest step_index first, two
        // rows. Row 0 is therefore the latest interval and row 1 the one before it.
        Map<String, Object> querys = new HashMap<>(8);
        querys.put("dt", dt);
        querys.put("tp", "1mi");
        querys.put("order_by", "step_index desc");
        querys.put("page_size", 2);

        List<Map<String,Object>> datas = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/bcht-getAreaJam", querys);
        if (CollectionUtil.isEmpty(datas) || datas.size()<2) {
            log.info("实时拥堵里程bcht-getAreaJam无数据");
            // Without mock mode the defaults are returned. With it, rows from
            // MockUtils.getAreaJam() replace the API result and must hold at least two entries for
            // the reads below.
            if (!config.getMock()) {
                return jamLenMap;
            }
            datas = MockUtils.getAreaJam();
        }
        Map<String,Object> currData = datas.get(0);
        // A missing serious_jam_len falls back to the 0d passed to parseDecimal. The flag compares
        // the values before they go through parseDouble.
        Double jamLen = NumberUtils.parseDecimal(currData.get("serious_jam_len"), 0d);
        Map<String,Object> prevData = datas.get(1);
        Double prevjamLen = NumberUtils.parseDecimal(prevData.get("serious_jam_len"), 0d);

        jamLenMap.put("value",NumberUtils.parseDouble(jamLen, 2));
        jamLenMap.put("flag",jamLen.compareTo(prevjamLen));
        return jamLenMap;
    }

    /**
     * 全市每公里平均延误
     *
     * @return {@link Map}<{@link String},{@link Object}>
     */
    private Map<String,Object> getAvgDelay(String dt){
        Map<String,Object> avgDelayDurKmMap = new HashMap<>(2);
        avgDelayDurKmMap.put("value",0d);
        avgDelayDurKmMap.put("flag",1);
        Map<String, Object> querys = new HashMap<>(8);
        // The traffic unit id is the literal prefix 08 joined to the configured adcode. Start and
        // end are the same day, and rows come newest first, two at a time, as in getJamLen.
        querys.put("tfcunit_id", "08" + config.getAdcode());
        querys.put("start_dt", dt);
        querys.put("end_dt", dt);
        querys.put("tp", "1mi");
        querys.put("order_by", "step_index desc");
        querys.put("page_size", 2);
        List<Map<String,Object>> datas = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getTfcunitSpeedIndex", querys);
        if (CollectionUtil.isEmpty(datas) || datas.size()<2) {
            log.info("全市平均速度getTfcunitSpeedIndex无数据");
            // Same fallback rule as getJamLen: defaults without mock mode, otherwise
            // MockUtils.getTfcunitSpeedIndex() rows, which need at least two entries.
            if (!config.getMock()) {
                return avgDelayDurKmMap;
            }
            datas = MockUtils.getTfcunitSpeedIndex();
        }
        Map<String,Object> currData = datas.get(0);
        // As with jam length, the flag compares the parsed values with a 0d fallback, not the
        // values after parseDouble.
        Double avgDelayDur = NumberUtils.parseDecimal(currData.get("avg_delay_dur_km"), 0d);
        Map<String,Object> prevData = datas.get(1);
        Double prevAvgDelayDur = NumberUtils.parseDecimal(prevData.get("avg_delay_dur_km"), 0d);

        avgDelayDurKmMap.put("value",NumberUtils.parseDouble(avgDelayDur, 2));
        avgDelayDurKmMap.put("flag",avgDelayDur.compareTo(prevAvgDelayDur));
        return avgDelayDurKmMap;
    }

    /**
     * 饱和度统计
     *
     * @return {@link Map}<{@link String},{@link Object}>
     */
    public Map<String, Object> getSatrateStats() {

        Map<String, Object> map = new HashMap<>();

        // 本周饱和度统计值
        double nowSatrateWows = indexMapper.getNowSatrateWows(null);

        // Every mapper call in the three stats methods is passed null, and all three fill the same
        // keys: nowWow, nowData, prevWow, prevData and wowPercent.
        map.put("nowWow", nowSatrateWows);

        // 本周路口饱和度分布
        List<Map<String, Object>> nowData = indexMapper.getNowSatrateStats(null);
        map.put("nowData", nowData);

        // 上一周饱和度统计值
        double prevSatrateWows = indexMapper.getPrevSatrateWows(null);
        map.put("prevWow", prevSatrateWows);

        // 上一周路口饱和度分布
        List<Map<String, Object>> prevData = indexMapper.getPrevSatrateStats(null);
        map.put("prevData", prevData);

        // wowPercent stays 100 when last week's value is 0 or below, which also keeps the division
        // off zero. Otherwise now 0.8 against prev 0.5 gives 100 × 0.3 / 0.5 = 60, and 0.4 against
        // 0.5 gives -20.
        double wowPercent = 100;
        if (prevSatrateWows > 0) {
            wowPercent = NumberUtils.parseDouble(100 * (nowSatrateWows - prevSatrateWows) / prevSatrateWows, 2);
        }
        map.put("wowPercent", wowPercent);

        return map;
    }

    /**
     * 不均衡统计
     *
     * @return {@link Map}<{@link String},{@link Object}>
     */
    public Map<String, Object> getUbStats() {
        Map<String, Object> map = new HashMap<>();

        // 本周不均衡统计值
        double nowUbWows = indexMapper.getNowUbWows(null);

        // 本周路口不均衡分布
        List<Map<String, Object>> nowData = indexMapper.getNowUbStats(null);
        map.put("nowData", nowData);
        map.put("nowWow", nowUbWows);

        // 上一周路口不均衡分布
        List<Map<String, Object>> prevData = indexMapper.getPrevUbStats(null);

        // 上一周不均衡统计值
        double prevUbWows = indexMapper.getPrevUbWows(null);

        map.put("prevData", prevData);
        map.put("prevWow", prevUbWows);

        double wowPercent = 100;
        // Same guard as saturation: 100 unless last week's imbalance value is above 0.
        if (prevUbWows > 0) {
            wowPercent = NumberUtils.parseDouble(100 * (nowUbWows - prevUbWows) / prevUbWows, 2);
        }
        map.put("wowPercent", wowPercent);

        return map;
    }

    /**
     * 查询路口诊断排队长度统计值
     *
     * @return {@link Map}<{@link String},{@link Object}>
     */
    public Map<String, Object> getPdcdStats() {
        Map<String, Object> map = new HashMap<>();

        // 本周路口排队长度分布
        List<Map<String, Object>> nowData = indexMapper.getNowPdcdStats(null);

        // 本周排队长度统计值
        double nowPdcdWows = indexMapper.getNowPdcdWows(null);

        map.put("nowData", nowData);
        map.put("nowWow", nowPdcdWows);

        // 上周路口排队长度分布
        List<Map<String, Object>> prevData = indexMapper.getPrevPdcdStats(null);

        // 上一周排队长度统计值
        double prevPdcdWows = indexMapper.getPrevPdcdWows(null);

        map.put("prevData", prevData);
        map.put("prevWow", prevPdcdWows);

        double wowPercent = 100;
        // Same guard and percentage formula, applied to queue length.
        if (prevPdcdWows > 0) {
            wowPercent = NumberUtils.parseDouble(100 * (nowPdcdWows - prevPdcdWows) / prevPdcdWows, 2);
        }
        map.put("wowPercent", wowPercent);

        return map;
    }

    /**
     * 获取指标明细
     *
     * @param lkid 路口编号
     * @param date 日期
     * @param beginHour 开始小时
     * @param endHour 结束小时
     * @return {@link List}<{@link Map}<{@link String},{@link Object}>>
     */
    public List<Map<String, Object>> getHisIndex(String lkid, String date, int beginHour, int endHour) {
        // 日期往前推7天
        Date date1 = DateUtils.getDate(date, DatePattern.DATE);
        // The comparison day is exactly seven days before the requested date, so each row is set
        // against the same weekday of the previous week.
        Calendar c = Calendar.getInstance();
        c.setTime(date1);
        c.add(Calendar.DATE, - 7);
        Date date2 = c.getTime();

        // 上周指标
        List<Map<String, Object>> lastWeekList = indexMapper.getHisTurnIndex(lkid, DateUtils.getStringDate(date2, DatePattern.DATE), beginHour, endHour);

        // 本周指标
        List<Map<String, Object>> presentIndex = indexMapper.getHisTurnIndex(lkid, date, beginHour, endHour);
        // Hours are zero-padded, so beginHour 7 and endHour 9 give the period "<date>
        // 07:00-09:00". Every row gets this same period.
        String bHour = String.format("%02d", beginHour);
        String eHour = String.format("%02d", endHour);
        String period = date + " " + bHour + ":00" + "-" + eHour + ":00";
        // 拼接对应转向 检测点 车道数
        if (CollectionUtil.isNotEmpty(presentIndex)) {
            int m = presentIndex.size();
            // n is read with no null check, so getHisTurnIndex must return a list, possibly empty,
            // for last week.
            int n = lastWeekList.size();
            Double jtltb, pjywtb, pjcstb, pdcdtb, tccstb;
            for (int i = 0; i < m; i++) {
                Map<String, Object> obj = presentIndex.get(i);
                jtltb = 0d;
                pjywtb = 0d;
                pjcstb = 0d;
                pdcdtb = 0d;
                tccstb = 0d;
                Map<String, Object> lastWeekData;
                // Rows are paired only by position, so both queries must return turns in the same
                // order. Current rows beyond last week's count keep 0 for every comparison.
                if(CollectionUtil.isNotEmpty(lastWeekList) && i < n){
                    // 数据一一对应
                    lastWeekData = lastWeekList.get(i);
                    // 计算同比值
                    jtltb = NumberUtils.comparePercent(obj.get("jtl"), lastWeekData.get("jtl"));
                    // Each comparison passes the current value first and last week's value second
                    // to NumberUtils.comparePercent.
                    pjywtb = NumberUtils.comparePercent(obj.get("pjyw"), lastWeekData.get("pjyw"));
                    pjcstb = NumberUtils.comparePercent(obj.get("pjcs"), lastWeekData.get("pjcs"));
                    pdcdtb = NumberUtils.comparePercent(obj.get("pdcd"), lastWeekData.get("pdcd"));
                    tccstb = NumberUtils.comparePercent(obj.get("tccs"), lastWeekData.get("tccs"));
                }

                // The maps from presentIndex are changed in place and returned, so the caller gets
                // the mapper's rows with the added keys.
                obj.put("period", period);
                String zx = (String) obj.get("zx");
                String branchId = (String) obj.get("fzdlid");
                // Lane count comes from TsoLaneService for the row's fzdlid branch and zx turn.
                // Both are cast to String, so a non-string value throws ClassCastException.
                obj.put("cds", laneService.selectTurnByBranchId(branchId, zx));
                // lxb, bhd, dcdbhll and bhdtb are drawn from RandomUtil, in the ranges 0.1–1.0,
                // 0–100, 1000–1499 and 0–100, not from the queries.
                obj.put("lxb", NumberUtils.parseDouble(RandomUtil.randomDouble(0.1, 1.0), 2));
                obj.put("bhd", NumberUtils.parseDouble(RandomUtil.randomDouble(0.0, 100.0), 2));
                obj.put("dcdbhll", RandomUtil.randomInt(1000, 1500));
                // 同比
                obj.put("jtltb", jtltb);
                obj.put("bhdtb", NumberUtils.parseDouble(RandomUtil.randomDouble(0.0, 100.0), 2));
                obj.put("pjywtb", pjywtb);
                obj.put("pjcstb", pjcstb);
                obj.put("pdcdtb", pdcdtb);
                obj.put("tccstb", tccstb);
            }
        }
        return presentIndex;
    }

    /**
     * 导出指标明细
     *
     * @param map 参数
     * @param response 响应
     */
    public void export(Map<String, Object> map, HttpServletResponse response) {

        // 数据
        // lkid 路口编号
        // date 日期
        int beginHour = Integer.parseInt((String) map.get("beginHour"));
        // beginHour and endHour must be numeric strings in the map. A non-numeric value throws
        // NumberFormatException before any query runs.
        int endHour = Integer.parseInt((String) map.get("endHour"));
        List<Map<String, Object>> list = getHisIndex((String) map.get("lkid"), (String) map.get("date"), beginHour, endHour);
        // An empty result ends the export with IllegalArgumentException carrying the 暂无查询结果
        // message before anything is written to the response.
        Assert.notEmpty(list, "暂无查询结果");
        String now = DateUtils.getStringDate(new Date(), DatePattern.DATETIME0);
        //默认导出字段
        List<String> defaultTitles = new ArrayList<>(Arrays.asList("序号", "时段", "进口方向", "转向", "车道数", "绿信比", "单车道饱和流率（pcu/h）"));
        // Headers and keys are parallel lists: position i in one names position i in the other.
        // The null key sits under the 序号 column.
        List<String> defaultTitleKeys = new ArrayList<>(Arrays.asList(null, "period", "jkfx", "zx", "cds", "lxb", "dcdbhll"));
        // 获取指标
        String idxs1 = (String) map.get("idx");
        // idx is comma-separated, such as jtl,pjywtb. Each code appends its header from
        // indexTitleMap and its key, in the order given.
        String[] idxs2 = idxs1.split(",");
        List<String> idxs = new ArrayList<>(Arrays.asList(idxs2));
        Assert.notEmpty(idxs, "指标必须选一个");
        for (String idx: idxs) {
            String title = indexTitleMap.get(idx);
            defaultTitles.add(title);
            defaultTitleKeys.add(idx);
        }
        // Both arrays come from the parallel lists, so the header count always equals the key
        // count.
        String[] title = defaultTitles.toArray(new String[defaultTitles.size()]);
        String[] titleKeys = defaultTitleKeys.toArray(new String[defaultTitleKeys.size()]);
        // The file name ends with the current time in DATETIME0 format, while the sheet name
        // carries no timestamp.
        String fileName = "路口历史指标明细表" + now;
        String sheetName = "路口历史指标明细表";
        ExcelUtil.download(response, fileName, sheetName, title, titleKeys, list);
    }

}
