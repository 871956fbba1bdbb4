package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.TrunkLine;
import com.telveno.its.entity.query.TrunkLineQuery;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * @description: 干线Mapper
 */

public interface TrunkLineMapper extends BaseMapper<TrunkLine> {

    /**
     * 批数据插入
     * @param trunkLines
     * @return
     */
    int insertTrunkLines(List<TrunkLine> trunkLines);

    /**
     * 查询干线数据
     * @param query
     * @return
     */
    List<TrunkLine> selectTrunkLines(@Param("query") TrunkLineQuery query);

    /**
     * 查询干线编号
     * @return
     */
    List<String> selectLkids();

    /**
     * 查询干线数据名称
     * @return
     */
    List<Map<String,Object>> getList();

    /**
     * 查询干线关联路段
     * @param gxid
     * @param num
     * @return
     */
    List<Map<String,Object>> getRoadSectionListByGxid(@Param("list") List<String> gxid, @Param("num") Integer num);
}
