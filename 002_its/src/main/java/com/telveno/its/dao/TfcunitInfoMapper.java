package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.TfcunitInfo;
import com.telveno.its.entity.query.TfcunitInfoQuery;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * @description: 交通单位Mapper
 */

public interface TfcunitInfoMapper extends BaseMapper<TfcunitInfo> {

    /**
     * 批量插入交通单位数据
     * @param list
     * @return
     */
    int insertTfcunitInfoList(List<Map<String, Object>> list);

    /**
     * 批量插入数据
     * @param tfcunitInfos
     * @return
     */
    int insertTfcunitInfos(List<TfcunitInfo> tfcunitInfos);

    /**
     * 查询数据
     * @param query
     * @return
     */
    List<TfcunitInfo> selectTfcunits(@Param("query") TfcunitInfoQuery query);
}
