/*
 * Data access for TsoCustomArea rows, adding one filtered select to the generic CRUD inherited
 * from the MyBatis-Plus BaseMapper.
 */
package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.TsoCustomArea;
import com.telveno.its.entity.query.TsoCustomAreaQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface TsoCustomAreaMapper extends BaseMapper<TsoCustomArea> {

    /**
     * 查询自定义区域数据
     * @param query
     * @return
     */
    List<TsoCustomArea> selectTsoCustomAreas(@Param("query") TsoCustomAreaQuery query);


}
