package com.telveno.its.dao;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 公共mapper
 * </p>
 *
 */
@Mapper
public interface CommonMapper {
}
