/*
 * Manages traffic unit records: bulk inserts from maps or from entities, and queries that can
 * filter by an optional TfcunitInfoQuery and carry the SortAop annotation.
 */
package com.telveno.its.service.impl;

import com.telveno.its.aspect.SortAop;
import com.telveno.its.dao.TfcunitInfoMapper;
import com.telveno.its.entity.TfcunitInfo;
import com.telveno.its.entity.query.TfcunitInfoQuery;
import com.telveno.its.service.BaseService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;

@Service
public class TfcunitInfoService implements BaseService<TfcunitInfoMapper, TfcunitInfo> {
    @Resource
    private TfcunitInfoMapper mapper;

    @Override
    public TfcunitInfoMapper getMapper() {
        return mapper;
    }

    public int addList(List<Map<String, Object>> list) {
        return mapper.insertTfcunitInfoList(list);
    }

    public int adds(List<TfcunitInfo> list) {
        return mapper.insertTfcunitInfos(list);
    }

    @SortAop(typeClass = TfcunitInfo.class)
    public List<TfcunitInfo> selectTfcunits(@Nullable TfcunitInfoQuery query) {
        return mapper.selectTfcunits(query);
    }

    /**
     * PageHelper.startPage applies the page limits to the next query run inside the lambda, which
     * here is selectTfcunits. pageNum and pageSize are passed through unchanged.
     */
    @SortAop(typeClass = TfcunitInfo.class)
    public PageInfo<TfcunitInfo> selectTfcunitsByPage(int pageNum, int pageSize, @Nullable TfcunitInfoQuery query) {
        return PageHelper.startPage(pageNum, pageSize).doSelectPageInfo(() -> selectTfcunits(query));
    }
}
