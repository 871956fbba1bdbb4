package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.TsoArea;
import com.telveno.its.entity.query.TsoAreaQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @description: 区域Mapper
 */

public interface TsoAreaMapper extends BaseMapper<TsoArea> {

    /**
     * 批量插入数据
     * @param tsoAreas
     * @return
     */
    int insertAreas(List<TsoArea> tsoAreas);

    /**
     * 查询区域数据
     * @param query
     * @return
     */
    List<TsoArea> selectAreas(@Param("query") TsoAreaQuery query);

}
