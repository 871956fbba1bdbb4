/*
 * Data access for TsoLane rows: a batch insert and two selects beside the generic BaseMapper CRUD.
 */
package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.TsoLane;
import com.telveno.its.entity.query.TsoLaneQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TsoLaneMapper extends BaseMapper<TsoLane> {

    /**
     * With one unannotated List argument, MyBatis exposes it to the statement under the name list.
     */
    int insertLanes(List<TsoLane> list);

    /**
     * 查询转向
     * @param branchId
     * @return
     */
    List<String> selectTurnByBranchId(String branchId);

    List<TsoLane> selectLanes(@Param("query") TsoLaneQuery query);

}
