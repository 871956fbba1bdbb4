/*
 * Manages trunk lines, which store their crossings and road sections as comma-separated id
 * strings, and expands those strings into ordered entity lists. findById and selectTrunkLines pass
 * each row through wrapList. wrapList loads crossings and sections in the stored order, totals
 * section length, and hands each crossing the sections leading to it from the previous crossing;
 * other services read these lists. The remaining methods derive data from the id strings: the
 * union of all crossing ids, travel speed and time per line, section rows, and week-over-week
 * travel-time statistics through IndexMapper.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;

import com.telveno.its.aspect.SortAop;
import com.telveno.its.dao.IndexMapper;
import com.telveno.its.dao.RoadSectionMapper;
import com.telveno.its.dao.TrunkLineMapper;
import com.telveno.its.dao.TsoCrossMapper;
import com.telveno.its.entity.RoadSection;
import com.telveno.its.entity.TrunkLine;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.entity.query.TrunkLineQuery;
import com.telveno.its.service.BaseService;
import com.telveno.its.util.NumberUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TrunkLineService implements BaseService<TrunkLineMapper, TrunkLine> {

    @Resource
    private TrunkLineMapper mapper;

    @Resource
    private TsoCrossMapper crossMapper;
    @Resource
    private RoadSectionMapper roadSectionMapper;
    @Resource
    private IndexMapper indexMapper;

    @Override
    public TrunkLineMapper getMapper() {
        return mapper;
    }

    /**
     * Inserts the whole list in one mapper call; any exception rolls the transaction back.
     */
    @Transactional(rollbackFor = Exception.class)
    public int adds(List<TrunkLine> list) {
        return mapper.insertTrunkLines(list);
    }

    @Override
    public TrunkLine findById(String id) {
        TrunkLine trunkLine = mapper.selectById(id);
        return wrapList(trunkLine);
    }

    private TrunkLine wrapList(TrunkLine trunkLine) {
        // Returns null unchanged; otherwise mutates and returns the same instance.
        if (trunkLine == null) return trunkLine;
        String crossIds = trunkLine.getCrossIds();
        List<TsoCross> crossList = new ArrayList<>();
        if (StrUtil.isNotBlank(crossIds)) {
            String[] lkids = crossIds.split(",");
            crossList = crossMapper.selectBatchIds(Arrays.asList(lkids));
            // The re-sort restores the order of the stored string, whatever order the batch query
            // returns; for example, "c3,c1" puts c3 first.
            crossList.sort(Comparator.comparingInt(c -> Arrays.asList(lkids).indexOf(c.getId())));
            trunkLine.setCrossList(crossList);
        }

        String roadSectionIds = trunkLine.getRoadSectionIds();
        Double totalLength = 0.0;
        List<RoadSection> roadSectionList = new ArrayList<>();
        if (StrUtil.isNotBlank(roadSectionIds)) {
            String[] rids = roadSectionIds.split(",");
            roadSectionList = roadSectionMapper.selectBatchIds(Arrays.asList(rids));
            // Sections get the same re-sort, by rid, so the summing and the walk below follow the
            // stored order.
            roadSectionList.sort(Comparator.comparingInt(s -> Arrays.asList(rids).indexOf(s.getRid())));

            //计算道路长度
            for (RoadSection roadSection : roadSectionList) {
                totalLength += roadSection.getRidLen();
            }
        }
        // Set even without sections, so totalLength is 0.0 rather than null in that case.
        trunkLine.setTotalLength(totalLength);

        //设置每个路口所对应的路段
        if (CollectionUtil.isNotEmpty(crossList)) {
            RoadSection roadSection;
            String startCrossId;
            String endCrossId;
            int j = 0;
            int size = roadSectionList.size();
            int n = crossList.size();
            for (int i = 1; i < n; i++) {
                TsoCross cross = crossList.get(i);
                String lkid = cross.getId();
                String preLkid = crossList.get(i - 1).getId();
                List<RoadSection> entities = new ArrayList<>();
                // Once every section is used, the remaining pairs get none.
                if (j < size) {
                    boolean hasRoadSection = false;
                    do {
                        roadSection = roadSectionList.get(j);
                        startCrossId = roadSection.getStartCrossId();
                        endCrossId = roadSection.getEndCrossId();
                        if (!hasRoadSection) {
                            hasRoadSection = startCrossId.equals(preLkid);
                        }
                        if (hasRoadSection) {
                            entities.add(roadSection);
                        }
                        // Breaking before j++ means the next pair re-checks this section; it is
                        // taken again only if it also starts at the new previous crossing.
                        if (endCrossId.equals(lkid)) {
                            break;
                        }
                        j++;
                    } while (j < size);
                }
                cross.setRoadSections(entities);
            }
        }
        // Guarantees a non-null crossing list, empty when the line has no crossing ids;
        // TrunkLinePlanService relies on this.
        trunkLine.setCrossList(crossList);
        return trunkLine;
    }

    @SortAop(typeClass = TrunkLine.class)
    public List<TrunkLine> selectTrunkLines(@Nullable TrunkLineQuery query) {
        List<TrunkLine> trunkLines = mapper.selectTrunkLines(query);
        if (CollectionUtil.isNotEmpty(trunkLines)) {
            for (TrunkLine trunkLine : trunkLines) {
                wrapList(trunkLine);
            }
        }
        return trunkLines;
    }

    @SortAop(typeClass = TrunkLine.class)
    public PageInfo<TrunkLine> selectTrunkLinesByPage(int pageNum, int pageSize, @Nullable TrunkLineQuery query) {
        // PageHelper pages the first query run after startPage, here mapper.selectTrunkLines; the
        // wrapList queries that follow are not paged.
        return PageHelper.startPage(pageNum, pageSize).doSelectPageInfo(() -> selectTrunkLines(query));
    }

    /**
     * Merges all lines' crossing id strings into a set, skipping blanks and duplicates: "a,b" and
     * "b,,c" give a, b and c in no fixed order.
     */
    public List<String> selectLkids() {
        List<String> lkidStrs = mapper.selectLkids();
        Set<String> lkidSet = new HashSet<>();
        for (String lkidStr : lkidStrs) {
            if (StrUtil.isNotBlank(lkidStr)) {
                String[] split = lkidStr.split(",");
                for (String lkid : split) {
                    if (StrUtil.isNotBlank(lkid)) {
                        lkidSet.add(lkid);
                    }
                }
            }
        }
        return new ArrayList<String>(lkidSet);
    }

    /**
     * 获取gxlist
     */
    public List<Map<String, Object>> getList() {
        List<Map<String, Object>> trunkLinelist = mapper.getList();
        //获取旅行时间 速度甚至各一个指标
        if (CollectionUtil.isNotEmpty(trunkLinelist)) {
            for (int i = 0; i < trunkLinelist.size(); i++) {
                Map<String, Object> trunkLine = trunkLinelist.get(i);
                String rids = (String)trunkLine.get("rid");
                // rid must be a String and total_length a Double in each row, since both are cast
                // directly. Dividing length by 1000 and, below, seconds by 3600 gives km per hour.
                // Example: 3000 and 360 s give 3 / 0.1 = 30 and a travelTime of 6 minutes.
                Double totalLength = ((Double)trunkLine.get("total_length"))/1000;
                List<String> ridList = Arrays.asList(rids.split(","));
                //根据rids判断查询几个
                double sumTravelTime = indexMapper.getSumTravelTime(ridList,ridList.size());
                double tranHour=sumTravelTime/3600;
                // A zero travel time yields speed 0.0 instead of dividing by zero.
                if(sumTravelTime>0) {
                    trunkLine.put("travelSpeed",NumberUtils.parseDouble(totalLength / tranHour, 2));
                }else{
                    trunkLine.put("travelSpeed",0.0);
                }
                trunkLine.put("travelTime",NumberUtils.parseDouble(sumTravelTime/60, 2));
            }
        }
        return trunkLinelist;
    }

    public List<Map<String, Object>> getRoadSectionListByGxid(String gxid) {
        // Uses the raw row, skipping wrapList's crossing and section loading.
        TrunkLine trunkLine = mapper.selectById(gxid);
        List<String> ridList = new ArrayList<String>();
        // When the trunk line or its sections are missing, an empty id list with size 0 is passed.
        if(null!=trunkLine && StrUtil.isNotBlank(trunkLine.getRoadSectionIds())) {
            String[] rids = trunkLine.getRoadSectionIds().split(",");
            ridList = Arrays.asList(rids);
        }
        return mapper.getRoadSectionListByGxid(ridList,ridList.size());
    }

    public Map<String, Object> getTravelTimeStats(String id) {
        // Also reads the raw row without wrapList; only the section id string is needed.
        TrunkLine trunkLine = mapper.selectById(id);
        // 干线不存在或没有路段时，按无路段统计
        String roadSectionIds = null == trunkLine ? null : trunkLine.getRoadSectionIds();

        List<String> ids = StrUtil.isBlank(roadSectionIds) ? new ArrayList<>() : Arrays.asList(roadSectionIds.split(","));
        Map<String, Object> map = new HashMap<>();
        //当前路段旅行时间上周同期
        double nowTravelTimeWows = indexMapper.getNowTravelTimeWows(ids);
        map.put("nowWow", nowTravelTimeWows);

        //当前路段旅行时间
        List<Map<String, Object>> nowData = indexMapper.getNowTravelTimeStats(ids);
        map.put("nowData", nowData);
        //上周同期路段旅行时间上上周同期
        double prevTravelTimeWows = indexMapper.getPrevTravelTimeWows(ids);
        map.put("prevWow", prevTravelTimeWows);

        //上周同期路段旅行时间
        List<Map<String, Object>> prevData = indexMapper.getPrevTravelTimeStats(ids);
        map.put("prevData", prevData);

        // Unlike TrunkLineDiagnoseService, a non-positive previous total gives an Integer 0 rather
        // than 100.0. Example: now 330 and prev 300 give 10.
        if (prevTravelTimeWows > 0) {
            map.put("wowPercent",NumberUtils.parseDouble((100.0 * (nowTravelTimeWows - prevTravelTimeWows) / prevTravelTimeWows),2));
        }else{
            map.put("wowPercent",0);
        }
        return map;
    }
}
