/*
 * Data access for TsoRoad rows: a batch insert, a query-object select and a select by road name,
 * added to the BaseMapper CRUD.
 */
package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.TsoRoad;
import com.telveno.its.entity.query.TsoRoadQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TsoRoadMapper extends BaseMapper<TsoRoad> {

    int insertRoads(List<TsoRoad> list);

    List<TsoRoad> selectRoads(@Param("query") TsoRoadQuery query);

    List<TsoRoad> selectRoadsByName(@Param("roadName") String roadName);
}
