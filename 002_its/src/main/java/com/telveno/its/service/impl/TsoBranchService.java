/*
 * Handles crossing branches: lookup, add, edit, delete and paged queries on TsoBranchMapper. Every
 * add or edit first runs check, which asserts that the crossing id is present and that
 * TsoCrossService finds the crossing. Spring's Assert throws IllegalArgumentException with the
 * given message. Lookups and updates match on branchId; deletes match on branchId, on the crossing
 * id or on the mapper's primary key.
 */
package com.telveno.its.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.telveno.its.aspect.SortAop;
import com.telveno.its.dao.TsoBranchMapper;
import com.telveno.its.entity.TsoBranch;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.entity.query.TsoBranchQuery;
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

@Service
public class TsoBranchService implements BaseService<TsoBranchMapper, TsoBranch> {
    @Resource
    private TsoBranchMapper mapper;
    @Resource
    private TsoCrossService service;

    @Override
    public TsoBranchMapper getMapper() {
        return mapper;
    }

    /**
     * 根据id查询某个路口的分支
     *
     * @param branchId 分支Id
     * @return 查询到的分支
     */
    public TsoBranch getBranch(String branchId) {
        // Returns null when no branch matches; MyBatis-Plus selectOne throws when more than one
        // row matches.
        TsoBranch branch = mapper.selectOne(new QueryWrapper<TsoBranch>().
                lambda().eq(TsoBranch::getBranchId, branchId));
        return branch;
    }

    @Transactional(rollbackFor = Exception.class)
    public int adds(List<TsoBranch> entities) {
        // All crossings are checked before anything is inserted, so one bad crossing id aborts the
        // whole batch with no rows written.
        entities.forEach(entity -> {
            check(entity.getCrossId());
        });
        return mapper.insertBranches(entities);
    }

    /**
     * 编辑分支信息
     *
     * @param branchId 分支id
     * @param entity   分支信息
     * @return 编辑成功后的分支信息
     */
    public TsoBranch editBranch(String branchId, TsoBranch entity) {
        String crossId = entity.getCrossId();
        // The crossing is validated before branchId, so a bad crossing fails first even when
        // branchId is null.
        check(crossId);
        Assert.notNull(branchId, "路口分支id不能为空!");
        TsoBranch branchEntity = mapper.selectOne(new QueryWrapper<TsoBranch>().lambda().
                eq(TsoBranch::getBranchId, branchId));
        Assert.notNull(branchEntity, "路口分支不存在!");
        // Spring copies every readable property, nulls included, from entity onto the loaded
        // branch, so the update carries the caller's values.
        BeanUtils.copyProperties(entity, branchEntity);
        // Matches only if the branch also belongs to crossId. Otherwise no row changes, and null
        // is returned.
        int n = mapper.update(branchEntity, new QueryWrapper<TsoBranch>().lambda().
                eq(TsoBranch::getBranchId, branchId).eq(TsoBranch::getCrossId, crossId));
        return n > 0 ? branchEntity : null;
    }

    /**
     * 根据路口id删除路口下的所有分支
     *
     * @param crossId 路口id
     * @return 删除成功的分支数量
     */
    @Transactional(rollbackFor = Exception.class)
    public Integer deleteBranchByCrossId(String crossId) {
        Assert.notNull(crossId, "路口id不能为空!");
        // Returns the number of rows removed, which is 0 when the crossing has no branches.
        return mapper.delete(new QueryWrapper<TsoBranch>().lambda().eq(TsoBranch::getCrossId, crossId));
    }

    /**
     * 删除路口分支
     *
     * @param branchId 路口分支id
     * @return 删除的数量
     */
    @Transactional(rollbackFor = Exception.class)
    public Integer deleteBranch(String branchId) {
        Assert.notNull(branchId, "路口分支id不能为空!");
        return mapper.delete(new QueryWrapper<TsoBranch>().lambda().eq(TsoBranch::getBranchId, branchId));
    }

    /**
     * 删除路口分支
     *
     * @param branchId 路口分支id
     * @return 删除的数量
     */
    @Transactional(rollbackFor = Exception.class)
    public Integer deleteBranches(List<String> branchId) {
        Assert.notEmpty(branchId, "路口分支id不能为空");
        // Assert.notEmpty rejects a null or empty list. deleteBatchIds matches the mapper's
        // primary-key column, whereas deleteBranch matches branchId.
        return mapper.deleteBatchIds(branchId);
    }

    /**
     * 验证路口id
     *
     * @param crossId 路口id
     */
    private void check(String crossId) {
        Assert.notNull(crossId, "路口id不能为空!");
        // Fails with the "路口不存在!" message when TsoCrossService finds no crossing.
        TsoCross cross = service.findById(crossId);
        Assert.notNull(cross, "路口不存在!");
    }

    /**
     * 添加路口分支
     *
     * @param entity 路口分支信息
     */
    @Transactional(rollbackFor = Exception.class)
    public TsoBranch addBranch(TsoBranch entity) {
        String crossId = entity.getCrossId();
        check(crossId);
        entity.setCrossId(crossId);
        // Any branchId supplied by the caller is replaced with a new NumberUtils.uuid value, and
        // the returned entity carries it.
        entity.setBranchId(NumberUtils.uuid());
        mapper.insert(entity);
        return entity;
    }

    /**
     * 分支查询
     *
     * @param query 查询条件
     * @return 查到的分支
     */
    @SortAop(typeClass = TsoBranch.class)
    public List<TsoBranch> selectBranches(@Nullable TsoBranchQuery query) {
        List<TsoBranch> tsoBranches = mapper.selectBranches(query);
        return tsoBranches;
    }

    @SortAop(typeClass = TsoBranch.class)
    public PageInfo<TsoBranch> selectBranchesByPage(int pageNum, int pageSize, @Nullable TsoBranchQuery query) {
        // startPage pages the mapper.selectBranches query run inside selectBranches.
        return PageHelper.startPage(pageNum, pageSize).doSelectPageInfo(() -> selectBranches(query));
    }
}
