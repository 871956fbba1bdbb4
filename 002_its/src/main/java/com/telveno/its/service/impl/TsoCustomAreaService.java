/*
 * Custom areas keep their intersections as a comma-separated id string (lkids). Both findById and
 * the list query pass each area through wrapList, which loads those ids as TsoCross entities
 * through TsoCrossMapper and sets them as crossList. The paged list reuses the list query under
 * PageHelper.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.util.StrUtil;

import com.telveno.its.aspect.SortAop;
import com.telveno.its.dao.TsoCrossMapper;
import com.telveno.its.dao.TsoCustomAreaMapper;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.entity.TsoCustomArea;
import com.telveno.its.entity.query.TsoCustomAreaQuery;
import com.telveno.its.service.BaseService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 自定义区域 服务实现类
 * </p>
 *
 */
@Service
public class TsoCustomAreaService implements BaseService<TsoCustomAreaMapper, TsoCustomArea> {

    @Resource
    private TsoCustomAreaMapper mapper;

    @Resource
    private TsoCrossMapper crossMapper;

    @Override
    public TsoCustomAreaMapper getMapper() {
        return mapper;
    }

    @Override
    public TsoCustomArea findById(String id) {
        TsoCustomArea tsoCustomArea = mapper.selectById(id);
        // Unlike a plain selectById, the returned area has its crossList filled from lkids.
        return wrapList(tsoCustomArea);
    }

    /**
     * A null area or a blank lkids leaves crossList unset. For example, "a,b" leads to
     * selectBatchIds on [a, b], and ids with no row are missing from the result. Parts are not
     * trimmed, so "a, b" looks up " b".
     */
    private TsoCustomArea wrapList(TsoCustomArea tsoCustomArea) {
        if (null != tsoCustomArea) {
            String lkids = tsoCustomArea.getLkids();
            if (StrUtil.isNotBlank(lkids)) {
                String[] split = lkids.split(",");
                List<TsoCross> crossList = crossMapper.selectBatchIds(Arrays.asList(split));
                tsoCustomArea.setCrossList(crossList);
            }
        }
        return tsoCustomArea;
    }

    /**
     * 列表查询
     *
     * @param query 查询参数
     * @return 返回值
     */
    @SortAop(typeClass = TsoCustomArea.class)
    public List<TsoCustomArea> selectTsoCustomAreas(@Nullable TsoCustomAreaQuery query) {
        List<TsoCustomArea> tsoCustomAreas = mapper.selectTsoCustomAreas(query);
        // Each area costs one extra query for its intersections.
        for (TsoCustomArea tsoCustomArea : tsoCustomAreas) {
            wrapList(tsoCustomArea);
        }
        return tsoCustomAreas;
    }

    /**
     * 列表（分页）
     *
     * @param pageNum  页码
     * @param pageSize 每页返回数量
     * @param query    查询参数
     * @return 返回值
     */
    @SortAop(typeClass = TsoCustomArea.class)
    public PageInfo<TsoCustomArea> selectTsoCustomAreasByPage(int pageNum, int pageSize, @Nullable TsoCustomAreaQuery query) {
        // PageHelper pages only the first query, the area list. The per-area intersection lookups
        // in wrapList run afterwards and are not paged.
        return PageHelper.startPage(pageNum, pageSize)
                .doSelectPageInfo(() -> selectTsoCustomAreas(query));
    }
}
