/*
 * Lane create, edit, delete and list. Every insert or edit first runs check, which requires a
 * cross id and branch id and confirms both records exist through TsoCrossService and
 * TsoBranchService. A failure throws IllegalArgumentException from Spring's Assert, which rolls
 * back the transaction. Deletes only require ids. selectTurnByBranchId counts a branch's lanes
 * whose turn code exactly matches the code for the requested movement.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.collection.CollectionUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.telveno.its.aspect.SortAop;
import com.telveno.its.dao.TsoLaneMapper;
import com.telveno.its.entity.TsoLane;
import com.telveno.its.entity.query.TsoLaneQuery;
import com.telveno.its.service.BaseService;
import com.telveno.its.util.NumberUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;

/**
 * <p>
 * 车道 服务实现类
 * </p>
 *
 */
@Service
public class TsoLaneService implements BaseService<TsoLaneMapper, TsoLane> {

    @Resource
    private TsoLaneMapper mapper;

    @Resource
    private TsoCrossService service;

    @Resource
    private TsoBranchService branchService;

    @Override
    public TsoLaneMapper getMapper() {
        return mapper;
    }

    /**
     * 新增车道
     *
     * @param entity 新增车道参数
     */
    @Transactional(rollbackFor = Exception.class)
    public TsoLane addLane(TsoLane entity) {
        // Validation runs before any id is assigned or row written.
        String crossId = entity.getCrossId();
        String branchId = entity.getBranchId();
        check(crossId, branchId);
        // A fresh uuid always replaces any laneId the caller sent.
        entity.setLaneId(NumberUtils.uuid());
        mapper.insert(entity);
        return entity;
    }

    /**
     * 批量新增车道
     *
     * @param entities 车道参数
     * @return 返回值
     */
    @Transactional(rollbackFor = Exception.class)
    public int adds(List<TsoLane> entities) {
        // Every entity is checked before the insert, so one bad entry aborts the batch with
        // nothing written. Unlike addLane, no laneId is generated here.
        entities.forEach(entity -> check(entity.getCrossId(), entity.getBranchId()));
        return mapper.insertLanes(entities);
    }

    /**
     * 编辑车道
     *
     * @param laneId 修改车道id
     * @param entity 更新车道实体参数
     * @return 返回值
     */
    @Transactional(rollbackFor = Exception.class)
    public TsoLane editLane(String laneId, TsoLane entity) {
        String crossId = entity.getCrossId();
        String branchId = entity.getBranchId();
        // check runs before the laneId assertion, so a missing cross or branch is reported before
        // a missing lane id.
        check(crossId, branchId);
        Assert.notNull(laneId, "车道id不能为空!");
        // Setting the path id on entity keeps copyProperties from writing a different lane id into
        // laneEntity.
        entity.setLaneId(laneId);
        TsoLane laneEntity = mapper.selectById(laneId);
        // The stored row only proves the lane exists. copyProperties then copies every readable
        // property of entity, nulls included, so unset fields in the request clear the stored
        // values.
        Assert.notNull(laneEntity, "车道不存在!");
        // 将entity属性复制给laneEntity
        BeanUtils.copyProperties(entity, laneEntity);
        // Matches on lane, branch and cross together. A lane that belongs to a different branch or
        // cross is not updated, and null is returned.
        int n = mapper.update(laneEntity, new QueryWrapper<TsoLane>().lambda()
                .eq(TsoLane::getLaneId, laneId)
                .eq(TsoLane::getBranchId, branchId)
                .eq(TsoLane::getCrossId, crossId));
        return n > 0 ? laneEntity : null;
    }

    /**
     * Runs the asserts in order: cross id, branch id, cross exists, branch exists. The two
     * existence checks each cost one lookup.
     */
    private void check(String crossId, String branchId) {
        Assert.notNull(crossId, "路口id不能为空!");
        Assert.notNull(branchId, "路口分支id不能为空!");
        Assert.notNull(service.findById(crossId), "路口不存在!");
        Assert.notNull(branchService.findById(branchId), "路口分支不存在!");
    }

    /**
     * 删除车道
     *
     * @param laneId 车道id
     */
    @Transactional(rollbackFor = Exception.class)
    public Integer deleteLane(String laneId) {
        Assert.notNull(laneId, "车道id不能为空!");
        // Returns the number of rows deleted, 0 when the id matches nothing.
        return mapper.deleteById(laneId);
    }

    /**
     * 根据路口分支删除车道
     *
     * @param branchId 路口分支id
     */
    @Transactional(rollbackFor = Exception.class)
    public Integer deleteLaneByBranchId(String branchId) {
        Assert.notNull(branchId, "路口分支id不能为空!");
        // Removes every lane of the branch and returns the count. The branch itself is not
        // checked, so an unknown id just deletes 0 rows.
        return mapper.delete(new QueryWrapper<TsoLane>().lambda()
                .eq(TsoLane::getBranchId, branchId));
    }

    /**
     * 批量删除车道
     *
     * @param laneIds 车道id集合
     */
    @Transactional(rollbackFor = Exception.class)
    public Integer deleteLanes(List<String> laneIds) {
        // A null or empty list is rejected before the mapper is called.
        Assert.notEmpty(laneIds, "车道id不能为空");
        return mapper.deleteBatchIds(laneIds);
    }

    /**
     * 车道信息列表
     *
     * @param query 查询
     * @return 返回值
     */
    @SortAop(typeClass = TsoLane.class)
    public List<TsoLane> selectLanes(@Nullable TsoLaneQuery query) {
        return mapper.selectLanes(query);
    }

    /**
     * 车道信息列表(分页)
     *
     * @param pageNum  页码
     * @param pageSize 每页返回数量
     * @param query    查询
     * @return 返回值
     */
    @SortAop(typeClass = TsoLane.class)
    public PageInfo<TsoLane> selectLanesByPage(int pageNum, int pageSize, @Nullable TsoLaneQuery query) {
        // The next query, the one in selectLanes, consumes the thread-bound page.
        return PageHelper.startPage(pageNum, pageSize)
                .doSelectPageInfo(() -> selectLanes(query));
    }

    /**
     * Counts turn strings equal to the code for zx: "左转" matches "00010", "直行" "00100", "右转"
     * "01000" and "掉头" "10000". For turns ["00010", "00110", "00010"] and zx "左转", the result is
     * 2. Any other zx gives 0, and a null zx throws NullPointerException at the switch.
     */
    public int selectTurnByBranchId(String branchId, String zx) {
        List<String> turnList = mapper.selectTurnByBranchId(branchId);
        int n = 0;
        if (CollectionUtil.isNotEmpty(turnList)) {
            for (String turn : turnList) {
                switch (zx) {
                    case "左转":
                        if ("00010".equals(turn)) n++;
                        break;
                    case "直行":
                        if ("00100".equals(turn)) n++;
                        break;
                    case "右转":
                        if ("01000".equals(turn)) n++;
                        break;
                    case "掉头":
                        if ("10000".equals(turn)) n++;
                        break;
                }
            }
        }
        return n;
    }
}
