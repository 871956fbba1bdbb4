package com.telveno.its.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 基本信息mapper
 * </p>
 *
 */
@Mapper
public interface BaseInfoMapper {

    /**
     * 新增区域
     */
    int insertAreas(@Param("list") List<Map<String, Object>> list);

    /**
     * 新增区域
     */
    int insertArea(@Param("item") Map<String, Object> item);

    /**
     * 新增监控关系
     */
    int insertGovUnits(@Param("list") List<Map<String, Object>> list);

    /**
     * 新增路口1(已分区)
     */
    int insertCrosses1(@Param("list") List<Map<String, Object>> list);

    /**
     * 新增路口2(未分区)
     */
    int insertCrosses2(@Param("list") List<Map<String, Object>> list);

    /**
     * 新增渠化
     */
    int insertBranches(@Param("list") List<Map<String, Object>> list);

    /**
     * 新增道路
     */
    int insertRoads(@Param("list") List<Map<String, Object>> list);

    /**
     * 新增路段
     */
    int insertRoadSections(@Param("list") List<Map<String, Object>> list);

    /**
     * 新增车道
     */
    int insertLanes(@Param("list") List<Map<String, Object>> list);

    /**
     * 获取路口列表
     */
    List<Map<String, Object>> selectCrosses();

    /**
     * 获取渠化列表
     */
    List<Map<String, Object>> selectBranches(@Param("query") Map<String, Object> query);

    /**
     * 获取车道列表
     */
    List<Map<String, Object>> selectLanes();



}
