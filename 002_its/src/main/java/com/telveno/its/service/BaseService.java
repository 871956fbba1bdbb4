/*
 * Generic CRUD defaults over a MyBatis-Plus mapper. Implementors supply only getMapper(), and each
 * default delegates to it, turning the insert and update row counts into the entity itself or
 * null.
 */
package com.telveno.its.service;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

/**
 * 通用增删改查
 */
public interface BaseService<M extends BaseMapper<T>, T> {

    M getMapper();

    default T findById(String id) {
        return getMapper().selectById(id);
    }

    /**
     * @return 新增的实体，失败返回 null
     */
    default T add(T entity) {
        return getMapper().insert(entity) > 0 ? entity : null;
    }

    /**
     * @return 修改的实体，失败返回 null
     */
    default T edit(T entity) {
        return getMapper().updateById(entity) > 0 ? entity : null;
    }

    default int delete(String id) {
        return getMapper().deleteById(id);
    }

    /**
     * An empty list returns 0 without calling the mapper. A null list throws here, because
     * isEmpty() is called on it.
     */
    default int deletes(List<String> ids) {
        return ids.isEmpty() ? 0 : getMapper().deleteBatchIds(ids);
    }
}
