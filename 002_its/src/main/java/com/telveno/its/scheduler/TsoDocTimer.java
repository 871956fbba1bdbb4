/*
 * Scheduled jobs that build monthly signal-optimisation report documents (TsoDoc) for single
 * crosses, trunk lines and custom areas, and save them through TsoDocService. Each monthly job
 * loads its entities, then for each one queries IndexService for the previous month, the month
 * before it and a six-month trend. It fills a HashMap of metrics, serialises it with fastjson into
 * the document's docMap, and passes the whole batch to batchSave only after every entity is built.
 * The cross report reads its cross list through getCrosses, which shares a Redis entry under the
 * key "crosses".
 */
package com.telveno.its.scheduler;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.telveno.its.common.DatePattern;
import com.telveno.its.config.AliyunConfig;
import com.telveno.its.dao.TsoCrossMapper;
import com.telveno.its.entity.RoadSection;
import com.telveno.its.entity.TrunkLine;
import com.telveno.its.entity.TsoBranch;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.entity.TsoCustomArea;
import com.telveno.its.entity.TsoDoc;
import com.telveno.its.entity.bean.Canalization;
import com.telveno.its.entity.bean.TrunkLinePlan;
import com.telveno.its.entity.query.TrunkLineQuery;
import com.telveno.its.entity.query.TsoBranchQuery;
import com.telveno.its.entity.query.TsoCrossQuery;
import com.telveno.its.entity.query.TsoCustomAreaQuery;
import com.telveno.its.service.impl.IndexService;
import com.telveno.its.service.impl.RedisService;
import com.telveno.its.service.impl.SysTCodeService;
import com.telveno.its.service.impl.TrunkLinePlanService;
import com.telveno.its.service.impl.TrunkLineService;
import com.telveno.its.service.impl.TsoBranchService;
import com.telveno.its.service.impl.TsoCrossService;
import com.telveno.its.service.impl.TsoCustomAreaService;
import com.telveno.its.service.impl.TsoDocService;
import com.telveno.its.service.impl.TsoLaneService;
import com.telveno.its.util.AliyunClient;
import com.telveno.its.util.ConfigUtils;
import com.telveno.its.util.DateUtils;
import com.telveno.its.util.NumberUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Configuration
@EnableScheduling
public class TsoDocTimer {

    /**
     * The logger is looked up by a fixed label rather than by class, so its output appears under
     * that label.
     */
    private static final Logger log = LoggerFactory.getLogger("【数据库同步任务】");
    @Resource
    private TsoCrossService service;
    @Resource
    private RedisService<Object> redisService;
    @Resource
    private AliyunConfig config;
    @Resource
    private TsoDocService docService;
    @Resource
    private SysTCodeService codeService;
    @Resource
    private TsoLaneService laneService;
    @Resource
    private TrunkLineService trunkLineService;
    @Resource
    private TrunkLinePlanService planService;
    @Resource
    private TsoBranchService branchService;
    @Resource
    private TsoCustomAreaService areaService;
    @Resource
    private IndexService indexService;
    @Resource
    private TsoCrossMapper crossMapper;

    /**
     * Indexed by the 0-based Calendar.MONTH value, so callers that hold a 1-based month subtract
     * one first (month1 = 3 reads MONTHS[2]).
     */
    private static final String[] MONTHS = {"一月份", "二月份", "三月份", "四月份", "五月份", "六月份", "七月份",
            "八月份", "九月份", "十月份", "十一月份", "十二月份"};

    /**
     * 获取路口列表，优先读取缓存
     */
    private List<TsoCross> getCrosses() {
        // The cached value is cast without a check; whatever was stored under "crosses" is assumed
        // to be a List of TsoCross.
        List<TsoCross> crosses = (List<TsoCross>) redisService.get("crosses");
        // A missing entry and a cached empty list both fall through to the database, so an empty
        // table is re-queried on every call.
        if (CollectionUtil.isEmpty(crosses)) {
            // Only id and crossName are selected, so crosses from this method carry no other
            // fields; singleReportMonth reads only those two.
            crosses = crossMapper.selectList(new QueryWrapper<TsoCross>().lambda()
                    .select(TsoCross::getId, TsoCross::getCrossName));
            // The freshly loaded list is written back so later calls are served from Redis instead
            // of the mapper.
            redisService.set("crosses", crosses);
        }
        return crosses;
    }

    /**
     * 构建路口周报文档（不入库）
     */
    public void singleReportWeekTemplate() {
        // 获取开始、结束时间
        Date now = new Date();
        // Moves the time back seven days; the 1000L literal makes the product long (7 * 24 * 3600
        // * 1000 = 604800000 ms).
        now.setTime(now.getTime() - 7 * 24 * 3600 * 1000L);
        String endDt = DateUtils.getStringDate(now, DatePattern.DATETIME);
        // An empty query object is passed, so every cross the service returns gets a document.
        List<TsoCross> crosses = service.selectTsoCrosses(new TsoCrossQuery());
        // The year and month labels come from the current date, not from the shifted date seven
        // days back.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        List<TsoDoc> entities = new ArrayList<>();
        for (TsoCross cross : crosses) {
            TsoDoc tsoDoc = new TsoDoc();
            tsoDoc.setDocTitle(cross.getCrossName());
            tsoDoc.setCreateTime(new Date());
            tsoDoc.setDataId(cross.getId());
            tsoDoc.setDocType("1");
            Map<String, String> map = new HashMap<>();
            map.put("year", String.valueOf(year));
            // Calendar.MONTH is 0-based, so it indexes MONTHS directly without subtracting one.
            map.put("month", MONTHS[cal.get(Calendar.MONTH)]);
            String docMap = JSON.toJSONString(map);
            tsoDoc.setDocMap(docMap);
            // The documents use docType "1", the same type the monthly cross report writes.
            entities.add(tsoDoc);
        }
    }

    /**
     * 每月1日凌晨4:30生成单点路口月报
     */
    @Scheduled(cron = "0 30 4 1 * ?")
    public void singleReportMonth() {
        // 获取开始、结束时间
        Calendar calendar = Calendar.getInstance();
        // Moves to the previous month and then to its first day; in January this rolls back to
        // December of the year before, giving month1 = 12 and year1 = year - 1.
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DATE, 1);
        int year1 = calendar.get(Calendar.YEAR);
        int month1 = calendar.get(Calendar.MONTH) + 1;
        // startDt is the first day of the reported month; endDt starts equal to it and is advanced
        // inside the day loop, ending on the month's last day.
        String startDt = DateUtils.getStringDate(calendar.getTime(), DatePattern.DATE);
        String endDt = startDt;
        // 获取单点路口信息
        List<TsoCross> crosses = getCrosses();
        List<TsoDoc> entities = new ArrayList<>();
        for (TsoCross cross : crosses) {
            // 获取路口名称
            String crossName = cross.getCrossName();
            // 获取路口ID
            String crossId = cross.getId();
            // The canalization for this cross is stored unchanged under "clMap"'s sibling key
            // "canalization" in the report map.
            Canalization canalization = service.selectCanalization(crossId);
            // Counts days of the reported month per average-speed band; the four keys are always
            // present, so the report sees zeros instead of missing bands.
            Map<String, Integer> clMap = new HashMap<>();
            clMap.put("0-20", 0);
            clMap.put("20-40", 0);
            clMap.put("40-60", 0);
            clMap.put("60+", 0);
            //路口平均行程速度
            while (calendar.get(Calendar.MONTH) + 1 == month1) {
                // dt uses DATE0 for the index query, while endDt uses DATE for the displayed
                // period, so the two strings can differ in format.
                String dt = DateUtils.getStringDate(calendar.getTime(), DatePattern.DATE0);
                endDt = DateUtils.getStringDate(calendar.getTime(), DatePattern.DATE);
                //路口平均行程速度-天
                double avgSpeed = indexService.getAvgInterSpeed(crossId, dt);
                //按速度区间统计天数
                if (avgSpeed > 0 && avgSpeed < 20) {
                    clMap.put("0-20", clMap.get("0-20") + 1);
                } else if (avgSpeed >= 20 && avgSpeed < 40) {
                    clMap.put("20-40", clMap.get("20-40") + 1);
                } else if (avgSpeed >= 40 && avgSpeed < 60) {
                    clMap.put("40-60", clMap.get("40-60") + 1);
                } else if (avgSpeed >= 60) {
                    clMap.put("60+", clMap.get("60+") + 1);
                }
                calendar.add(Calendar.DATE, 1);
            }
            // Resets the calendar to day 1 of the reported month so the next cross walks the same
            // days; without this the while test would fail at once and later crosses would get
            // all-zero bands. Setting YEAR too covers a December month1, whose day loop ends in
            // January of the next year.
            calendar.set(Calendar.YEAR, year1);
            calendar.set(Calendar.MONTH, month1 - 1);
            calendar.set(Calendar.DATE, 1);

            //路段路口流量
            Calendar cal = Calendar.getInstance();
            int halfYear = 6;
            List<Map<String, Object>> halfYearFlowList = new ArrayList<>();
            // Starts six months before now; the first pass of the do-while sets day 1 before
            // reading the month, so end-of-month day clamping does not matter.
            cal.add(Calendar.MONTH, -halfYear);
            // halfYear counts 6 down to 1, so the body runs six times; a run in month 7 covers
            // months 1 through 6 in that order.
            do {
                cal.set(Calendar.DATE, 1);
                String monthStr = DateUtils.getStringDate(cal.getTime(), DatePattern.DATE1);
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH) + 1;
                //默认六个月，每个月循环一次，走一遍数据库
                Map<String, Object> flowMap = new HashMap<>();
                flowMap.put("month", monthStr);
                List<Map<String, Object>> flowValueList = new ArrayList<>();
                // The per-direction flow for the month; a null or empty result leaves this month's
                // value list empty but still adds the month entry, so halfYearFlowList always has
                // six elements.
                List<Map<String, Object>> interDirctionIndex = indexService.getInterDirctionIndex(crossId, year, month);
                if (CollectionUtil.isNotEmpty(interDirctionIndex)) {
                    for (Map<String, Object> interDirction : interDirctionIndex) {
                        Map<String, Object> objectMap = new HashMap<>();
                        String direction = (String) interDirction.get("direction");
                        // Direction codes map to entrance labels: "1" north, "2" east, "3" south,
                        // "4" west. Any other code adds an entry with a value but no "key".
                        if ("2".equals(direction)) {
                            objectMap.put("key", "东进口");
                        } else if ("3".equals(direction)) {
                            objectMap.put("key", "南进口");
                        } else if ("4".equals(direction)) {
                            objectMap.put("key", "西进口");
                        } else if ("1".equals(direction)) {
                            objectMap.put("key", "北进口");
                        }
                        // The flow value is copied as returned, without conversion or rounding.
                        objectMap.put("value", interDirction.get("flow"));
                        flowValueList.add(objectMap);
                    }
                }
                flowMap.put("value", flowValueList);
                halfYearFlowList.add(flowMap);
                cal.add(Calendar.MONTH, 1);
            } while (--halfYear > 0);
            //路口转向数据
            List<Map<String, Object>> zxList = indexService.getInterTurnIndex(crossId, year1, month1);
            Map<String, Object> map = new HashMap<>();
            map.put("year", (year1) + "年");
            map.put("month", MONTHS[month1 - 1]);
            // Produces a span such as "<first day> 00:00 ~ <last day> 24:00", using the endDt left
            // by the last day-loop pass.
            map.put("period", startDt + " 00:00 ~ " + endDt + " 24:00");
            map.put("clMap", clMap);
            map.put("canalization", canalization);
            map.put("halfYearFlowList", halfYearFlowList);
            map.put("zxList", zxList);
            TsoDoc tsoDoc = new TsoDoc();
            // Only this report assigns an id before saving; the trunk-line and area documents
            // leave it unset.
            tsoDoc.setId(NumberUtils.uuid());
            // The title joins a fixed place prefix, year1, the month name and the cross name.
            tsoDoc.setDocTitle("资阳市" + year1 + "年" + MONTHS[month1 - 1] + crossName + "交通信号优化月度报告");
            tsoDoc.setDataId(cross.getId());
            tsoDoc.setDocType("1");
            tsoDoc.setCreateTime(new Date());
            String docMap = JSON.toJSONString(map);
            tsoDoc.setDocMap(docMap);
            // Writes each cross's band counts to standard output, not to the logger.
            System.out.println(map.get("clMap"));
            entities.add(tsoDoc);
        }


        // Saving happens once, after every cross is processed, so an exception while building any
        // cross skips the save for the whole run.
        batchSave(entities);
    }

    /**
     * 每月1日凌晨5点生成干线协调月报
     */
    @Scheduled(cron = "0 0 5 1 * ?")
    public void trunkLineReportMonthTemplate() {
        List<TsoDoc> entity = new ArrayList<>();
        // An empty query object is passed, so every trunk line the service returns gets a
        // document.
        List<TrunkLine> trunkLines = trunkLineService.selectTrunkLines(new TrunkLineQuery());
        Calendar cal = Calendar.getInstance();
        // cal is moved to day 1 of the previous month; year1/month1 are that month, with the same
        // January-to-December rollover as the cross report.
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DATE, 1);
        //上月数据
        int year1 = cal.get(Calendar.YEAR);
        int month1 = cal.get(Calendar.MONTH) + 1;

        Calendar calen = Calendar.getInstance();
        // calen is not moved to day 1, so beforeTwoStartDate is the first of its month only when
        // the job runs on the first, as the cron schedules it.
        calen.add(Calendar.MONTH, -2);
        //两个月前数据
        int year2 = calen.get(Calendar.YEAR);
        int month2 = calen.get(Calendar.MONTH) + 1;

        String startDate = DateUtils.getStringDate(cal.getTime(), DatePattern.DATE0);
        // After this line cal stays on the last day of month1; the year, month label and title
        // later read it, and still refer to the previous month.
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
        String endDate = DateUtils.getStringDate(cal.getTime(), DatePattern.DATE0);

        String beforeTwoStartDate = DateUtils.getStringDate(calen.getTime(), DatePattern.DATE0);
        // getActualMaximum gives the real length of that month, including 29 for a leap February.
        calen.set(Calendar.DATE, calen.getActualMaximum(Calendar.DATE));
        String beforeTwoEndDate = DateUtils.getStringDate(calen.getTime(), DatePattern.DATE0);

        for (TrunkLine trunkLine : trunkLines) {
            // 获取干线协调方案
            String trunkId = trunkLine.getId();
            // The coordination plan is stored in the report map unchanged under "trunkLinePlan".
            TrunkLinePlan planEntity = planService.getPlanByGxid(trunkId);
            String crossIds = trunkLine.getCrossIds();
            String[] lkids = new String[0];
            // A blank cross list leaves lkids empty; the averaging loops then never reach their
            // divide step, so every average stays 0.0 instead of dividing by zero.
            if (StrUtil.isNotBlank(crossIds)) {
                lkids = crossIds.split(",");
            }

            // Gets the line's delay averaged over its crosses and its travel time summed over
            // them, for the previous month.
            Map<String, Double> lastMonthMap = getTxscAndPjyw(lkids, year1, month1);

            Double avg_delay_dur_lm = lastMonthMap.get("pjyw");
            Double avg_travel_time_1m = lastMonthMap.get("txsc");
            Map<String, Double> beforeTwoMonthMap = getTxscAndPjyw(lkids, year2, month2);

            Double beforeTwoMonthDelayDur = beforeTwoMonthMap.get("pjyw");
            Double beforeTwoMonthTravelTime = beforeTwoMonthMap.get("txsc");
            // The two percentages compare the previous month with the month before it, computed by
            // NumberUtils.comparePercent.
            Double pjywChange = NumberUtils.comparePercent(avg_delay_dur_lm, beforeTwoMonthDelayDur);
            Double travelTimeChange = NumberUtils.comparePercent(avg_travel_time_1m, beforeTwoMonthTravelTime);

            //半年内数据
            int halfYear = 6;
            Calendar calendar = Calendar.getInstance();
            List<Map<String, Object>> pdcdList = new ArrayList<>();
            List<Map<String, Object>> tccsList = new ArrayList<>();
            List<Map<String, Object>> pjywList = new ArrayList<>();
            List<Map<String, Object>> flowoverList = new ArrayList<>();
            List<Map<String, Object>> xtfxPdcdList = new ArrayList<>();
            List<Map<String, Object>> xtfxTccsList = new ArrayList<>();
            List<Map<String, Object>> travelTimeList = new ArrayList<>();
            List<Map<String, Object>> pjsdList = new ArrayList<>();

            do {
                Map<String, Object> pdcdMap = new HashMap<>();
                Map<String, Object> stopCarMap = new HashMap<>();
                Map<String, Object> pjywMap = new HashMap<>();
                Map<String, Object> ylzsMap = new HashMap<>();

                Map<String, Object> xtfxPdcdMap = new HashMap<>();
                Map<String, Object> xtfxStopCarMap = new HashMap<>();
                Map<String, Object> xtfxTravelTimeMap = new HashMap<>();
                Map<String, Object> xtfxAvgSpeedMap = new HashMap<>();
                //每次从当前时间回溯
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, -halfYear);
                calendar.set(Calendar.DATE, 1);
                String monthStr = DateUtils.getStringDate(calendar.getTime(), DatePattern.DATE1);
                int year3 = calendar.get(Calendar.YEAR);
                int month3 = calendar.get(Calendar.MONTH) + 1;
                //饱和度数据 区域受堵
                Double pdcd = 0.0;
                Double stopCar = 0.0;
                Double pjyw = 0.0;
                Double flowOver = 0.0;
                // Sums each metric over the line's crosses and divides by the cross count at the
                // last index, rounding to 2 decimals. A cross with a null result still counts in
                // the divisor: pdcd values 10, 20 and null give 30 / 3 = 10.00.
                for (int i = 0, length = lkids.length; i < length; i++) {
                    Map<String, Object> areaTurnIndex = indexService.getAreaTurnIndex(lkids[i], year3, month3);
                    if (null != areaTurnIndex) {
                        pdcd += NumberUtils.parseDecimal(areaTurnIndex.get("pdcd"), 0.0);
                        stopCar += NumberUtils.parseDecimal(areaTurnIndex.get("tccs"), 0.0);
                        pjyw += NumberUtils.parseDecimal(areaTurnIndex.get("pjyw"), 0.0);
                    }
                    Map<String, Object> areaInterIndex = indexService.getAreaInterIndex(lkids[i], year3, month3);
                    if (null != areaInterIndex) {
                        flowOver += NumberUtils.parseDecimal(areaInterIndex.get("flowover"), 0.0);
                    }
                    if (i == length - 1) {
                        pdcd = NumberUtils.parseDouble(pdcd / length, 2);
                        stopCar = NumberUtils.parseDouble(stopCar / length, 2);
                        pjyw = NumberUtils.parseDouble(pjyw / length, 2);
                        flowOver = NumberUtils.parseDouble(flowOver / length, 2);
                    }
                }

                Double xtfxPdcd = 0.0;
                Double xtfxStopCar = 0.0;
                Double xtfxTravelTime = 0.0;
                Double avrSpeed = 0.0;
                // Same sum-then-average pattern for the coordination-analysis index: queue length,
                // stop count, travel time and speed.
                for (int i = 0, length = lkids.length; i < length; i++) {
                    Map<String, Object> xtfxIndex = indexService.getXtfxIndex(lkids[i], year3, month3);
                    if (null != xtfxIndex) {
                        xtfxPdcd += NumberUtils.parseDecimal(xtfxIndex.get("pdcd"), 0.0);
                        xtfxStopCar += NumberUtils.parseDecimal(xtfxIndex.get("tccs"), 0.0);
                        xtfxTravelTime += NumberUtils.parseDecimal(xtfxIndex.get("xcsj"), 0.0);
                        avrSpeed += NumberUtils.parseDecimal(xtfxIndex.get("speed"), 0.0);
                    }
                    if (i == length - 1) {
                        xtfxPdcd = NumberUtils.parseDouble(xtfxPdcd / length, 2);
                        xtfxStopCar = NumberUtils.parseDouble(xtfxStopCar / length, 2);
                        xtfxTravelTime = NumberUtils.parseDouble(xtfxTravelTime / length, 2);
                        avrSpeed = NumberUtils.parseDouble(avrSpeed / length, 2);
                    }
                }


                // The time label is the last two characters of monthStr; the area report uses the
                // numeric month instead.
                String month = monthStr.substring(monthStr.length() - 2, monthStr.length());
                pdcdMap.put("time", month);
                pdcdMap.put("value", pdcd);
                stopCarMap.put("time", month);
                stopCarMap.put("value", stopCar);
                pjywMap.put("time", month);
                pjywMap.put("value", pjyw);
                ylzsMap.put("time", month);
                ylzsMap.put("value", flowOver);

                xtfxPdcdMap.put("time", month);
                xtfxPdcdMap.put("value", xtfxPdcd);
                xtfxStopCarMap.put("time", month);
                xtfxStopCarMap.put("value", xtfxStopCar);
                xtfxTravelTimeMap.put("time", month);
                xtfxTravelTimeMap.put("value", xtfxTravelTime);
                xtfxAvgSpeedMap.put("time", month);
                xtfxAvgSpeedMap.put("value", avrSpeed);

                pdcdList.add(pdcdMap);
                tccsList.add(stopCarMap);
                pjywList.add(pjywMap);
                flowoverList.add(ylzsMap);

                xtfxPdcdList.add(xtfxPdcdMap);
                xtfxTccsList.add(xtfxStopCarMap);
                travelTimeList.add(xtfxTravelTimeMap);
                pjsdList.add(xtfxAvgSpeedMap);
            } while (--halfYear > 0);
            // Arrays.asList wraps lkids as a fixed-size list backed by the array.
            List<String> crossList = Arrays.asList(lkids);
            double ubIndex = 0;
            // Thresholds come from ConfigUtils.idxMap1; a missing key leaves the threshold at 0.
            if (null != ConfigUtils.idxMap1.get("ub_index")) {
                ubIndex = ConfigUtils.idxMap1.get("ub_index").getValue().doubleValue();
            }
            double satRate = 0;
            if (null != ConfigUtils.idxMap1.get("saturation_rate")) {
                satRate = ConfigUtils.idxMap1.get("saturation_rate").getValue().doubleValue();
            }
            double overflow = 0;
            if (null != ConfigUtils.idxMap1.get("overflow")) {
                overflow = ConfigUtils.idxMap1.get("overflow").getValue().doubleValue();
            }
            //l: last, b: before
            int lastMonthGbh = indexService.getSatLkids(satRate, year1, month1);
            int beforeTwoMonthGbh = indexService.getSatLkids(satRate, year2, month2);
            int lastFlowoverCross = indexService.getOverflowLkids(overflow, year1, month1);
            int beforeFlowoverCross = indexService.getOverflowLkids(overflow, year2, month2);
            int lastUbCross = indexService.getUbIndexLkids(ubIndex, year1, month1);
            int beforeTwoUbCross = indexService.getUbIndexLkids(ubIndex, year2, month2);
            List<String> lkidList = Arrays.asList(lkids);
            // Congested-cross counts use the line's crosses and the full date range of each month,
            // from the first to the last day.
            int lastMonthAlarmCrosses = indexService.getAreaJamCross(lkidList, startDate, endDate);
            int beforeTwoMonthAlarmCrosses = indexService.getAreaJamCross(lkidList, beforeTwoStartDate, beforeTwoEndDate);
            // thisMonthIndex holds the previous month and lastMonthIndex the month before it.
            Map<String, Object> thisMonthIndex = new HashMap<>();
            thisMonthIndex.put("alarmCross", lastMonthAlarmCrosses);
            thisMonthIndex.put("superBhdCross", lastMonthGbh);
            thisMonthIndex.put("unbalanceCross", lastUbCross);
            thisMonthIndex.put("flowoverCross", lastFlowoverCross);

            Map<String, Object> lastMonthIndex = new HashMap<>();
            lastMonthIndex.put("alarmCross", beforeTwoMonthAlarmCrosses);
            lastMonthIndex.put("superBhdCross", beforeTwoMonthGbh);
            lastMonthIndex.put("unbalanceCross", beforeTwoUbCross);
            lastMonthIndex.put("flowoverCross", beforeFlowoverCross);
            //路段平均行驶速度
            Double lastMonthAvgSpeed = indexService.getAvgInterSpeedMonth(lkidList, year1, month1);
            Double beforeTwoMonthAvgSpeed = indexService.getAvgInterSpeedMonth(lkidList, year2, month2);

            //路段速度
            Map<String, Integer> clMap = new HashMap<>();
            clMap.put("0-20", 0);
            clMap.put("20-40", 0);
            clMap.put("40-60", 0);
            clMap.put("60+", 0);
            Calendar cale = Calendar.getInstance();
            cale.add(Calendar.MONTH, -1);
            cale.set(Calendar.DATE, 1);
            for (int i = 0; i < crossList.size(); i++) {
                // The day walk is the same as in the cross report; the reset after it lets each
                // cross walk the same month again.
                while (cale.get(Calendar.MONTH) + 1 == month1) {
                    Date time = cale.getTime();
                    String dt = DateUtils.getStringDate(time, DatePattern.DATE0);
                    //路口平均行程速度-天
                    double avgSpeed = indexService.getAvgInterSpeed(crossList.get(i), dt);
                    if (avgSpeed >= 0 && avgSpeed < 20) {
                        clMap.put("0-20", clMap.get("0-20") + 1);
                    } else if (avgSpeed >= 20 && avgSpeed < 40) {
                        clMap.put("20-40", clMap.get("20-40") + 1);
                    } else if (avgSpeed >= 40 && avgSpeed < 60) {
                        clMap.put("40-60", clMap.get("40-60") + 1);
                    } else if (avgSpeed >= 60) {
                        clMap.put("60+", clMap.get("60+") + 1);
                    }
                    cale.add(Calendar.DATE, 1);
                }
                cale.set(Calendar.YEAR, year1);
                cale.set(Calendar.MONTH, month1 - 1);
                cale.set(Calendar.DATE, 1);
            }

            Map<String, Object> map = new HashMap<>();

            // cal still points to the last day of the previous month, so its 0-based month indexes
            // MONTHS directly.
            map.put("year", (cal.get(Calendar.YEAR)) + "年");
            map.put("month", MONTHS[cal.get(Calendar.MONTH)]);

            map.put("clMap", clMap);
            map.put("avg_delay_dur_lm", avg_delay_dur_lm);
            map.put("avg_travel_time_1m", avg_travel_time_1m);
            map.put("pjywChange", pjywChange);
            map.put("travelTimeChange", travelTimeChange);
            map.put("thisMonthPjsd", lastMonthAvgSpeed);
            map.put("lastMonthPjsd", beforeTwoMonthAvgSpeed);
            map.put("thisMonthIndex", thisMonthIndex);
            map.put("lastMonthIndex", lastMonthIndex);
            // The whole trunk-line entity is serialised into the JSON, so every field fastjson can
            // read from it ends up in docMap.
            map.put("trunkLine", trunkLine);
            map.put("trunkLinePlan", planEntity);
            //半年数据
            map.put("tccsList", tccsList);
            map.put("pdcdList", pdcdList);
            map.put("pjywList", pjywList);
            //连阻转移指数
            map.put("flowoverList", flowoverList);
            //协调分析
            map.put("xtfxTccsList", xtfxTccsList);
            map.put("xtfxPdcdList", xtfxPdcdList);
            map.put("travelTimeList", travelTimeList);
            map.put("pjsdList", pjsdList);

            TsoDoc tsoDoc = new TsoDoc();
            // The title uses the same year and month as the "year" and "month" entries, taken from
            // cal.
            tsoDoc.setDocTitle("资阳市" + (cal.get(Calendar.YEAR)) + "年" + MONTHS[cal.get(Calendar.MONTH)] + trunkLine.getLineName()
                    + "交通信号干线协调优化月度报告");
            tsoDoc.setDataId(trunkLine.getId());
            // docType "2" marks trunk-line reports, against "1" for crosses and "4" for areas.
            tsoDoc.setDocType("2");
            tsoDoc.setCreateTime(new Date());
            String docMap = JSON.toJSONString(map);
            tsoDoc.setDocMap(docMap);
            entity.add(tsoDoc);
        }
        batchSave(entity);
    }

    /**
     * 每月1日凌晨6点生成区域月报
     */
    @Scheduled(cron = "0 0 6 1 * ?")
    public void areaReportMonthTemplate() {
        List<TsoDoc> entity = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -1);
        cal.set(Calendar.DATE, 1);
        //上月数据
        int year1 = cal.get(Calendar.YEAR);
        int month1 = cal.get(Calendar.MONTH) + 1;

        Calendar calen = Calendar.getInstance();
        calen.add(Calendar.MONTH, -2);
        //两个月前数据
        int year2 = calen.get(Calendar.YEAR);
        int month2 = calen.get(Calendar.MONTH) + 1;

        String startDate = DateUtils.getStringDate(cal.getTime(), DatePattern.DATE0);
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DATE));
        String endDate = DateUtils.getStringDate(cal.getTime(), DatePattern.DATE0);

        String beforeTwoStartDate = DateUtils.getStringDate(calen.getTime(), DatePattern.DATE0);
        calen.set(Calendar.DATE, calen.getActualMaximum(Calendar.DATE));
        String beforeTwoEndDate = DateUtils.getStringDate(calen.getTime(), DatePattern.DATE0);
        //区域列表
        List<TsoCustomArea> tsoCustomAreas = areaService.selectTsoCustomAreas(new TsoCustomAreaQuery());
        if (CollectionUtil.isNotEmpty(tsoCustomAreas)) {
            for (TsoCustomArea tsoCustomArea : tsoCustomAreas) {
                String crossIds = tsoCustomArea.getLkids();
                String[] lkids = new String[0];
                // A blank lkids string gives an empty array, so sums stay 0.0 and averages are
                // never divided.
                if (StrUtil.isNotBlank(crossIds)) {
                    lkids = crossIds.split(",");
                }

                Double avg_delay_dur_lm = 0.0;
                Double beforeTwoPjyw = 0.0;

                // Delay is summed over the area's crosses, not averaged, unlike the trunk-line
                // report where getTxscAndPjyw averages it.
                for (String lkid : lkids) {
                    avg_delay_dur_lm += indexService.getAreaPjyw(lkid, year1, month1);
                    beforeTwoPjyw += indexService.getAreaPjyw(lkid, year2, month2);
                }

                // Percent change is (last - before) * 100 / before, kept to 2 decimals with
                // HALF_DOWN rounding. For example, last 110 and before 80 give 30 * 100 / 80 =
                // 37.50. A raw 12.345 would round to 12.34. A before of 0 gives 0.
                BigDecimal pjywChange = beforeTwoPjyw == 0 ? BigDecimal.ZERO : BigDecimal.valueOf(((avg_delay_dur_lm - beforeTwoPjyw) * 100))
                        .divide(BigDecimal.valueOf(beforeTwoPjyw), 2, BigDecimal.ROUND_HALF_DOWN);
                //路口失衡指数
                double ubIndex = 0;
                // The thresholds do not depend on the area; they are read again for each area with
                // the same rule that a missing key gives 0.
                if (null != ConfigUtils.idxMap1.get("ub_index")) {
                    ubIndex = ConfigUtils.idxMap1.get("ub_index").getValue().doubleValue();
                }
                //路口饱和度
                double satRate = 0;
                if (null != ConfigUtils.idxMap1.get("saturation_rate")) {
                    satRate = ConfigUtils.idxMap1.get("saturation_rate").getValue().doubleValue();
                }
                //路口连阻转移
                double overflow = 0;
                if (null != ConfigUtils.idxMap1.get("overflow")) {
                    overflow = ConfigUtils.idxMap1.get("overflow").getValue().doubleValue();
                }
                // As in the trunk-line report, these counts take only threshold and month, while
                // the jam counts below take the area's crosses.
                int lastSatLkids = indexService.getSatLkids(satRate, year1, month1);
                int beforeTwoSatLkids = indexService.getSatLkids(satRate, year2, month2);
                int lastOverflow = indexService.getOverflowLkids(overflow, year1, month1);
                int beforeTwoOverflow = indexService.getOverflowLkids(overflow, year2, month2);
                int lastUbLkids = indexService.getUbIndexLkids(ubIndex, year1, month1);
                int beforeTwoUbLkids = indexService.getUbIndexLkids(ubIndex, year2, month2);
                List<String> lkidList = Arrays.asList(lkids);
                int lastAreaJamCross = indexService.getAreaJamCross(lkidList, startDate, endDate);
                int beforeTwoAreaJamCross = indexService.getAreaJamCross(lkidList, beforeTwoStartDate, beforeTwoEndDate);
                //半年内数据
                int halfYear = 6;
                Calendar calendar = Calendar.getInstance();
                List<Map<String, Object>> pdcdList = new ArrayList<>();
                List<Map<String, Object>> tccsList = new ArrayList<>();
                List<Map<String, Object>> pjywList = new ArrayList<>();
                List<Map<String, Object>> flowoverList = new ArrayList<>();
                // The six-month window is built the same way as in the trunk-line report, oldest
                // month first, with per-cross averages rounded to 2 decimals.
                do {
                    Map<String, Object> pdcdMap = new HashMap<>();
                    Map<String, Object> stopCarMap = new HashMap<>();
                    Map<String, Object> pjywMap = new HashMap<>();
                    Map<String, Object> ylzsMap = new HashMap<>();
                    //每次从当前时间回溯
                    calendar.setTime(new Date());
                    calendar.add(Calendar.MONTH, -halfYear);
                    calendar.set(Calendar.DATE, 1);
                    String monthStr = DateUtils.getStringDate(calendar.getTime(), DatePattern.DATE1);
                    int year3 = calendar.get(Calendar.YEAR);
                    int month3 = calendar.get(Calendar.MONTH) + 1;

                    Double pdcd = 0.0;
                    Double stopCnt = 0.0;
                    Double pjyw = 0.0;
                    Double flowOver = 0.0;
                    // A null index result adds nothing to the sums but the cross still counts in
                    // the divisor at the last index.
                    for (int i = 0, length = lkids.length; i < length; i++) {
                        Map<String, Object> areaTurnIndex = indexService.getAreaTurnIndex(lkids[i], year3, month3);
                        if (null != areaTurnIndex) {
                            pdcd += NumberUtils.parseDecimal(areaTurnIndex.get("pdcd"), 0.0);
                            stopCnt += NumberUtils.parseDecimal(areaTurnIndex.get("tccs"), 0.0);
                            pjyw += NumberUtils.parseDecimal(areaTurnIndex.get("pjyw"), 0.0);
                        }
                        Map<String, Object> areaInterIndex = indexService.getAreaInterIndex(lkids[i], year3, month3);
                        if (null != areaInterIndex) {
                            flowOver += NumberUtils.parseDecimal(areaInterIndex.get("flowover"), 0.0);
                        }
                        if (i == length - 1) {
                            pdcd = NumberUtils.parseDouble(pdcd / length, 2);
                            stopCnt = NumberUtils.parseDouble(stopCnt / length, 2);
                            pjyw = NumberUtils.parseDouble(pjyw / length, 2);
                            flowOver = NumberUtils.parseDouble(flowOver / length, 2);
                        }
                    }
                    // The time label is the 1-based month number (for example 7), not a string cut
                    // from monthStr.
                    pdcdMap.put("time", month3);
                    pdcdMap.put("value", pdcd);
                    stopCarMap.put("time", month3);
                    stopCarMap.put("value", stopCnt);
                    pjywMap.put("time", month3);
                    pjywMap.put("value", pjyw);
                    ylzsMap.put("time", month3);
                    ylzsMap.put("value", flowOver);

                    pdcdList.add(pdcdMap);
                    tccsList.add(stopCarMap);
                    pjywList.add(pjywMap);
                    flowoverList.add(ylzsMap);
                } while (--halfYear > 0);

                Double lastMonthAvgSpeed = indexService.getAvgInterSpeedMonth(lkidList, year1, month1);
                Double beforeTwoMonthAvgSpeed = indexService.getAvgInterSpeedMonth(lkidList, year2, month2);

                //路段速度
                Map<String, Integer> clMap = new HashMap<>();
                clMap.put("0-20", 0);
                clMap.put("20-40", 0);
                clMap.put("40-60", 0);
                clMap.put("60+", 0);
                Calendar cale = Calendar.getInstance();
                cale.add(Calendar.MONTH, -1);
                cale.set(Calendar.DATE, 1);
                for (int i = 0; i < lkids.length; i++) {
                    // Each cross walks every day of month1; the reset after the walk puts the
                    // calendar back on day 1 for the next cross.
                    while (cale.get(Calendar.MONTH) + 1 == month1) {
                        Date time = cale.getTime();
                        String dt = DateUtils.getStringDate(time, DatePattern.DATE0);
                        //路口平均行程速度-天
                        double avgSpeed = indexService.getAvgInterSpeed(lkids[i], dt);
                        //按速度区间统计天数
                        if (avgSpeed >= 0 && avgSpeed < 20) {
                            clMap.put("0-20", clMap.get("0-20") + 1);
                        } else if (avgSpeed >= 20 && avgSpeed < 40) {
                            clMap.put("20-40", clMap.get("20-40") + 1);
                        } else if (avgSpeed >= 40 && avgSpeed < 60) {
                            clMap.put("40-60", clMap.get("40-60") + 1);
                        } else if (avgSpeed >= 60) {
                            clMap.put("60+", clMap.get("60+") + 1);
                        }
                        cale.add(Calendar.DATE, 1);
                    }
                    cale.set(Calendar.YEAR, year1);
                    cale.set(Calendar.MONTH, month1 - 1);
                    cale.set(Calendar.DATE, 1);
                }

                Map<String, Object> thisMonthIndex = new HashMap<>();
                // The congested-cross count is stored as "jamCross" here, where the trunk-line
                // report uses "alarmCross".
                thisMonthIndex.put("jamCross", lastAreaJamCross);
                thisMonthIndex.put("superBhdCross", lastSatLkids);
                thisMonthIndex.put("unbalanceCross", lastUbLkids);
                thisMonthIndex.put("flowoverCross", lastOverflow);

                Map<String, Object> lastMonthIndex = new HashMap<>();
                lastMonthIndex.put("jamCross", beforeTwoAreaJamCross);
                lastMonthIndex.put("superBhdCross", beforeTwoSatLkids);
                lastMonthIndex.put("unbalanceCross", beforeTwoUbLkids);
                lastMonthIndex.put("flowoverCross", beforeTwoOverflow);

                Map<String, Object> map = new HashMap<>();
                // year1 and cal's month both refer to the previous month, since cal was only moved
                // to that month's last day.
                map.put("year", (year1) + "年");
                map.put("month", MONTHS[cal.get(Calendar.MONTH)]);

                map.put("clMap", clMap);
                //上月平均延误
                map.put("avg_delay_dur_lm", avg_delay_dur_lm);
                //延误变化
                map.put("pjywChange", pjywChange);
                map.put("thisMonthPjsd", lastMonthAvgSpeed);
                map.put("lastMonthPjsd", beforeTwoMonthAvgSpeed);
                //当前月份指标
                map.put("thisMonthIndex", thisMonthIndex);
                //两个月前指标
                map.put("lastMonthIndex", lastMonthIndex);
                //半年数据
                map.put("tccsList", tccsList);
                map.put("pdcdList", pdcdList);
                map.put("pjywList", pjywList);
                map.put("flowoverList", flowoverList);
                TsoDoc tsoDoc = new TsoDoc();
                // The title uses the area name with the same year and month as the map.
                tsoDoc.setDocTitle("资阳市" + (cal.get(Calendar.YEAR)) + "年" + MONTHS[cal.get(Calendar.MONTH)]
                        + tsoCustomArea.getAreaName() + "交通信号干线协调优化月度报告");
                tsoDoc.setDataId(tsoCustomArea.getId());
                // docType "4" marks area reports.
                tsoDoc.setDocType("4");
                tsoDoc.setCreateTime(new Date());
                String docMap = JSON.toJSONString(map);
                tsoDoc.setDocMap(docMap);
                entity.add(tsoDoc);
            }
        }
        // All area documents are saved together after the loop, in chunks of up to 400.
        batchSave(entity);
    }

    private Double getCountFlowOver(TrunkLine trunkLine, String[] lkids, String month) {
        // Adds up, over the line's crosses, the road length left after subtracting the average
        // queue on its entry branches.
        Double countFlowOver = 0D;
        Map<String, Double> ridLenMap = new HashMap<>();
        List<TsoCross> crossEntities = trunkLine.getCrossList();
        // Both loops start at index 1, so the first cross of the line adds no length to the map
        // and no term to the total.
        for (int i = 1; i < crossEntities.size(); i++) {
            List<RoadSection> roadSections = crossEntities.get(i).getRoadSections();
            Double ridLen = 0D;
            // A cross's length is the sum of its road sections' ridLen, keyed by crossId for the
            // lookup below.
            for (RoadSection roadSection : roadSections) {
                ridLen += roadSection.getRidLen();
            }
            ridLenMap.put(crossEntities.get(i).getCrossId(), ridLen);
        }
        for (int i = 1; i < lkids.length; i++) {
            TsoBranchQuery branchQuery = new TsoBranchQuery();
            String lkid = lkids[i];
            branchQuery.setCrossId(lkid);
            List<TsoBranch> branchList = branchService.selectBranches(branchQuery);
            Double ridPdcd = 0D;
            Integer countRid = 0;
            // For each entry branch, queries the remote data API with the cross, the month and the
            // branch's entry road id, and adds every returned avg_queue_len_1m.
            for (TsoBranch branch : branchList) {
                Map<String, Object> params = new HashMap<>();
                params.put("inter_id", lkid);
                params.put("stat_month", month);
                params.put("f_rid", branch.getEntryRid());
                List<Map<String, Object>> monthValues =
                        AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getTurnDirHisMonthValues", params);
                if (CollectionUtil.isNotEmpty(monthValues)) {
                    for (int j = 0, size = monthValues.size(); j < size; j++) {
                        ridPdcd += NumberUtils.parseDecimal(monthValues.get(j).get("avg_queue_len_1m"), 0.0);
                    }
                }
                // countRid counts branches, not returned rows, so ridPdcd / countRid is the total
                // queue divided by the branch count.
                countRid++;
            }
            Double ridLen = ridLenMap.get(lkid);
            // Example: length 300 with two branches whose queue rows sum to 40 and 20 gives 300 -
            // 60 / 2 = 270 for this cross.
            countFlowOver += (ridLen - ridPdcd / countRid);
        }
        return countFlowOver;
    }

    private Map<String, Double> getTxscAndPjyw(String[] lkids, Integer year, Integer month) {
        // pjyw is averaged over the crosses while txsc stays a sum, so crosses with delays 30 and
        // 50 and times 100 and 120 give pjyw 40 and txsc 220.
        Double txsc = 0.0;
        Double pjyw = 0.0;
        for (int i = 0, length = lkids.length; i < length; i++) {
            pjyw += indexService.getSumPjyw(lkids[i], year, month);
            txsc += indexService.getSumTxsc(lkids[i], year, month);
            // The divide happens only at the last index, so an empty lkids returns both values as
            // 0.0; unlike the other averages, it is not rounded.
            if (i == length - 1) {
                pjyw = (pjyw / length);
            }
        }
        Map<String, Double> map = new HashMap<>();
        map.put("txsc", txsc);
        map.put("pjyw", pjyw);
        return map;
    }

    private Map<String, Double> getTurnDirHisMonthValues(String[] lkids, String lastMonth) {
        // The running totals carry across crosses: each cross's rows are added to the value left
        // by the previous cross.
        Double avg_delay_dur_lm = 0.0;
        Double avg_travel_time_1m = 0.0;
        for (int i = 0; i < lkids.length; i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("inter_id", lkids[i]);
            params.put("stat_month", lastMonth);
            List<Map<String, Object>> monthValues =
                    AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getTurnDirHisMonthValues", params);
            // A cross whose call returns no rows leaves both totals unchanged.
            if (CollectionUtil.isNotEmpty(monthValues)) {
                for (int j = 0, size = monthValues.size(); j < size; j++) {
                    Map<String, Object> map2 = monthValues.get(j);
                    avg_delay_dur_lm += NumberUtils.parseDecimal(map2.get("avg_delay_dur_lm"), 0d);
                    avg_travel_time_1m += NumberUtils.parseDecimal(map2.get("avg_travel_time_1m"), 0d);
                    // At a cross's last row the running total, including any earlier cross's
                    // result, is divided by that cross's row count. Rows 10 and 20 give 15.00; a
                    // next cross with rows 30 and 40 gives (15 + 70) / 2 = 42.50.
                    if (j == size - 1) {
                        avg_delay_dur_lm = NumberUtils.parseDouble(avg_delay_dur_lm / size, 2);
                        avg_travel_time_1m = NumberUtils.parseDouble(avg_travel_time_1m / size, 2);
                    }
                }
            }
        }
        Map<String, Double> map = new HashMap<>();
        map.put("avg_delay_dur_lm", avg_delay_dur_lm);
        map.put("avg_travel_time_1m", avg_travel_time_1m);
        return map;
    }

    /**
     * 每年1月1日凌晨3点生成年报
     */
    @Scheduled(cron = "0 0 3 1 1 ?")
    public void singleReportYearTemplate() {
        // SimpleDateFormat is created per call because instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        // Running on the first of January at 3:00, one year back is the first day of the previous
        // year, and startDate gets a " 00:00:00" time appended.
        c.add(Calendar.YEAR, -1);
        String startDate = format.format(c.getTime()) + " 00:00:00";

    }

    /**
     * 批量入库，400条一次
     */
    private void batchSave(List<TsoDoc> entities) {
        // Saves in chunks of 400: 950 documents give chunks [0,400), [400,800) and [800,950), so
        // three adds calls; an empty list makes none.
        int size = entities.size();
        int n = 400;
        for (int i = 0; i < size; i += n) {
            // subList returns views over entities, so entities must not be structurally changed
            // while a chunk is being saved.
            List<TsoDoc> docList = entities.subList(i, i + n > size ? size : i + n);
            docService.adds(docList);
        }
    }
}
