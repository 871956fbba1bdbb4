/*
 * Dictionary mapper with generic CRUD, plus findByCode, which fetches the SysTCode entries of a
 * given type.
 */
package com.telveno.its.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.telveno.its.entity.SysTCode;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 字典mapper
 */
public interface SysTCodeMapper extends BaseMapper<SysTCode> {
    List<SysTCode> findByCode(@Param("type") String type);
}
