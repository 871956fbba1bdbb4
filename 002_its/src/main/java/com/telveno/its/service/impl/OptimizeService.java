/*
 * Serves signal optimization data for a crossing. Plans are read through OptimizeMapper, and
 * formatPlan turns their programInfos JSON into SignalProgram lists; new plans go the other way
 * and are serialized before insert. optimizationByLkid takes the crossing's canalization from
 * TsoCrossService and attaches per-branch overflow, flow and queue figures from IndexMapper. Two
 * methods forward a crossing id to the Aliyun data API together with the ctlregion1 task id from
 * TaskProperties.
 */
package com.telveno.its.service.impl;

import com.alibaba.fastjson.JSON;
import com.telveno.its.config.TaskProperties;
import com.telveno.its.dao.IndexMapper;
import com.telveno.its.dao.OptimizeMapper;
import com.telveno.its.dao.TsoBranchMapper;
import com.telveno.its.entity.bean.BranchExtend;
import com.telveno.its.entity.bean.Canalization;
import com.telveno.its.entity.bean.SignalPlan;
import com.telveno.its.entity.bean.SignalProgram;
import com.telveno.its.entity.bean.SignalstateRt;
import com.telveno.its.util.AliyunClient;
import com.telveno.its.util.NumberUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class OptimizeService {
    @Resource
    private TaskProperties properties;
    @Resource
    private TsoCrossService crossService;
    @Resource
    private IndexMapper indexMapper;
    @Resource
    private TsoBranchMapper branchMapper;
    @Resource
    private RedisService<Object> redisService;
    @Resource
    private OptimizeMapper mapper;
    /**
     * Turn keys in the order of turn_dir_no 1, 2 and 3.
     */
    private static final String[] zxList = {"left", "straight", "right"};

    /**
     * Calls the offline multi-time control region endpoint in the online environment and returns
     * whatever AliyunClient.dataGet gives back.
     */
    public Object ctlregionOfflineMultiTimeByTaskId(String interId) {
        Map<String, Object> querys = new HashMap<>();
        querys.put("inter_id", interId);
        querys.put("env", "online");
        querys.put("task_id", properties.getCtlregion1());
        return AliyunClient.dataGet("/doe/api/call/ctlregionOfflineMultiTimeByTaskId", querys);
    }

    public Object ctlregionRealTimeByTaskIdV2(String interId) {
        Map<String, Object> querys = new HashMap<>();
        querys.put("inter_id", interId);
        querys.put("env", "online");
        querys.put("task_id", properties.getCtlregion1());
        return AliyunClient.dataGet("/doe/api/call/ctlregionRealTimeByTaskIdV2", querys);
    }

    public SignalPlan currentPlanByLkid(String crossId) {
        SignalPlan plan = mapper.getCurrPlanByLkid(crossId);
        return formatPlan(plan);
    }

    /**
     * Replaces the raw programInfos JSON with a parsed programs list and clears the string so it
     * is not returned twice. A null plan yields null, and so does JSON that fails to parse, the
     * latter with a console message.
     */
    private SignalPlan formatPlan(SignalPlan plan) {
        if (null == plan) {
            return null;
        }
        String programInfos = plan.getProgramInfos();
        try {
            List<SignalProgram> programs = JSON.parseArray(programInfos, SignalProgram.class);
            plan.setPrograms(programs);
            plan.setProgramInfos(null);
        } catch (Exception e) {
            System.out.println("json转换失败");
            plan = null;
        }
        return plan;
    }

    /**
     * Returns null when the crossing has no canalization. For each branch, idx holds ylzs (the
     * crossing's overflow), ll (flow) and pdcd (queue length). The ll and pdcd maps are keyed
     * left, straight and right from turn_dir_no 1, 2 and 3; other codes are skipped, and a
     * repeated code keeps the last row. The crossing-level index is queried again for every branch
     * and must not be null.
     */
    public Canalization optimizationByLkid(String lkid) {
        //渠化
        Canalization canalization = crossService.selectCanalization(lkid);
        if (null == canalization) return null;
        List<BranchExtend> branches = canalization.getBranches();
        //临时填充其他数据
        for (BranchExtend branch : branches) {
            Map<String, Object> idxMap = new HashMap<>();
            //总溢流指标
            Map<String, Object> indexByCrossId = indexMapper.findIndexByCrossId(lkid);
            idxMap.put("ylzs", indexByCrossId.get("overflow"));

            List<Map<String, Object>> maps = indexMapper.selectTurnListByFzdlid(lkid, branch.getBranchId());
            //按转向分组数据
            Map<String, Object> llIdx = new HashMap<>();
            Map<String, Object> pdcdIdx = new HashMap<>();
            for (Map<String, Object> map : maps) {
                Object queueLen = map.get("queue_len");
                Object flow = map.get("flow");
                String turnDirNo = (String) map.get("turn_dir_no");
                if ("1".equals(turnDirNo)) {//左
                    pdcdIdx.put(zxList[0], queueLen);
                    llIdx.put(zxList[0], flow);
                } else if ("2".equals(turnDirNo)) {
                    pdcdIdx.put(zxList[1], queueLen);
                    llIdx.put(zxList[1], flow);
                } else if ("3".equals(turnDirNo)) {
                    pdcdIdx.put(zxList[2], queueLen);
                    llIdx.put(zxList[2], flow);
                }
            }
            idxMap.put("ll", llIdx);
            idxMap.put("pdcd", pdcdIdx);
            branch.setIdx(idxMap);
        }
        return canalization;
    }

    public SignalPlan getOptimizePlanById(String id) {
        SignalPlan plan = mapper.getOptimizePlanById(id);
        return formatPlan(plan);
    }

    public List<SignalPlan> getOptimizePlansByLkid(String crossId) {
        return mapper.getOptimizePlansByLkid(crossId);
    }

    /**
     * Prefers the latest optimized plan and falls back to the current running plan. The caller
     * gets null only when neither plan exists or parsing fails.
     */
    public SignalPlan getLateOptimizePlanByLkid(String crossId) {
        //最近优化方案
        SignalPlan plan = mapper.getLateOptimizePlanByLkid(crossId);
        if (null == plan) {
            //获取当前方案
            plan = mapper.getCurrPlanByLkid(crossId);
        }
        return formatPlan(plan);
    }

    /**
     * Programs must be non-empty, or the Assert throws. Assigns a fresh uuid and the crossing id,
     * then stores the programs as JSON in programInfos. Returns the id only when the insert
     * reports at least one row; a serialization failure or no inserted row gives null.
     */
    public String addNewOptimizePlanByLkid(String crossId, SignalPlan plan) {
        List<SignalProgram> programs = plan.getPrograms();
        Assert.notEmpty(programs, "方案集合不能为空");
        String id = NumberUtils.uuid();
        plan.setId(id);
        plan.setCrossId(crossId);
        try {
            plan.setProgramInfos(JSON.toJSONString(programs));
        } catch (Exception e) {
            return null;
        }
        int i = mapper.addNewOptimizePlan(plan);
        return i > 0 ? id : null;
    }

    public List<Map<String, Object>> getStagesByLkid(String crossId) {
        return mapper.getStagesByLkid(crossId);
    }

    public SignalstateRt getRtPhaseColorByLkid(String crossId) {
        return mapper.getRtPhaseColorByLkid(crossId);
    }
}
