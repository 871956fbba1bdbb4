/*
 * Data access for TsoCross rows: the inherited BaseMapper covers generic CRUD, while the added
 * methods return entities, column-to-value maps or a Canalization bean, depending on the statement
 * each is bound to.
 */
package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.entity.bean.Canalization;
import com.telveno.its.entity.query.TsoCrossQuery;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * @description: 路口Mapper
 */

public interface TsoCrossMapper extends BaseMapper<TsoCross> {

    /**
     * 批量插入数据
     * @param list
     * @return
     */
    int insertTsoCrosses(List<TsoCross> list);

    List<TsoCross> selectTsoCrosses(@Param("query") TsoCrossQuery query);

    /**
     * 根据路口ID查询路口数据
     * @param crossId
     * @return
     */
    Map<String,Object> selectCrossAndIndexById(@Param("crossId") String crossId);

    /**
     * Takes no argument; each map in the list holds one row keyed by column name or alias.
     */
    List<Map<String,Object>> selectCrossAndIndex();

    /**
     * 查询渠化
     * @param crossId
     * @return
     */
    Canalization selectCanalization(@Param("id") String crossId);

    /**
     * 根据路口名称模糊查询数据
     * @param name
     * @return
     */
    List<Map<String,Object>> selectCrossRoadsByName(@Param("name") String name);
}
