/*
 * Reads a crossing's current signal plan, stages and real-time light state, and stores and
 * retrieves its optimized plans, as MyBatis statements.
 */
package com.telveno.its.dao;

import com.telveno.its.entity.bean.SignalPlan;
import com.telveno.its.entity.bean.SignalstateRt;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface OptimizeMapper {
    /**
     * 求相位信息
     */
    SignalPlan getCurrPlanByLkid(@Param("crossId") String crossId);

    /**
     * 获取相位差
     */
    List<Map<String, Object>> getStagesByLkid(@Param("crossId") String crossId);

    /**
     * 获取红绿灯状态
     */
    SignalstateRt getRtPhaseColorByLkid(@Param("crossId") String crossId);

    /**
     * 历史优化数据
     */
    SignalPlan getOptimizePlanById(@Param("id") String id);
    /**
     * 最新的优化数据
     */
    SignalPlan getLateOptimizePlanByLkid(@Param("crossId") String crossId);

    /**
     * Returns every stored optimized plan for the crossing, possibly as an empty list.
     */
    List<SignalPlan> getOptimizePlansByLkid(@Param("crossId") String crossId);

    /**
     * Binds the plan as item and returns the inserted-row count.
     */
    int addNewOptimizePlan(@Param("item") SignalPlan item);
}
