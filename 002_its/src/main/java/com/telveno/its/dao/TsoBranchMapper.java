/*
 * Data access for TsoBranch rows: generic CRUD comes from the MyBatis-Plus BaseMapper, and each
 * added method is bound by its name to a MyBatis mapped statement.
 */
package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.TsoBranch;
import com.telveno.its.entity.query.TsoBranchQuery;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * @description: 路口的通道组Mapper
 */

public interface TsoBranchMapper extends BaseMapper<TsoBranch> {

    /**
     * 批量插入数据
     * @param list
     * @return
     */
    int insertBranches(List<TsoBranch> list);

    /**
     * 查询数据
     * @param query
     * @return
     */
    List<TsoBranch> selectBranches(@Param("query") TsoBranchQuery query);

    /**
     * 根据路口ID查询查询通道组ID
     * @param crossId
     * @return
     */
    List<String> selectFridsByCrossId(@Param("crossId") String crossId);

    /**
     * Takes no filter argument and returns whole TsoBranch objects, unlike selectFzdlidRidlens
     * below, which returns one column-to-value map per row.
     */
    List<TsoBranch> selectBranchRids();

    /**
     * 查询通道组所对应的道路
     * @return
     */
    List<Map<String, Object>> selectFzdlidRidlens();
}
