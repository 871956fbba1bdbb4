/*
 * Exposes the system code dictionaries defined by the SysCodeConst.CACHE_CODE enum. The entries
 * for one dictionary are loaded by code from SysTCodeMapper and cached in Redis under the enum's
 * key. getNameByCodeAndKey reads through that cache to turn a stored code into its display name.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.util.EnumUtil;

import com.telveno.its.common.SysCodeConst;
import com.telveno.its.dao.SysTCodeMapper;
import com.telveno.its.entity.SysTCode;
import com.telveno.its.entity.bean.CodeDescriptionBean;
import com.telveno.its.service.BaseService;
import com.google.common.collect.Lists;

import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * @see 系统码表
 */

@Service
public class SysTCodeService implements BaseService<SysTCodeMapper, SysTCode> {
    @Resource
    private RedisService<List<SysTCode>> redisService;
    @Resource
    private SysTCodeMapper sysTCodeMapper;

    @Override
    public SysTCodeMapper getMapper() {
        return sysTCodeMapper;
    }

    /**
     * 查询所有code对应的描述
     *
     * @return List<CodeDescriptionBean>
     */
    public List<CodeDescriptionBean> findAllCodeDescription() {

        LinkedHashMap<String, SysCodeConst.CACHE_CODE> enumMap = EnumUtil.getEnumMap(SysCodeConst.CACHE_CODE.class);
        List<CodeDescriptionBean> resultList = Lists.newArrayList();
        enumMap.values()
        .forEach(code -> resultList.add(new CodeDescriptionBean(code.getKey(), code.getName(), code.getCode())));

        return resultList;
    }

    /**
     * key must be non-null; it is upper-cased before the enum lookup, and an unknown key fails the
     * Assert. An empty cached list counts as a miss, so a dictionary with no rows is queried on
     * every call.
     */
    public List<SysTCode> getSysCodeDetail(String key) {
        key = key.toUpperCase();
        SysCodeConst.CACHE_CODE code = SysCodeConst.CACHE_CODE.getPara(key);
        Assert.notNull(code, key + "对应字典不存在");

        List<SysTCode> cacheList = redisService.get(code.getKey());
        if (CollectionUtils.isEmpty(cacheList)) {
            cacheList = sysTCodeMapper.findByCode(code.getCode());
            redisService.set(code.getKey(), cacheList);
        }
        return cacheList;
    }

    /**
     * 根据字典类型和编码获得对应的中文描述
     *
     * @param cacheCode  字典
     * @param codeValue   字典的值
     * @return 对应的中文描述
     */
    public String getNameByCodeAndKey(SysCodeConst.CACHE_CODE cacheCode, String codeValue) {

        List<SysTCode> sysCodeDetail = this.getSysCodeDetail(cacheCode.getKey());

        String name = null;
        for (SysTCode sysTCode : sysCodeDetail) {
            if (sysTCode.getCode().equals(codeValue)) {
                name = sysTCode.getName();
            }
        }
        return name;
    }
}
