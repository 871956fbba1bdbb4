/*
 * Reads system configuration, info, menu and event scheduler state through SystemMapper and shapes
 * them into maps or parsed JSON for callers.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.telveno.its.dao.SystemMapper;
import com.telveno.its.entity.SysConfig;
import com.telveno.its.entity.SysInfo;
import com.telveno.its.entity.Version;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @see 系统/版权/配置等
 * 系统配置
 */
@Service
public class SystemService {
    @Resource
    private SystemMapper mapper;

    /**
     * Config values that look like a JSON array or object on a single line, with optional
     * surrounding whitespace, are parsed with fastjson. Anything else stays a string, as does any
     * value that fails to parse. Because . does not match line breaks, multi-line JSON is kept as
     * text.
     */
    public Map<String, Object> selectSysConfig() {
        List<SysConfig> configs = mapper.selectSysConfig();
        Map<String, Object> map = new HashMap<>(configs.size());
        for (SysConfig config : configs) {
            String key = config.getKey();
            String valueStr = config.getValue();
            Object value = valueStr;
            if (StrUtil.isNotBlank(valueStr) && valueStr.matches("^(\\s*\\[(.*?)\\]\\s*)|(\\s*\\{(.*?)\\}\\s*)$")) {
                try {
                    value = JSON.parse(valueStr);
                } catch (JSONException e) {
                    value = valueStr;
                }
            }
            map.put(key, value);
        }
        return map;
    }

    public Map<String, Object> selectSysInfo() {
        List<SysInfo> info = mapper.selectSysInfo();
        Version version = mapper.selectVersion();
        // Collectors.toMap throws IllegalStateException on a duplicate key and
        // NullPointerException on a null value.
        Map<String, Object> sysInfo = info.stream().collect(Collectors.toMap(SysInfo::getKey, SysInfo::getValue));
        sysInfo.put("version", version);
        return sysInfo;
    }

    /**
     * Returns the parsed menu only for the one fixed appid constant and only when the stored menu
     * is not blank; otherwise returns null.
     */
    public Object selectSysMenu(String appid) {
        Object sysMenu = null;
        if ("YOUR_APP_ID".equals(appid)) {
            String menu = mapper.selectSysMenu();
            if (StrUtil.isNotBlank(menu)) {
                sysMenu = JSON.parse(menu);
            }
        }
        return sysMenu;
    }

    public Map getEventScheduler() {
        return mapper.getEventScheduler();
    }

    public void setEventScheduler() {
        mapper.setEventScheduler();
    }
}
