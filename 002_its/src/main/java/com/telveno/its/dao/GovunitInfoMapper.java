/*
 * Adds a list-of-maps batch insert to the generic MyBatis-Plus CRUD mapper for GovunitInfo.
 */
package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.GovunitInfo;

import java.util.List;
import java.util.Map;

public interface GovunitInfoMapper extends BaseMapper<GovunitInfo> {
    int insertGovUnitInfoList(List<Map<String, Object>> list);
}
