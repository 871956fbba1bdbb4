/*
 * Generic MyBatis-Plus CRUD for RoadSection, plus a query that returns section ids and names as
 * maps.
 */
package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.RoadSection;

import java.util.List;
import java.util.Map;

public interface RoadSectionMapper extends BaseMapper<RoadSection> {
    /**
     * 获取路段ID及名称
     */
    List<Map<String, Object>> getRoadSecIdAndName();
}
