/*
 * Binds the RoadSection entity to its mapper for the shared BaseService operations; getMapper
 * supplies the injected RoadSectionMapper that those operations use.
 */
package com.telveno.its.service.impl;

import com.telveno.its.dao.RoadSectionMapper;
import com.telveno.its.entity.RoadSection;
import com.telveno.its.service.BaseService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class RoadSectionService implements BaseService<RoadSectionMapper, RoadSection> {
    @Resource
    private RoadSectionMapper mapper;

    @Override
    public RoadSectionMapper getMapper() {
        return mapper;
    }
}
