/*
 * Collects traffic indicators from a remote data API, stores them through IndexService and
 * publishes dashboard data on a Redis channel. Lookup data for crosses, road sections and branches
 * is read from Redis keys. When a key is empty, the data is loaded from the mappers and written
 * back, so the tasks share one cache. getIndex walks each cross, gathers turn rows, road speed and
 * three cross-level indices, and inserts turn, cross and jam rows in batches after the loop. A
 * cross's jam state comes from compare, which checks each indicator against two configured
 * threshold sets.
 */
package com.telveno.its.scheduler;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.RandomUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.telveno.its.common.DatePattern;
import com.telveno.its.config.AliyunConfig;
import com.telveno.its.config.Idx;
import com.telveno.its.config.WsProperties;
import com.telveno.its.dao.RoadSectionMapper;
import com.telveno.its.dao.TsoBranchMapper;
import com.telveno.its.dao.TsoCrossMapper;
import com.telveno.its.entity.RoadSection;
import com.telveno.its.entity.TsoBranch;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.entity.query.TsoBranchQuery;
import com.telveno.its.service.impl.IndexService;
import com.telveno.its.service.impl.RedisService;
import com.telveno.its.util.AliyunClient;
import com.telveno.its.util.Commons;
import com.telveno.its.util.ConfigUtils;
import com.telveno.its.util.DateUtils;
import com.telveno.its.util.MockUtils;
import com.telveno.its.util.NumberUtils;
import com.telveno.its.util.TsoUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * Spring configuration bean with scheduling enabled; the public task methods reach the database
 * only through the injected mappers and service, and reach Redis through the two Redis beans.
 */
@Configuration
@EnableScheduling
public class SyncIndexTimer {
	/**
	 * The logger is created under a fixed label rather than the class name, so logging
	 * configuration must refer to that label.
	 */
	private static final Logger log = LoggerFactory.getLogger("【数据库同步指标任务】");

	/**
	 * Every insert and dashboard query of the tasks goes through this service; the mappers are
	 * used only for selects.
	 */
	@Resource
	private IndexService service;

	/**
	 * Only its mock flag is read here; when it is true, empty API results are replaced by
	 * MockUtils rows or random values.
	 */
	@Resource
	private AliyunConfig config;

	@Resource
	private TsoCrossMapper crossMapper;

	@Resource
	private TsoBranchMapper branchMapper;
	
	/**
	 * Holds the lookup data under the keys crosses, roadSections, ridBranchMap and
	 * fzdlidRidLenMap, plus the prevJamCross count written by getIndex.
	 */
	@Resource
	private RedisService<Object> redisService;
	
	/**
	 * Used only by pushData, to publish messages on the channel named by wsProperties.
	 */
	@Resource
	private RedisTemplate<String,Object> globalRedis;

	@Resource
	private WsProperties wsProperties;
	
	@Resource
	private RoadSectionMapper sectionMapper;
	
	/**
	 * Returns the crosses cached under key crosses, loading only the id and name columns when the
	 * cache is missing or empty. An empty table leaves the key empty, so the table is queried
	 * again on every call. The unchecked cast relies on the key holding a List of TsoCross.
	 */
	private List<TsoCross> getCrosses(){
		List<TsoCross> crosses=(List<TsoCross>) redisService.get("crosses");
		if(CollectionUtil.isEmpty(crosses)) {
			crosses=crossMapper.selectList(new QueryWrapper<TsoCross>()
					.lambda().select(TsoCross::getId,TsoCross::getCrossName));
			redisService.set("crosses", crosses);
		}
		return crosses;
	}
	
	/**
	 * Same cache-or-load pattern as getCrosses, for road sections with only rid and ridName
	 * selected.
	 */
	private List<RoadSection> getRoadSections(){
		List<RoadSection> roadSections=(List<RoadSection>) redisService.get("roadSections");
		if(CollectionUtil.isEmpty(roadSections)) {
			roadSections=sectionMapper.selectList(new QueryWrapper<RoadSection>().lambda()
					.select(RoadSection::getRid,RoadSection::getRidName));
			redisService.set("roadSections",roadSections);
		}
		return roadSections;
	}

	/**
	 * Maps 'crossId|entryRid' to its branch; cross C1 with entry rid R9 gives key C1|R9, and
	 * getIndex rebuilds the same key from crossId and f_rid. When two branches share a key, the
	 * later one replaces the earlier.
	 */
	private Map<String,TsoBranch> getFridBranchMap(){
		Map<String,TsoBranch> ridBranchMap=(Map<String,TsoBranch>) redisService.get("ridBranchMap");
		if(CollectionUtil.isEmpty(ridBranchMap)) {
			ridBranchMap=new HashMap<>();
			List<TsoBranch> branches=branchMapper.selectBranchRids();
			for(TsoBranch branch : branches) {
				ridBranchMap.put(branch.getCrossId()+"|"+branch.getEntryRid(), branch);
			}
			redisService.set("ridBranchMap", ridBranchMap);
		}
		return ridBranchMap;
	}

	/**
	 * Maps branch_id to rid_len as a double; a missing or unparsable length becomes 0, which the
	 * overflow loop in getIndex skips because it requires ridLen > 0.
	 */
	private Map<String,Double> getFzdlidRidLenMap(){
		Map<String,Double> fzdlidRidLenMap=(Map<String,Double>) redisService.get("fzdlidRidLenMap");
		if(CollectionUtil.isEmpty(fzdlidRidLenMap)) {
			fzdlidRidLenMap=new HashMap<>();
			List<Map<String,Object>> fzdlidRidlens=branchMapper.selectFzdlidRidlens();
			for(Map<String,Object> fzdlidRidlen : fzdlidRidlens) {
				fzdlidRidLenMap.put((String) fzdlidRidlen.get("branch_id"), NumberUtils.parseDecimal(fzdlidRidlen.get("rid_len"), 0d));
			}
			redisService.set("fzdlidRidLenMap", fzdlidRidLenMap);
		}
		return fzdlidRidLenMap;
	}

	/**
	 * Builds one speed row per cached road section and hands the whole list to batchSaveRidSpeed
	 * through TsoUtils.defaultIfErr. A section with no API data still gets a row with id, rid and
	 * rid_name, but without speed and travel_time.
	 */
	public void ridSpeedTask() {
		Map<String,Object> params1=new HashMap<>();
		List<RoadSection> roadSectionList=getRoadSections();
		List<Map<String,Object>> ridSpeedList=new ArrayList<>();
		if(CollectionUtil.isNotEmpty(roadSectionList)) {
			for(RoadSection roadSection : roadSectionList){
				String rid=roadSection.getRid();
				// params1 is shared by all iterations; overwriting rid each time makes every call
				// query the current section.
				params1.put("rid", rid);
				List<Map<String,Object>> roadSections=AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/BCHT_GetRIDSpeed",params1);
				Map<String,Object> ridSpeed=new HashMap<>();
				ridSpeed.put("id", NumberUtils.uuid());
				ridSpeed.put("rid", rid);
				ridSpeed.put("rid_name", roadSection.getRidName());
				if(CollectionUtil.isEmpty(roadSections)) {
					if(config.getMock()) {
						roadSections=MockUtils.getRIDSpeed();
					}
				}
				if(CollectionUtil.isNotEmpty(roadSections)) {
					// Only the first returned row is used; missing speed or travel_time fields
					// parse to 0.
					Map<String,Object> roadSec=roadSections.get(0);
					ridSpeed.put("speed", NumberUtils.parseDecimal(roadSec.get("speed"), 0d));
					ridSpeed.put("travel_time", NumberUtils.parseDecimal(roadSec.get("travel_time"), 0d));
				}
				ridSpeedList.add(ridSpeed);
			}
		}
		
		TsoUtils.defaultIfErr("批量插入路段速度和通行时间失败", this::batchSaveRidSpeed,ridSpeedList,false);
	}
	
	/**
	 * Inserts in slices of at most 400 rows: 1000 rows are sent as [0,400), [400,800) and
	 * [800,1000). Each subList is a view of the original list, so that list must not change
	 * structurally while the loop runs. Empty or null input returns true without calling the
	 * service.
	 */
	private boolean batchSaveRidSpeed(List<Map<String,Object>> ridSpeedList) {
	    if(CollectionUtil.isEmpty(ridSpeedList))return true;
		int size=ridSpeedList.size();
		int n=400;
		for(int i=0;i<size;i+=n) {
			List<Map<String,Object>> secList=ridSpeedList.subList(i, Math.min(i+n, size));
			service.insertRidSpeed(secList);
		}
		return true;
	}

	/**
	 * 同步路口指标
	 */
	public void fiveMinTask() {
		log.info("同步5min任务start.....");
		
//		获取路口指标，并入库
		TsoUtils.defaultIfErr("同步指标并入库失败", this::getIndex,false);
		
		log.info("同步5min任务end.....");
		
	}

	/**
	 * For each cross, builds one turn row per latest turn record, one cross index row and one jam
	 * row, then inserts the three lists after the loop. An exception inside the loop therefore
	 * leaves the method before any insert. The threshold modes and sets are read from ConfigUtils
	 * once at the start, so a whole run uses one configuration.
	 */
	private boolean getIndex(){
		final boolean isOr1=ConfigUtils.isOr1;
		final boolean isOr2=ConfigUtils.isOr2;
		final Map<String,Idx> idxMap1=ConfigUtils.idxMap1;
		final Map<String,Idx> idxMap2=ConfigUtils.idxMap2;
		
		boolean isLevel1;// 拥堵1部指标
		boolean isLevel2;// 拥堵2部指标
		int jamStateNo;// 拥堵状态
		
		List<Map<String, Object>> turnList = new ArrayList<>();
		List<Map<String, Object>> interList = new ArrayList<>();
		List<Map<String, Object>> jamList = new ArrayList<>();
		List<TsoCross> crosses=getCrosses();
		// One timestamp serves the whole run, so every turn and cross row carries the same
		// statis_time, and dt is derived from it.
		Date date=new Date();
		String dt=DateUtils.getStringDate(date, DatePattern.DATE0);
		// params1 asks for up to 20 turn rows of the day, newest step first; inter_id is
		// overwritten for each cross.
		Map<String, Object> params1 = new HashMap<>();
		params1.put("start_dt", dt);
		params1.put("end_dt", dt);
		params1.put("page_size",20);
		params1.put("order_by", "step_index desc");
		
		// params2 to params5 each ask for one row, the highest step_index, for the imbalance,
		// saturation, efficiency and road speed calls; inter_id or rid is filled in inside the
		// loop.
		Map<String,Object> params2=new HashMap<>();
		params2.put("dt", dt);
		params2.put("page_size", 1);
		params2.put("order_by", "step_index desc");
		params2.put("tp", "1mi");
		
		Map<String,Object> params3=new HashMap<>();
		params3.put("start_dt", dt);
		params3.put("end_dt", dt);
		params3.put("page_size", 1);
		params3.put("order_by", "step_index desc");
		params3.put("tp", "5mi");
		
		Map<String,Object> params4=new HashMap<>();
		params4.put("page_size", 1);
		params4.put("order_by", "step_index desc");
		params4.put("dt", dt);
		params4.put("tp", "1mi");
		
		Map<String,Object> params5=new HashMap<>();
		params5.put("dt", dt);
		params5.put("tp", "1mi");
		params5.put("order_by", "step_index desc");
		params5.put("page_size", 1);
		
		for(TsoCross cross : crosses) {
			String crossId=cross.getId();
			String crossName=cross.getCrossName();
			params1.put("inter_id", crossId);
			// These are declared outside the loop, so they are reset here; otherwise one cross's
			// jam state would carry over to the next.
			isLevel1=false;
			isLevel2=false;
			jamStateNo=0;
			
			int flowSum=0;
			double stopCntSum=0;
			double maxDelayDur=0;
			Map<String,Double> fzMap=new HashMap<>();
			List<Map<String, Object>> turns = AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getTurnDirHis5MinValues",params1);
			if(CollectionUtil.isEmpty(turns)) {
				// In mock mode an empty turn query is only logged; no turn rows are made, so the
				// cross gets flow 0 and an empty fzMap.
				if(config.getMock()) {
					log.info("{}转向指标getTurnDirHis5MinValues无数据",params1);
				}
			}
			if(CollectionUtil.isNotEmpty(turns)) {
				// Rows arrive ordered by step_index descending, so the first row holds the latest
				// step, and the filter keeps only rows of that step: steps 12, 12, 11 keep the two
				// rows of step 12. The cast assumes step_index arrives as an Integer.
				int stepIndex=(int)turns.get(0).get("step_index");
				turns=turns.stream().filter(m->stepIndex==(int)m.get("step_index")).collect(Collectors.toList());
				// Sorts by f_rid, then turn_dir_no, so the rows of one approach sit together in
				// turnList; both fields must be non-null for the comparator.
				turns.sort((m1,m2)->{
					String frid1=(String) m1.get("f_rid");
					String frid2=(String) m2.get("f_rid");
					int k=frid1.compareTo(frid2);
					if(k==0) {
						Integer turnDirNo1=(Integer) m1.get("turn_dir_no");
						Integer turnDirNo2=(Integer) m2.get("turn_dir_no");
						return turnDirNo1.compareTo(turnDirNo2);
					}
					return k;
				});
				
				for(Map<String, Object> turn : turns){
					
					String fRid=(String) turn.get("f_rid");
//					获取路段速度
					params5.put("rid", fRid);
					// With no speed row, speed stays null unless mock mode draws a random value
					// between 30 and 50; a non-numeric speed also parses to null.
					List<Map<String,Object>> ridSpeed=AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getRidRtSpeedIndex",params5);
					Double speed=null;
					if(CollectionUtil.isEmpty(ridSpeed)) {
						log.info("{}获取等待红绿灯的行驶速度getRidRtSpeedIndex无数据",params5);
						if(config.getMock()) {
							speed=RandomUtil.randomDouble(30d, 50d);
						}
					}else {
						speed=NumberUtils.parseDecimal(ridSpeed.get(0).get("speed"), null);
					}
//					放入map，准备入库
					Map<String, Object> dataMap = new HashMap<>();
					dataMap.put("inter_id", crossId);
					dataMap.put("inter_name", crossName);
					dataMap.put("statis_time", date);
					dataMap.put("f_rid", fRid);
					// The branch map is fetched from the cache once per turn row, not once per
					// run.
					TsoBranch branch=getFridBranchMap().get(crossId+"|"+fRid);
					// A turn whose f_rid matches no branch is kept without fzdlid and fzfx.
					String fzdlid=branch==null?null:branch.getBranchId();
					dataMap.put("fzdlid", fzdlid);
					dataMap.put("fzfx", branch==null?null:branch.getDirection());
					dataMap.put("turn_dir_no", turn.get("turn_dir_no"));
					Double flow=NumberUtils.parseDecimal(turn.get("flow"), 0d);
					// flow is stored and summed as its integer part, so 12.7 counts as 12.
					dataMap.put("flow", flow.intValue());
					Double queueLen=NumberUtils.parseDecimal(turn.get("queue_len"), 0d);
					dataMap.put("queue_len", queueLen);
					dataMap.put("travel_time", turn.get("travel_time"));
					double stopCnt=NumberUtils.parseDecimal(turn.get("stop_cnt"), 0d);
					dataMap.put("stop_cnt", stopCnt);
					double delayDur=NumberUtils.parseDecimal(turn.get("delay_dur"), 0d);
					dataMap.put("delay_dur", delayDur);
					dataMap.put("speed", speed);
					turnList.add(dataMap);
					
					// flowSum, stopCntSum and maxDelayDur accumulate over the turns of the current
					// cross only, since they are reset at the top of each iteration.
					flowSum+=flow.intValue();
					stopCntSum+=stopCnt;
					if(maxDelayDur<delayDur) {
						maxDelayDur=delayDur;
					}
					// Sums queue length per branch id: two turns on branch B with 30 and 50 give
					// fzMap[B] = 80. All turns with no matching branch add up under a null key.
					double queueLenSum=queueLen;
					if(fzMap.containsKey(fzdlid)) {
						queueLenSum+=fzMap.get(fzdlid);
					}
					fzMap.put(fzdlid, queueLenSum);
				}
			}
//			路口流量总和、停车次数累积总和、最大车均延误
			
			params2.put("inter_id", crossId);
			List<Map<String,Object>> ubIndexs=AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/bcht-getInterUbIndex",params2);
			
//			如果没拿到数据，就mock平台给的饱和度、均衡度、效率指标作为本轮测试值
			Map<String, Object> indexMap=new HashMap<>();
			indexMap.put("lkid", crossId);
			indexMap.put("inter_name", crossName);
			indexMap.put("statis_time", date);
			indexMap.put("flow", flowSum);
			double overflow=0d;
			// Overflow is the largest ratio of summed queue length to road length over this
			// cross's branches. For example, queues of 30 and 50 on one branch with ridLen 200
			// give 80/200 = 0.4. Branches with no turn this round or no road length are skipped.
			for(Map.Entry<String,Double> entry : getFzdlidRidLenMap().entrySet()) {
				String fzdlid=entry.getKey();
				Double ridLen=entry.getValue();
				if (fzMap.containsKey(fzdlid) && ridLen > 0) {
					double tmp = NumberUtils.parseDecimal(fzMap.get(fzdlid), 0d) / ridLen;
					if (overflow < tmp) {
						overflow = tmp;
					}
				}
			}
			indexMap.put("overflow", overflow);
			// ubIndex and effIndex stay 0 when no row is found, so compare receives 0 rather than
			// null, and indexMap then has no ub_index or eff_index entry.
			double ubIndex=0d;
			if(CollectionUtil.isEmpty(ubIndexs)) {
				log.info("路口失衡指数bcht-getInterUbIndex无数据");
				if(config.getMock()) {
					ubIndexs=new ArrayList<>();
					ubIndexs.add(MockUtils.getInterUbIndex());
				}
			}
			if(CollectionUtil.isNotEmpty(ubIndexs)) {
				// Only the first row's ub_index is used; an unparsable value becomes 0.
				ubIndex=NumberUtils.parseDecimal(ubIndexs.get(0).get("ub_index"), 0d);
				indexMap.put("ub_index", ubIndex);// 失衡度
			}
			
			params3.put("inter_id", crossId);
			List<Map<String,Object>> saturationIndexs=AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getInterEvalMinValues",params3);
			if(CollectionUtil.isEmpty(saturationIndexs)) {
				log.info("{}路口饱和度getInterEvalMinValues无数据",params3);
				if(config.getMock()) {
					saturationIndexs=new ArrayList<>();
					saturationIndexs.add(MockUtils.getInterSaturIndex());
				}
			}
			// saturationRate stays null without data, so compare returns its default !isOr for it
			// instead of testing a number.
			Double saturationRate=null;
			if(CollectionUtil.isNotEmpty(saturationIndexs)) {
				saturationRate=NumberUtils.parseDecimal(saturationIndexs.get(0).get("saturation_rate"), null);
				indexMap.put("saturation_rate", saturationRate);// 饱和度
			}

			params4.put("inter_id", crossId);
			List<Map<String,Object>> effIndexs=AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/bcht_getInterEffIndex",params4);
			
			double effIndex=0d;
			if(CollectionUtil.isEmpty(effIndexs)) {
				log.info("{}路口通行效率指数bcht_getInterEffIndex无数据",params4);
				if(config.getMock()) {
					effIndexs=new ArrayList<>();
					effIndexs.add(MockUtils.getInterEffIndex());
				}
			}
			if(CollectionUtil.isNotEmpty(effIndexs)) {
				effIndex=NumberUtils.parseDecimal(effIndexs.get(0).get("avg_eff_index"), 0d);
				indexMap.put("eff_index", effIndex);
			}
			
			interList.add(indexMap);
			
			// The level-2 check runs only when the level-1 check failed; an indicator that meets
			// the level-1 threshold gets false at level 2.
			boolean saturationRateFlag1=compare(isOr1, idxMap1, "saturation_rate", saturationRate);
			boolean saturationRateFlag2=saturationRateFlag1?false:compare(isOr2, idxMap2, "saturation_rate", saturationRate);
			
			boolean overflowFlag1=compare(isOr1, idxMap1, "overflow", overflow);
			boolean overflowFlag2=overflowFlag1?false:compare(isOr2, idxMap2, "overflow", overflow);
			
			boolean ubIndexFlag1=compare(isOr1, idxMap1, "ub_index", ubIndex);
			boolean ubIndexFlag2=ubIndexFlag1?false:compare(isOr2, idxMap2, "ub_index", ubIndex);
			
			boolean effIndexFlag1=compare(isOr1, idxMap1, "eff_index", effIndex);
			boolean effIndexFlag2=effIndexFlag1?false:compare(isOr2, idxMap2, "eff_index", effIndex);
			
			// With isOr1, any one level-1 indicator marks the cross; otherwise all four must. In
			// AND mode, flags true, true, false, true give isLevel1 false.
			if(isOr1) {
				isLevel1=saturationRateFlag1||overflowFlag1||ubIndexFlag1||effIndexFlag1;
			}else {
				isLevel1=saturationRateFlag1&&overflowFlag1&&ubIndexFlag1&&effIndexFlag1;
			}
			if(isOr2) {
				isLevel2=saturationRateFlag2||overflowFlag2||ubIndexFlag2||effIndexFlag2;
			}else {
				isLevel2=saturationRateFlag2&&overflowFlag2&&ubIndexFlag2&&effIndexFlag2;
			}
			
			// Level 1 outranks level 2: state 2 when the level-1 criteria hold, 1 when only the
			// level-2 criteria hold, otherwise 0.
			if(isLevel1) {
				jamStateNo=2;
			}else if(isLevel2){
				jamStateNo=1;
			}
			
			Map<String,Object> jamMap=new HashMap<>();
			jamMap.put("lkid", crossId);
			jamMap.put("state_no", jamStateNo);
			jamList.add(jamMap);
		}
		// Each list is inserted in one service call and only when non-empty; turn rows go first,
		// then cross rows, then jam rows.
		if(CollectionUtil.isNotEmpty(turnList)) {
			TsoUtils.defaultIfErr(String.format("批量插入转向指标失败"), service::insertTurnIndexs,turnList);
		}
		if(CollectionUtil.isNotEmpty(interList)) {
    		TsoUtils.defaultIfErr(String.format("批量插入路口指标失败"), service::insertInterIndexs,interList);
    	}
		// The jam cross count is fetched and cached before this round's jam rows are inserted;
		// moving it after insertJams would change what the cached value covers.
		int prevJamCross=service.getJamCross();
		redisService.set("prevJamCross", prevJamCross);
		if(CollectionUtil.isNotEmpty(jamList)) {
			TsoUtils.defaultIfErr(String.format("批量插入拥堵统计情况失败"), service::insertJams,jamList);
		}
    	
    	return true;
	}
	
	
	// 数据统计界面
	public void websocket() {
		
		// Runs six dashboard queries, each through TsoUtils.defaultIfErr with an empty list or map
		// as the fallback argument, and publishes only non-empty results, each under its own
		// Commons task id. A query that returns nothing sends no message.
		List<Map<String,Object>> dataL = TsoUtils.defaultIfErr(service::getLateDelayDurs, Lists.newArrayList());
		if(CollectionUtil.isNotEmpty(dataL)) {
    		pushData(Commons.DELAY_DUR,dataL);
    	}
		// 车均延误 top 20
        List<Map<String,Object>> dataList1 = TsoUtils.defaultIfErr(service::getTop20DelayDurs,Lists.newArrayList());
        if(CollectionUtil.isNotEmpty(dataList1)) {
    		pushData(Commons.DELAY_DUR_TOP20,dataList1);
    	}
     // 停车次数且降序
        List<Map<String,Object>> dataList2 = TsoUtils.defaultIfErr(service::getTop20StopCnts,Lists.newArrayList());
        if(CollectionUtil.isNotEmpty(dataList2)) {
    		pushData(Commons.STOP_CNT,dataList2);
    	}
     // 十字路口指标
        List<Map<String, Object>> dataList3 = TsoUtils.defaultIfErr(service::getJam,Lists.newArrayList());
        
        if(CollectionUtil.isNotEmpty(dataList3)) {
    		pushData(Commons.JAM_PARAM,dataList3);
    	}
         // 区域平均速度
        Map<String, Object> dataMap2 = TsoUtils.defaultIfErr(service::areaSpeed,Maps.newHashMap());
        if(CollectionUtil.isNotEmpty(dataMap2)) {
    		pushData(Commons.AREA_SPEED,dataMap2);
    	}
         // 交通量排名
        List<Map<String, Object>> trafficList = TsoUtils.defaultIfErr(service::findTrafficList,Lists.newArrayList());
        if(CollectionUtil.isNotEmpty(trafficList)) {
    		pushData(Commons.TRAFFIC,trafficList);
    	}
	}

	
	
	// 更新指数
	public void jamIndexTask() {
		log.info("同步4min拥堵指数任务start.....");
		// Fetches the latest 2-minute delay index for one fixed traffic unit, stores it, and
		// pushes today's jam index data.
		String dt=DateUtils.getStringDate(new Date(), DatePattern.DATE0);
		Map<String,Object> params=new HashMap<>();
		params.put("dt", dt);
		params.put("tp", "2mi");
		params.put("tfcunit_id", "08512002");// 雁江区行政区划ID
		params.put("order_by", "step_index desc");
		params.put("page_size", 1);
		
		List<Map<String,Object>> jamIndexs=AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/bcht-getDelayIndex", params);
		Double jamIndexValue=0d;
		// Without data and without mock mode, the method returns before inserting or pushing; in
		// mock mode one MockUtils row takes the place of the missing data.
		if(CollectionUtil.isEmpty(jamIndexs)) {
			log.info("雁江区拥堵指数接口bcht-getDelayIndex无数据");
			if(config.getMock()) {
				jamIndexs=Lists.newArrayList();
				jamIndexs.add(MockUtils.getInterJamIndex());
			}else {
				return ;
			}
		}
		jamIndexValue=NumberUtils.parseDecimal(jamIndexs.get(0).get("delay_index"), 0d);
		// Only positive values are inserted, so a missing or unparsable delay_index (parsed as 0)
		// writes nothing, while the push below runs either way.
		if(jamIndexValue>0) {
			TsoUtils.defaultIfErr("插入拥堵指数失败", service::insertJamIndex, NumberUtils.parseDouble(jamIndexValue, 2));
		}
		pushData(Commons.JAM_INDEX, service.getTodayJamIndexWow());
		
		log.info("同步4min拥堵指数任务end.....");
	}
	
	// 更新指数
	public void jamIndexTaskTest() {
		log.info("同步4min拥堵指数任务start.....");
		// Walks one fixed day step by step, for step_index 0 to 1439 (24*60), and prints each
		// delay_index to standard output; steps without data are skipped and nothing is inserted.
		String dt="20200901";
		Map<String,Object> params=new HashMap<>();
		params.put("dt", dt);
		params.put("tp", "2mi");
		params.put("page_size", 1);
		
		params.put("tfcunit_id", "08512002");// 雁江区行政区划ID
		int max=24*60;
		for(int n=0;n<max;n++) {
			params.put("step_index", n);
			List<Map<String,Object>> jamIndexs=AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/bcht-getDelayIndex", params);
			Double jamIndexValue=0d;
			if(CollectionUtil.isEmpty(jamIndexs)) {
				log.info("雁江区拥堵指数接口bcht-getDelayIndex无数据");
				continue;
			}
			jamIndexValue=NumberUtils.parseDecimal(jamIndexs.get(0).get("delay_index"), 0d);
			service.getCurrJamIndex();
			System.out.println(jamIndexValue);
		}
		
		log.info("同步4min拥堵指数任务end.....");
	}
	
	
    
	
	// 按进口道方向mock各路口的相位通行数据
    public void phaseTaskTest() {
    	// For each cached cross outside exCrossIds, writes one row for each phase that lets a
    	// branch's approach turn left (turning 0), go straight (1) or turn right (2). The fixed
    	// tables per direction code match the turns listed in loadPhases; a direction-1 branch
    	// yields 4 left, 4 straight and 4 right rows.
    	log.info("phaseTaskTest定时任务启动");
    	List<TsoCross> crosses = getCrosses();
    	// Crosses whose id is in this list are skipped entirely.
    	List<String> exCrossIds = Arrays.asList(
				"36e4b237c3054cd698f07de3ef08a5f6",
				"3816972ed2594e23ba8e3062f8addad6",
				"b44e17a05eda4927879f515dfb90cc60",
				"1425a189e9d14608aa7aa46f3ef66b1a",
				"078b0242f1944c6ab9180c70410d5979",
				"0f0a3c677ed341088b634161ee1b2c05",
				"17c46e142dd14bf68751f1a372a244d3",
				"4b491ce09068417c8b652e0ff447e781",
				"20b3e3d1c8f142168184fd9fdec4807d",
				"0b0551c30717481f8379a5036a1de2f7",
				"216818be22a044419a6f7520d53bf350"
				);
    	List<Map<String,Object>> list = Lists.newArrayList();
    	
    	for (TsoCross cross : crosses) {
    		// list is cleared for each cross, so each addPhasePassagesByTest call carries only
    		// that cross's rows; the call is still made when a cross has no branches.
    		list.clear();
    		String id = cross.getId();
    		if(exCrossIds.contains(id)) {
    			continue;
    		}
    		TsoBranchQuery query = new TsoBranchQuery();
    		query.setCrossId(id);
    		List<TsoBranch> branches = branchMapper.selectBranches(query);
    		
    		for (TsoBranch branch : branches) {
				String direction = branch.getDirection(); // 进口道方向
				List<Integer> leftPhaseNos = Lists.newArrayList(); // 相位- 可左转相位
				List<Integer> rightPhaseNos = Lists.newArrayList(); // 相位 - 可右转相位
				List<Integer> straightPhaseNos = Lists.newArrayList(); // 相位 - 可直行相位
				
				// Direction codes 1 to 4 are North, East, South and West, as in loadPhases; any
				// other code leaves all three lists empty, so that branch adds no rows.
				switch (direction) {
				case "1":
					leftPhaseNos.add(0);
					leftPhaseNos.add(1);
					leftPhaseNos.add(3);
					leftPhaseNos.add(12);
					rightPhaseNos.add(1);
					rightPhaseNos.add(3);
					rightPhaseNos.add(10);
					rightPhaseNos.add(12);
					straightPhaseNos.add(1);
					straightPhaseNos.add(3);
					straightPhaseNos.add(8);
					straightPhaseNos.add(10);
					break;
				case "2":
					leftPhaseNos.add(4);
					leftPhaseNos.add(5);
					leftPhaseNos.add(7);
					leftPhaseNos.add(13);
					leftPhaseNos.add(15);
					rightPhaseNos.add(5);
					rightPhaseNos.add(7);
					rightPhaseNos.add(11);
					rightPhaseNos.add(13);
					straightPhaseNos.add(5);
					straightPhaseNos.add(7);
					straightPhaseNos.add(9);
					straightPhaseNos.add(11);
					straightPhaseNos.add(15);
					break;
				case "3":
					leftPhaseNos.add(0);
					leftPhaseNos.add(2);
					leftPhaseNos.add(3);
					leftPhaseNos.add(12);
					leftPhaseNos.add(14);
					rightPhaseNos.add(2);
					rightPhaseNos.add(3);
					rightPhaseNos.add(10);
					rightPhaseNos.add(12);
					straightPhaseNos.add(2);
					straightPhaseNos.add(3);
					straightPhaseNos.add(8);
					straightPhaseNos.add(10);
					straightPhaseNos.add(14);
					break;
				case "4":
					leftPhaseNos.add(4);
					leftPhaseNos.add(6);
					leftPhaseNos.add(7);
					leftPhaseNos.add(13);
					rightPhaseNos.add(6);
					rightPhaseNos.add(7);
					rightPhaseNos.add(11);
					rightPhaseNos.add(13);
					straightPhaseNos.add(6);
					straightPhaseNos.add(7);
					straightPhaseNos.add(9);
					straightPhaseNos.add(11);
					break;

				default:
					break;
				}
				
				// Rows go in left, straight, right order, each carrying the branch id so that one
				// phase number can appear several times for a branch with different turning codes.
				for (int phaseNo : leftPhaseNos) {
					Map<String,Object> map = Maps.newHashMap();
					map.put("phase_no", phaseNo);
					map.put("cross_id", id);
					map.put("turning", 0);
					map.put("branch_id", branch.getBranchId());
					list.add(map);
				}
				for (int phaseNo : straightPhaseNos) {
					Map<String,Object> map = Maps.newHashMap();
					map.put("phase_no", phaseNo);
					map.put("cross_id", id);
					map.put("turning", 1);
					map.put("branch_id", branch.getBranchId());
					list.add(map);
				}
				for (int phaseNo : rightPhaseNos) {
					Map<String,Object> map = Maps.newHashMap();
					map.put("phase_no", phaseNo);
					map.put("cross_id", id);
					map.put("turning", 2);
					map.put("branch_id", branch.getBranchId());
					list.add(map);
				}
				
			}
    		service.addPhasePassagesByTest(list);
		}
    	
    	log.info("phaseTaskTest定时任务结束");
    }
	
	// 加载相位数据
	private List<Map<String,Object>> loadPhases(){
		// Builds phases 0 to 15, one map each, holding the phase number as the key of its label
		// plus a turns list of direction and turning pairs. Because the number is itself a key, it
		// must be read from the key set rather than from a fixed field.
		String North = "1";
		String East = "2";
		String South = "3";
		String West = "4";
		
		// These turning codes are the same values phaseTaskTest writes as turning.
		int Left = 0;
		int Straight = 1;
		int Right = 2;
		
		List<Map<String,Object>> phases = Lists.newArrayList();
		// phase, turns and the turnN variables get new maps for each phase, so later puts never
		// change entries already added to phases.
		Map<String, Object> phase = Maps.newHashMap();
		
		phase.put("0", "南北左转");
		List<Map<String,Object>> turns = Lists.newArrayList();
		Map<String, Object> turn1 = Maps.newHashMap();
		turn1.put("direction", North);
		turn1.put("turning", Left);
		Map<String, Object> turn2 = Maps.newHashMap();
		turn2.put("direction", South);
		turn2.put("turning", Left);
		turns.add(turn1);
		turns.add(turn2);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("1", "北向通行");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", North);
		turn1.put("turning", Left);
		 turn2 = Maps.newHashMap();
		turn2.put("direction", North);
		turn2.put("turning", Straight);
		Map<String, Object> turn3 = Maps.newHashMap();
		turn3.put("direction", North);
		turn3.put("turning", Right);
		turns.add(turn1);
		turns.add(turn2);
		turns.add(turn3);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("2", "南向通行");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", South);
		turn1.put("turning", Left);
		turn2 = Maps.newHashMap();
		turn2.put("direction", South);
		turn2.put("turning", Straight);
		turn3 = Maps.newHashMap();
		turn3.put("direction", South);
		turn3.put("turning", Right);
		turns.add(turn1);
		turns.add(turn2);
		turns.add(turn3);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("3", "南北通行");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", North);
		turn1.put("turning", Left);
		 turn2 = Maps.newHashMap();
		turn2.put("direction", North);
		turn2.put("turning", Straight);
		 turn3 = Maps.newHashMap();
		turn3.put("direction", North);
		turn3.put("turning", Right);
		 Map<String, Object> turn4 = Maps.newHashMap();
		turn4.put("direction", South);
		turn4.put("turning", Left);
		Map<String, Object> turn5 = Maps.newHashMap();
		turn5.put("direction", South);
		turn5.put("turning", Straight);
		Map<String, Object> turn6 = Maps.newHashMap();
		turn6.put("direction", South);
		turn6.put("turning", Right);
		turns.add(turn1);
		turns.add(turn2);
		turns.add(turn3);
		turns.add(turn4);
		turns.add(turn5);
		turns.add(turn6);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("4", "东西左转");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", East);
		turn1.put("turning", Left);
		turn2 = Maps.newHashMap();
		turn2.put("direction", West);
		turn2.put("turning", Left);
		turns.add(turn1);
		turns.add(turn2);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("5", "东向通行");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", East);
		turn1.put("turning", Straight);
		turn2 = Maps.newHashMap();
		turn2.put("direction", East);
		turn2.put("turning", Left);
		 turn3 = Maps.newHashMap();
		turn3.put("direction", East);
		turn3.put("turning", Right);
		turns.add(turn1);
		turns.add(turn2);
		turns.add(turn3);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("6", "西向通行");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", West);
		turn1.put("turning", Left);
		turn2 = Maps.newHashMap();
		turn2.put("direction", West);
		turn2.put("turning", Straight);
		turn3 = Maps.newHashMap();
		turn3.put("direction", West);
		turn3.put("turning", Right);
		turns.add(turn1);
		turns.add(turn2);
		turns.add(turn3);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("7", "东西通行");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", East);
		turn1.put("turning", Left);
		turn2 = Maps.newHashMap();
		turn2.put("direction", East);
		turn2.put("turning", Straight);
		 turn3 = Maps.newHashMap();
		turn3.put("direction", East);
		turn3.put("turning", Right);
		 turn4 = Maps.newHashMap();
		turn4.put("direction", West);
		turn4.put("turning", Left);
		 turn5 = Maps.newHashMap();
		turn5.put("direction", West);
		turn5.put("turning", Straight);
		 turn6 = Maps.newHashMap();
		turn6.put("direction", West);
		turn6.put("turning", Right);
		turns.add(turn1);
		turns.add(turn2);
		turns.add(turn3);
		turns.add(turn4);
		turns.add(turn5);
		turns.add(turn6);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("8", "南北直行");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", North);
		turn1.put("turning", Straight);
		 turn2 = Maps.newHashMap();
		turn2.put("direction", South);
		turn2.put("turning", Straight);
		turns.add(turn1);
		turns.add(turn2);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("9", "东西直行");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", East);
		turn1.put("turning", Straight);
		 turn2 = Maps.newHashMap();
		turn2.put("direction", West);
		turn2.put("turning", Straight);
		turns.add(turn1);
		turns.add(turn2);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("10", "南北直右");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", North);
		turn1.put("turning", Straight);
		turn2 = Maps.newHashMap();
		turn2.put("direction", South);
		turn2.put("turning", Straight);
		turn3 = Maps.newHashMap();
		turn3.put("direction", North);
		turn3.put("turning", Right);
		 turn4 = Maps.newHashMap();
		turn4.put("direction", South);
		turn4.put("turning", Right);
		turns.add(turn1);
		turns.add(turn2);
		turns.add(turn3);
		turns.add(turn4);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("11", "东西直右");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", East);
		turn1.put("turning", Straight);
		 turn2 = Maps.newHashMap();
		turn2.put("direction", West);
		turn2.put("turning", Straight);
		turn3 = Maps.newHashMap();
		turn3.put("direction", East);
		turn3.put("turning", Right);
		 turn4 = Maps.newHashMap();
		turn4.put("direction", West);
		turn4.put("turning", Right);
		turns.add(turn1);
		turns.add(turn2);
		turns.add(turn3);
		turns.add(turn4);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("12", "南北左右");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", North);
		turn1.put("turning", Left);
		 turn2 = Maps.newHashMap();
		turn2.put("direction", South);
		turn2.put("turning", Left);
		turn3 = Maps.newHashMap();
		turn3.put("direction", North);
		turn3.put("turning", Right);
		 turn4 = Maps.newHashMap();
		turn4.put("direction", South);
		turn4.put("turning", Right);
		turns.add(turn1);
		turns.add(turn2);
		turns.add(turn3);
		turns.add(turn4);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("13", "东西左右");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", East);
		turn1.put("turning", Left);
		 turn2 = Maps.newHashMap();
		turn2.put("direction", West);
		turn2.put("turning", Left);
		turn3 = Maps.newHashMap();
		turn3.put("direction", East);
		turn3.put("turning", Right);
		 turn4 = Maps.newHashMap();
		turn4.put("direction", West);
		turn4.put("turning", Right);
		turns.add(turn1);
		turns.add(turn2);
		turns.add(turn3);
		turns.add(turn4);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("14", "南向直左");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", South);
		turn1.put("turning", Straight);
		 turn2 = Maps.newHashMap();
		turn2.put("direction", South);
		turn2.put("turning", Left);
		turns.add(turn1);
		turns.add(turn2);
		phase.put("turns", turns);
		phases.add(phase);
		
		phase = Maps.newHashMap();
		phase.put("15", "东向直左");
		turns = Lists.newArrayList();
		turn1 = Maps.newHashMap();
		turn1.put("direction", East);
		turn1.put("turning", Straight);
		 turn2 = Maps.newHashMap();
		turn2.put("direction", East);
		turn2.put("turning", Left);
		turns.add(turn1);
		turns.add(turn2);
		phase.put("turns", turns);
		phases.add(phase);
		
		return phases;
	}
    
    
	// 通过redis发布到global通道
	private void pushData(String taskId,Object data){
		// Publishes a map holding taskId plus, under the same taskId key, a nested map from taskId
		// to data: taskId T with data D sends {taskId=T, T={T=D}}.
		log.info("global定时任务启动" + taskId);
		Map<String,Object> dataMap = new HashMap<>(2);
		Map<String,Object> datas = new HashMap<>(2);
		datas.put(taskId, data);
		dataMap.put(taskId,datas);
		dataMap.put("taskId",taskId);
		globalRedis.convertAndSend(wsProperties.getGlobal(), dataMap);
	}

    // 按配置的指标阈值比较，无值时返回!isOr
	private boolean compare(boolean isOr,Map<String,Idx> idxMap,String key,Double value) {
		// Starts from !isOr and returns it when the value is null, the key has no threshold, or
		// the operator is not >, >=, < or <=. Under OR a missing check adds false and under AND it
		// adds true, so it never decides the result alone. With saturation_rate '>' 0.8, a value
		// of 0.85 gives compareTo 1 and true, while 0.8 gives 0 and false.
		boolean flag=!isOr;
		if(null==value) {
			return flag;
		}
		
		if(idxMap.containsKey(key)) {
			Idx idx=idxMap.get(key);
			int n=value.compareTo(idx.getValue());
			switch(idx.getCompare()) {
			case ">":
				flag=n>0;
				break;
			case ">=":
				flag=n>=0;
				break;
			case "<":
				flag=n<0;
				break;
			case "<=":
				flag=n<=0;
				break;
			}
		}
		
		return flag;
	}
	
	/**
	 * Only writes start and end log lines; nothing else happens.
	 */
	public void oneHourTask() {
		log.info("同步1hour任务start.....");
		log.info("同步1hour任务end.....");
	}
	
}
