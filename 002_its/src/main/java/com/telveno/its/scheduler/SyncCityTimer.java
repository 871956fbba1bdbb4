/*
 * Pulls the newest delay index for a fixed set of sub-areas from a remote data API and stores the
 * positive ones in one batch insert. Separately, it triggers an hourly stored procedure through
 * CityMapper. TaskCronConfig runs the fetch every five minutes and the procedure daily at 00:05.
 * When the API returns nothing for a sub-area, the AliyunConfig mock flag decides between using
 * MockUtils data and skipping that sub-area.
 */
package com.telveno.its.scheduler;

import cn.hutool.core.collection.CollectionUtil;

import com.telveno.its.common.DatePattern;
import com.telveno.its.config.AliyunConfig;
import com.telveno.its.dao.CityMapper;
import com.telveno.its.util.AliyunClient;
import com.telveno.its.util.DateUtils;
import com.telveno.its.util.MockUtils;
import com.telveno.its.util.NumberUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * <p>
 * <b>数据库城市系统同步指标定时任务</b>
 */

@Configuration
@EnableScheduling
public class SyncCityTimer {

    private static final Logger log = LoggerFactory.getLogger("【数据库城市系统同步指标任务】");

    @Resource
    private CityMapper mapper;

    @Resource
    private AliyunConfig config;

    /**
     * Sub-area ids queried in turn; each one becomes the tfcunit_id request parameter and the
     * sub_area_id of its stored row.
     */
    private static final String[] TFCUNIT_IDS = new String[] {"08512002","08512021","08512022"};
    /**
     * ### 城市系统
     * #### 1. 5min子区域拥堵指数
     */
    public void subAreaJamIndexTask() {
        System.out.println("同步5min子区拥堵指数同步定时任务start.....");
        String dt = DateUtils.getStringDate(new Date(), DatePattern.DATE0);
        Map<String, Object> params = new HashMap<>();
        params.put("dt", dt);
        // Sorting by step_index descending with a page size of 1 asks for only the newest record
        // for today's date.
        params.put("order_by", "step_index desc");
        params.put("page_size", 1);
        List<Map<String, Object>> jamIndexs = new ArrayList<>();
        for (String tfcunitId : TFCUNIT_IDS) {
            // The same params map is reused for every request, so only tfcunit_id changes between
            // the three calls.
            params.put("tfcunit_id", tfcunitId);
            List<Map<String, Object>> datas = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/bcht-getDelayIndex", params);
            if (CollectionUtil.isEmpty(datas)) {
                log.info("{}子区拥堵指数接口bcht-getDelayIndex无数据", tfcunitId);
                if (config.getMock()) {
                    datas = MockUtils.getSubJamIndex();
                } else {
                    continue;
                }
            }
            Map<String, Object> data = datas.get(0);
            double jamIndexValue = NumberUtils.parseDecimal(data.get("delay_index"), 0.0);
            // A zero or negative index adds no row, so a sub-area reporting 0.0 is left out of
            // this run's insert.
            if (jamIndexValue > 0) {
                Map<String, Object> jamIndex = new HashMap<>(4);
                jamIndex.put("sub_area_id", tfcunitId);
                jamIndex.put("jam_index", NumberUtils.parseDouble(jamIndexValue, 2));
                jamIndexs.add(jamIndex);
            }
        }
        // The insert is skipped when no rows were collected, for example when all three requests
        // came back empty and mock is off.
        if (CollectionUtil.isNotEmpty(jamIndexs)) {
            this.mapper.insertJamIndexs(jamIndexs);
        }
        System.out.println("同步5min子区拥堵指数同步定时任务end.....");
    }

    public void everydayTask() {
        this.mapper.callSubAreaJamIndexHour();
    }
}
