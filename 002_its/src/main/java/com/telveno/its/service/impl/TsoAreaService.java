/*
 * Reads and batch-inserts areas through TsoAreaMapper, with an optional query filter and a paged
 * variant that wraps the plain query.
 */
package com.telveno.its.service.impl;

import com.telveno.its.aspect.SortAop;
import com.telveno.its.dao.TsoAreaMapper;
import com.telveno.its.entity.TsoArea;
import com.telveno.its.entity.query.TsoAreaQuery;
import com.telveno.its.service.BaseService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class TsoAreaService implements BaseService<TsoAreaMapper, TsoArea> {
    @Resource
    private TsoAreaMapper mapper;


    @Override
    public TsoAreaMapper getMapper() {
        return mapper;
    }

    /**
     * Inserts all areas in one call; any exception rolls the transaction back.
     */
    @Transactional(rollbackFor = Exception.class)
    public int adds(List<TsoArea> list) {
        return mapper.insertAreas(list);
    }

    @SortAop(typeClass = TsoArea.class)
    public List<TsoArea> selectAreas(@Nullable TsoAreaQuery query) {
        return mapper.selectAreas(query);
    }

    @SortAop(typeClass = TsoArea.class)
    public PageInfo<TsoArea> selectAreaByPage(int pageNum, int pageSize, @Nullable TsoAreaQuery query) {
        // PageHelper applies paging to the first query after startPage, which is the
        // mapper.selectAreas call made inside selectAreas.
        return PageHelper.startPage(pageNum, pageSize).doSelectPageInfo(() -> selectAreas(query));
    }
}
