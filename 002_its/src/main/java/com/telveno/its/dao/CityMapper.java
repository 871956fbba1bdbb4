package com.telveno.its.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 城市大脑avenue数据接口
 * </p>
 *
 */
public interface CityMapper {

    /**
     * 批量新增路口区域指标
     */
    int insertJamIndexs(@Param("list") List<Map<String, Object>> list);

    /**
     * 获取区域拥堵指数
     */
    double getLateJamIndex(@Param("subAreaId") String subAreaId);

    /**
     * 获取当天拥堵指数变化列表
     */
    List<Map<String, Object>> getTodayJamIndexs(@Param("subAreaId") String subAreaId);

    /**
     * 获取前一天拥堵指数变化列表
     */
    List<Map<String, Object>> getPrevJamIndexs(@Param("subAreaId") String subAreaId);

    /**
     * 获取今日拥堵指数环比
     */
    double getTodayJamIndexWow(@Param("subAreaId") String subAreaId);

    /**
     * 获取前一日拥堵指数环比
     */
    double getPrevJamIndexWow(@Param("subAreaId") String subAreaId);

    /**
     * 插入小时数据
     */
    int callSubAreaJamIndexHour();
}
