/*
 * Spring service that hands BaseService its GovunitInfoMapper and adds a bulk insert of
 * government-area rows.
 */
package com.telveno.its.service.impl;

import com.telveno.its.dao.GovunitInfoMapper;
import com.telveno.its.entity.GovunitInfo;
import com.telveno.its.service.BaseService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 政务区域操作 业务层
 *
 */
@Service
public class GovUnitInfoService implements BaseService<GovunitInfoMapper, GovunitInfo> {

    @Resource
    private GovunitInfoMapper mapper;

    @Override
    public GovunitInfoMapper getMapper() {
        return mapper;
    }

    /**
     * 批量添加政务区域
     *
     * @param list 政务区域信息
     */
    @Transactional(rollbackFor = Exception.class)
    public int addList(List<Map<String, Object>> list) {
        // Inserts every row in one mapper call, inside a transaction rolled back on any Exception.
        // It returns what insertGovUnitInfoList returns.
        return mapper.insertGovUnitInfoList(list);
    }
}
