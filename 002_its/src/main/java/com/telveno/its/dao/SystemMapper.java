/*
 * Reads system info, version, config, menu text and the database event-scheduler state, and sets
 * that scheduler, through MyBatis.
 */
package com.telveno.its.dao;

import com.telveno.its.entity.SysConfig;
import com.telveno.its.entity.SysInfo;
import com.telveno.its.entity.Version;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SystemMapper {

    List<SysInfo> selectSysInfo();

    Version selectVersion();

    List<SysConfig> selectSysConfig();

    String selectSysMenu();

    Map getEventScheduler();

    void setEventScheduler();

}
