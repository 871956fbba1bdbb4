/*
 * Builds the local road-network tables by pulling records from a remote data API through
 * AliyunClient and bulk-inserting them with BaseInfoMapper. init runs the steps in a fixed order:
 * areas, signal crossings, branches, lanes, roads, then road sections. That order matters because
 * branch building consumes the crossing list returned by cross1, and lane building looks lanes up
 * against the branches already stored through selectBranches. Branches are derived by sorting a
 * crossing's entry and exit roads by azimuth and grouping neighbours that lie within the precision
 * threshold. Road and road-section loading each make one API call per road-level code read from
 * the system code table.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.telveno.its.common.SysCodeConst;
import com.telveno.its.config.AliyunConfig;
import com.telveno.its.dao.BaseInfoMapper;
import com.telveno.its.dao.TsoCrossMapper;
import com.telveno.its.entity.SysTCode;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.util.AliyunClient;
import com.telveno.its.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

@Slf4j(topic = "【基础信息 业务实现类】")
@Service
public class BaseInfoService {

    @Resource
    private BaseInfoMapper mapper;
    @Resource
    private TsoCrossMapper crossMapper;
    @Resource
    private SysTCodeService sysTCodeService;
    @Resource
    private AliyunConfig config;

    // 计算相临支路角度差的精度
    private final Integer precision = 5;

    /**
     * @description：全量初始化路网数据
     */
    @Transactional(rollbackFor = Exception.class)
    public String init() {
        // 初始化区划
        area();
        // 初始化信号灯路口
        List<Map<String, Object>> cross1 = cross1();
        // 初始化支路
        List<Map<String, Object>> branches = listBranch(cross1, "inter_id");
        // 初始化车道
        listLane(branches);
        // 初始化道路
        road();
        // 初始化路段
        roadSection();

        // Reaching this line means every step finished inside one transaction that rolls back on
        // any Exception, so a failure in a later step, such as the empty-crossing Assert in
        // listBranch, also undoes the inserts of earlier steps.
        return "初始化成功";
    }

    /**
     * 功能说明：区划信息表
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> area() {
        Map<String, Object> params = new HashMap<>(4);
        // The call is made with no parameters, and the rows go to insertAreas unchanged; a null or
        // empty result skips the insert but is still returned.
        List<Map<String, Object>> result = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getTfcunitInfo", params);
        if (CollectionUtil.isNotEmpty(result)) {
            int n = 0;
            n += mapper.insertAreas(result);
            log.info("导入{}条区域数据", n);
        }
        return result;
    }

    /**
     * 功能说明：警务资源-管辖部门信息表
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> govunit() {
        Map<String, Object> params = new HashMap<>(4);
        List<Map<String, Object>> result = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getGovunitInfo", params);
        if (CollectionUtil.isNotEmpty(result)) {
            // The API may deliver its header row as the first record; that row is recognised by
            // its govunit_id field holding the literal column name and is dropped before the
            // insert.
            Map<String, Object> first = result.get(0);
            // 移除列头数据
            if ("govunit_id".equals(first.get("govunit_id"))) {
                result.remove(0);
            }
            int n = mapper.insertGovUnits(result);
            log.info("导入{}条管辖部门数据", n);
        }
        return result;
    }

    /**
     * 功能说明：交叉点信息表
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> cross1() {
        // Only crossings whose inter_id appears in this fixed list are kept, and every other
        // record from the full fetch is discarded.
        String[] strs = {"0VTLH096FD0", "0VTN0096EB0", "0VTNE096DT0", "0VTOF096D40",
                "0VTPK096BM0", "0VTPO096A90", "0VTQE096970", "0VTQQ0968C0", "0VTR7096710",
                "0VTRP096670", "0VTSH0965D0", "0VTVK096530", "0VTHN0966P0",
                "0VTM90966I0", "0VTO5096720", "0VTPG0967O0", "0VTM00967R0",
                "0VTLO096A10", "0VTNI096500", "0VTIP096B10", "0VTIL0968N0",
                "0VTH20964V0", "0VTH2096450", "0VTHP095PM0", "0VTHP095OL0",
                "0VTRD095PF0", "0VTLL095OM0", "0VTU2095Q80", "0VTS4095US0",
                "0VTNJ095VM0", "0VTJR096AI0", "0VTKK0964T0", "0VTPQ0966C0",
                "0VTQR0965I0", "0VTS60964J0", "0VTTK0964D0", "0VTV80963U0",
                "0VU170963G0", "0VTUV096310", "0VU0P0962I0", "0VTT10960H0",
                "0VTTN0960L0", "0VTUA0960P0", "0VTQA096D80", "0VTLO095J50",
                "0VU1J095VJ0", "0VU2N095UR0", "0VU3V095U40", "0VU4U095TI0",
                "0VU62095T80", "0VU4O0960V0", "0VU6A0960H0", "0VU64096230",
                "0VU6O0961N0", "0VUA1096030", "0VU9G0964S0", "0VUAO0966D0",
                "0VTOS0967D0", "0VTOO096420", "0VTJL0968G0", "0VU0S095R20",
                "0VTLN0969B0", "0VTM9096BS0", "0VTTT0965B0", "0VU180964M0",
                "0VTK9096640"};
        Map<String, Object> params = new HashMap<>(4);
        params.put("fetch_all", true);
        List<Map<String, Object>> result = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getInterInfo", params);
        List<Map<String, Object>> resultNew = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(result)) {
            for (Map<String, Object> stringObjectMap : result) {
                String interId = (String) stringObjectMap.get("inter_id");
                // Arrays.asList is rebuilt for every record and contains is a linear scan, so the
                // filter costs one list scan per fetched record.
                if (Arrays.asList(strs).contains(interId)) {
                    resultNew.add(stringObjectMap);
                }
            }
            // insertCrosses1 is called even when no record matched; when the API result is null or
            // empty, nothing is inserted and an empty list is returned.
            int n = mapper.insertCrosses1(resultNew);
            log.info("导入{}条信号机路口数据", n);
        }

        // The filtered rows feed listBranch in init, which reads inter_id and crossName from each
        // one.
        return resultNew;
    }

    /**
     * 功能说明：交叉点信息表
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> cross2() {
        Map<String, Object> params = new HashMap<>(4);
        // Unlike cross1, no filtering is applied, and init does not call this method.
        List<Map<String, Object>> result = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getRidInfoByPolygon", params);
        if (CollectionUtil.isNotEmpty(result)) {
            int n = mapper.insertCrosses2(result);
            log.info("导入{}条交叉口数据", n);
        }
        return result;
    }

    /**
     * @description：根据小路口列表获取小路口分支信息
     * @param: cross1
     * @return：java.util.List<java.util.Map<java.lang.String,java.lang.Object>>
     */
    private List<Map<String, Object>> listBranch(List<Map<String, Object>> cross1, String key) {
        // An empty crossing list throws IllegalArgumentException, which aborts the enclosing
        // transaction.
        Assert.notEmpty(cross1, "路口数据为空");
        List<Map<String, Object>> branches = new ArrayList<>();
        for (Map<String, Object> cross : cross1) {
            // The id key depends on the caller: inter_id for rows from cross1 and crossId for rows
            // from selectCrosses, while the name is always read from crossName.
            String interId = (String) cross.get(key);
            String interName = (String) cross.get("crossName");
            branches.addAll(branch(interId, interName));
        }
        // The branches of all crossings are inserted in one batch, only after every remote call
        // has returned.
        int count = mapper.insertBranches(branches);
        log.info("导入{}条分支数据", count);

        return branches;
    }

    /**
     * @description：初始化全部路口对应分支数据
     * @return：java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> listBranch() {
        // 获取路口
        List<Map<String, Object>> cross1 = mapper.selectCrosses();
        // Re-derives branches for every crossing already stored locally, without fetching
        // crossings again.
        return listBranch(cross1, "crossId");
    }

    /**
     * @description：初始化制定路口对应分支数据
     * @param: interId
     * @return：java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> branchById(String interId) {
        TsoCross cross = crossMapper.selectById(interId);
        Assert.notNull(cross, "路口不存在");
        List<Map<String, Object>> branches = branch(interId, cross.getCrossName());
        // A crossing whose roads form fewer than two azimuth groups gets an empty list from branch
        // and fails here, before any insert.
        Assert.notEmpty(branches, interId + "当前路口下分支构造数据为空");
        int n = mapper.insertBranches(branches);
        log.info("导入{}条分支道路数据", n);
        return branches;
    }

    /**
     * @description：小路口支路信息
     * @param: interId
     * @return：java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    private List<Map<String, Object>> branch(String interId, String interName) {
        // 返回数据
        List<Map<String, Object>> entitis = new ArrayList<>();
        // 请求参数
        Map<String, Object> params = new HashMap<>(4);
        params.put("inter_id", interId);
        // Each row is one entry or exit road of the crossing, carrying rid, ft_angle, ft_type_no
        // and ft_dir_4_no.
        List<Map<String, Object>> result = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getSigninterRidRltn", params);
        if (CollectionUtil.isNotEmpty(result)) {
            // Maps keys of the form branch plus a counter to the list of road rows grouped under
            // that branch; only the values are used later.
            Map<String, Object> branch = new HashMap<>(4);
            // 按方位角排序进出口道
            Collections.sort(result, Comparator.comparing(o -> Double.valueOf(o.get("ft_angle").toString())));
            // 分支序号
            int j = 0;
            // Walks adjacent pairs of the azimuth-sorted rows, and a gap larger than precision (5
            // degrees) between neighbours starts a new group. For angles 10, 12, 95, 97, 190: rows
            // 10 and 12 form the first group, the 83-degree gap opens a second group for 95 and
            // 97, and on the last pair the 93-degree gap stores 190 alone under a further key.
            // With only one row the loop never runs, and no branch is produced.
            for (int i = 0; i < result.size() - 1; i++) {
                Map<String, Object> item = result.get(i);
                Map<String, Object> nextItem = result.get(i + 1);
                // ft_angle must arrive as a BigDecimal here, whereas the sort above reads it
                // through toString and so accepts any numeric type.
                BigDecimal angleValue = (BigDecimal) item.get("ft_angle");
                BigDecimal nextAngleValue = (BigDecimal) nextItem.get("ft_angle");
                float angle = angleValue.floatValue();
                float nextAngle = nextAngleValue.floatValue();

                List<Map<String, Object>> rids = new ArrayList<>();
                // key is taken before j can be incremented, so the current item always joins the
                // group that was open before the gap.
                String key = "branch" + j;
                if (branch.containsKey(key)) {
                    rids = (List<Map<String, Object>>) branch.get(key);
                }
                // 找到分支
                if (((nextAngle - angle) > precision)) {
                    j++;
                }

                rids.add(item);

                // 最后一个元素单独判断是否需要添加
                if (i == result.size() - 2) {
                    if (((nextAngle - angle) > precision)) {
                        j++;
                        branch.put("branch" + j, Arrays.asList(nextItem));
                    } else {
                        rids.add(nextItem);
                    }
                }

                branch.put(key, rids);
            }

            // At least two groups are required; a crossing whose roads all fall into one group
            // yields no branches.
            if (branch.values().size() > 1) {
                for (Object value : branch.values()) {
                    Map<String, Object> entity = new HashMap<>();
                    List<Map<String, Object>> rids = (List<Map<String, Object>>) value;
                    // The first row, the one with the smallest azimuth in the group, supplies the
                    // direction and angle for the whole branch.
                    Map<String, Object> first = rids.get(0);
                    for (Map<String, Object> item : rids) {
                        // 1-进口道，其他-出口道
                        Integer fx = (Integer) item.get("ft_type_no");
                        // When a group holds several entry roads or several exit roads, each later
                        // one in azimuth order overwrites the earlier, so each branch keeps one
                        // rid of each kind.
                        entity.put(1 == fx ? "entryRoad" : "exitRoad", item.get("rid"));
                    }
                    Integer dir = (Integer) first.get("ft_dir_4_no");
                    // deflectAngle is the rounded azimuth minus the nominal bearing of the
                    // four-way direction: north 0, east 90, south 180, west 270. For north, angles
                    // above 315 are first lowered by 360, so 350 becomes -10 while 20 stays 20. A
                    // dir outside 1 to 4 leaves the angle unchanged and the name just 分支.
                    int angle = Math.round(Float.valueOf(first.get("ft_angle").toString()));
                    String name = "";
                    if (dir == 1) {
                        angle -= angle > 315 ? 360 : 0;
                        name = "北";
                    } else if (dir == 2) {
                        angle -= 90;
                        name = "东";
                    } else if (dir == 3) {
                        angle -= 180;
                        name = "南";
                    } else if (dir == 4) {
                        angle -= 270;
                        name = "西";
                    }
                    name += "分支";
                    entity.put("deflectAngle", angle);
                    entity.put("direction", dir.toString());
                    entity.put("crossId", interId);
                    // branchId is freshly generated, so re-running branch creation for the same
                    // crossing produces new ids.
                    entity.put("branchId", NumberUtils.uuid());
                    entity.put("branchName", name);

                    entitis.add(entity);
                }
            }
        }

        return entitis;
    }

    /**
     * @description：获取指定路口的车道信息
     * @param: interId
     * @return：java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> laneById(String interId) {
        List<Map<String, Object>> lanes = lane(interId);
        // An empty lane list throws before the insert, and that includes the case where no lane
        // matched a stored branch.
        Assert.notEmpty(lanes, interId + "当前路口下车道构造数据为空");
        int n = mapper.insertLanes(lanes);
        log.info("导入{}条车道数据", n);

        return lanes;
    }

    /**
     * @description：获取指定路口的车道与支路对应关系
     * @param: interId
     * @return：java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    private List<Map<String, Object>> lane(String interId) {
        List<Map<String, Object>> lanes = new ArrayList<>();
        // 请求参数
        Map<String, Object> params = new HashMap<>(4);
        params.put("inter_id", interId);
        // Each row is one lane, and it is attached to a stored branch looked up by crossing, rid
        // and ft_type_no, so the branches must already be inserted before this runs.
        List<Map<String, Object>> result = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getInterLaneRltn", params);
        if (CollectionUtil.isNotEmpty(result)) {
            for (Map<String, Object> map : result) {
                Integer typeNo = (Integer) map.get("ft_type_no");
                String laneId = (String) map.get("lane_id");
                String laneNo = (String) map.get("lane_no");
                String rid = (String) map.get("rid");
                // 逗号分隔的转向编号
                String turnDirNoList = (String) map.get("turn_dir_no_list");

                Map<String, Object> query = new HashMap<>(4);
                query.put("typeNo", typeNo);
                query.put("rid", rid);
                query.put("crossId", interId);
                List<Map<String, Object>> branches = mapper.selectBranches(query);
                // Lanes with no matching branch are skipped; when several branches match, the
                // first one returned is used.
                if (CollectionUtil.isNotEmpty(branches)) {
                    Map<String, Object> branch = branches.get(0);
                    Map<String, Object> lane = new HashMap<>(8);
                    lane.put("laneId", laneId);
                    lane.put("crossId", interId);
                    lane.put("branchId", branch.get("branchId"));
                    // turning holds the five-character flag string from str2Binary, or -1.
                    lane.put("turning", str2Binary(turnDirNoList));
                    lane.put("laneNo", laneNo);
                    lane.put("typeNo", typeNo);
                    lanes.add(lane);
                }
            }
        }

        return lanes;
    }

    /**
     * @description：获取车道数据
     * @return：java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> listLane() {
        // Passes no filter to selectBranches, and only each returned row's crossId is used
        // afterwards.
        List<Map<String, Object>> branches = mapper.selectBranches(null);
        return listLane(branches);
    }

    /**
     * @description：获取车道数据
     * @param: branches
     * @return：java.util.List<java.util.Map<java.lang.String, java.lang.Object>>
     */
    private List<Map<String, Object>> listLane(List<Map<String, Object>> branches) {
        List<Map<String, Object>> lanes = new ArrayList<>();
        // 去重
        Set<String> interIdSet = new HashSet<>();
        for (Map<String, Object> branch : branches) {
            String interId = (String) branch.get("crossId");
            interIdSet.add(interId);
        }
        List<String> interIds = new ArrayList<>(interIdSet);
        // Crossing ids are processed in sorted order, one lane call per distinct crossing.
        Collections.sort(interIds);
        int count = 0;
        int size = interIds.size();
        for (int i = 0; i < size; i++) {
            lanes.addAll(lane(interIds.get(i)));
            // 批次导入
            if (i > 0 && i % 300 == 0 || (size - 1) == i) {
                count += mapper.insertLanes(lanes);
                log.info("车道同步进度=====count:{},index:{}", count, i);
                lanes.clear();
            }
        }
        log.info("导入{}条车道数据", count);

        return lanes;
    }

    /**
     * @description：将逗号分隔的转向编号转换为5位标志串，编号n对应从右数第n+1位
     * @param: listStr
     * @return：java.lang.String
     */
    private String str2Binary(String listStr) {
        String binary = "-1";
        if (StrUtil.isBlank(listStr) || "-1".equals(listStr)) {
            return binary;
        }
        String[] split = listStr.split(",");
        if (split.length > 0) {
            String[] nums = {"0", "0", "0", "0", "0"};
            for (String s : split) {
                Integer n = Integer.valueOf(s);
                // A code above 4 would point left of position 0, so the whole result falls back to
                // -1. For example, 0,2 sets positions 4 and 2, giving 00101. A negative code
                // throws ArrayIndexOutOfBoundsException, a non-numeric one throws
                // NumberFormatException, and a repeated code just sets the same flag again.
                if ((nums.length - n - 1) < 0) {
                    return binary;
                }
                nums[nums.length - n - 1] = "1";
            }
            binary = StrUtil.join("", nums);
        }

        return binary;
    }

    /**
     * 功能说明：获取道路基本信息表，
     * 程序逻辑：通过查询系统代码表获取道路等级，根据道路等级获取道路数据
     */
    @Transactional(rollbackFor = Exception.class)
    public int road() {
        Map<String, Object> params = new HashMap<>(4);
        // One API call is made per road-level code in the DLDJ system code list; an empty list
        // makes no calls and returns 0.
        List<SysTCode> dldj = sysTCodeService.getSysCodeDetail(SysCodeConst.CACHE_CODE.DLDJ.getKey());
        int count = 0;
        for (SysTCode sysTCode : dldj) {
            String code = sysTCode.getCode();
            // The same params map is reused, and each put replaces the previous road_level.
            params.put("road_level", code);
            List<Map<String, Object>> result = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getRoadInfo", params);
            if (CollectionUtil.isNotEmpty(result)) {
                // count sums the insert counts returned by the mapper.
                count += mapper.insertRoads(result);
            }
        }
        log.info("导入{}条道路数据", count);

        return count;
    }

    /**
     * 功能说明：获取路段信息表
     * 程序逻辑：通过查询系统代码表获取道路等级，根据道路等级获取路段数据
     */
    @Transactional(rollbackFor = Exception.class)
    public Integer roadSection() {
        Map<String, Object> params = new HashMap<>(4);
        List<SysTCode> dldj = sysTCodeService.getSysCodeDetail(SysCodeConst.CACHE_CODE.DLDJ.getKey());
        int count = 0;
        for (SysTCode sysTCode : dldj) {
            String code = sysTCode.getCode();
            params.put("road_level", code);
            List<Map<String, Object>> result = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getCityAllRidInfo", params);
            if (CollectionUtil.isNotEmpty(result)) {
                // Here count is the number of fetched rows, not the mapper's insert count as in
                // road.
                count += result.size();
                // When the result's string form exceeds 10,000,000 characters, rows are inserted
                // in chunks: the first chunk flushes at index 500 (501 rows), later chunks every
                // 500 rows, and the remainder at the last index.
                if (result.toString().length() > 10000000) {
                    List<Map<String, Object>> temp = new ArrayList<>();
                    for (int i = 0; i < result.size(); i++) {
                        temp.add(result.get(i));
                        if (((i > 0 && i % 500 == 0) || (i == result.size() - 1))) {
                            mapper.insertRoadSections(temp);
                            temp.clear();
                        }
                    }
                } else {
                    mapper.insertRoadSections(result);
                }
            }
        }
        log.info("导入{}条路段数据", count);
        return count;
    }
}
