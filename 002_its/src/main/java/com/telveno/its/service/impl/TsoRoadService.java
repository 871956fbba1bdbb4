/*
 * Road records through TsoRoadMapper: a batch insert that assigns a fresh id to each entity, a
 * filtered list with a paged variant, and a lookup by name.
 */
package com.telveno.its.service.impl;

import com.telveno.its.aspect.SortAop;
import com.telveno.its.dao.TsoRoadMapper;
import com.telveno.its.entity.TsoRoad;
import com.telveno.its.entity.query.TsoRoadQuery;
import com.telveno.its.service.BaseService;
import com.telveno.its.util.NumberUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 道路 服务实现类
 * </p>
 *
 */
@Service
public class TsoRoadService implements BaseService<TsoRoadMapper, TsoRoad> {

    @Resource
    private TsoRoadMapper mapper;

    @Override
    public TsoRoadMapper getMapper() {
        return mapper;
    }

    /**
     * 批量保存数据
     */
    @Transactional(rollbackFor = Exception.class)
    public int adds(List<TsoRoad> entities) {
        // Each road gets a new uuid, overwriting any id it carried, before the single insert call.
        // One failure rolls back the whole list.
        entities.forEach(entity -> entity.setRoadId(NumberUtils.uuid()));
        return mapper.insertRoads(entities);
    }

    /**
     * 列表查询
     *
     * @param query 查询条件
     * @return 返回值
     */
    @SortAop(typeClass = TsoRoad.class)
    public List<TsoRoad> selectRoads(@Nullable TsoRoadQuery query) {
        // The query may be null and is passed to the mapper unchanged.
        return mapper.selectRoads(query);
    }

    /**
     * The name goes to the mapper as given; how it matches is decided by the mapper query.
     */
    public List<TsoRoad> selectRoadsByName(String roadName) {
        return mapper.selectRoadsByName(roadName);
    }

    /**
     * 列表查询（分页）
     *
     * @param pageNum  页码
     * @param pageSize 每页返回数量
     * @param query    查询条件
     * @return 返回值
     */
    @SortAop(typeClass = TsoRoad.class)
    public PageInfo<TsoRoad> selectRoadsByPage(int pageNum, int pageSize, @Nullable TsoRoadQuery query) {
        // startPage binds paging to the current thread, and the query that selectRoads runs
        // consumes it.
        return PageHelper.startPage(pageNum, pageSize)
                .doSelectPageInfo(() -> selectRoads(query));
    }
}
