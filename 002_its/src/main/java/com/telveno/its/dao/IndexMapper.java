/*
 * Declares the MyBatis statements behind traffic indicators. These cover batch inserts of turn,
 * intersection and jam rows as lists of column maps, rankings, and current-versus-previous
 * statistics over lists of road ids. They also cover history lookups by day, week, quarter and
 * year, and the hour, day, week and month aggregation calls. Most reads return rows as maps keyed
 * by column alias, so callers depend on the SQL's aliases rather than on a typed entity. Several
 * scalar reads return primitive double or int, and MyBatis throws when such a statement yields
 * null, so those queries must produce a value even when no rows match.
 */
package com.telveno.its.dao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 指标数据mapper
 * </p>
 *
 */
public interface IndexMapper {

    /**
     * 批量新增流向指标
     */
    int insertTurnIndexs(@Param("list") List<Map<String, Object>> list);

    /**
     * Each map is one intersection-indicator row whose keys must match the property names the
     * statement reads. The list is bound under the name list, and the result is the affected-row
     * count.
     */
    int insertInterIndexs(@Param("list") List<Map<String, Object>> list);

    /**
     * Same batch pattern as the intersection insert: each map is one jam row, the list is bound as
     * list, and the int result is the number of rows written.
     */
    int insertJams(@Param("list") List<Map<String, Object>> list);

    /**
     * 获取延误指标排行(最近一天)
     */
    List<Map<String, Object>> getLateDelayDurs();

    /**
     * 获取延误排行前20
     */
    List<Map<String, Object>> getTop20DelayDurs();

    /**
     * 获取停车次数排行前20
     */
    List<Map<String, Object>> getTop20StopCnts();

    /**
     * 获取发生拥堵的路口数量
     */
    int getJamCross();

    /**
     * 获取主要道路路况列表
     */
    List<Map<String, Object>> findTrafficList();

    /**
     * 根据路口id获取该路口实体指标的路口区域
     */
    Map<String, Object> findIndexByCrossId(String crossId);

    /**
     * 根据路口id获取该路口实体指标
     */
    List<Map<String, Object>> findIndexByCrossIds(@Param("list") List<String> crossIds);

    /**
     * 根据时间范围获取路口区域的拥堵统计数据
     */
    List<Map<String, Object>> getJamStatis(@Param("startDate") String startDate, @Param("endDate") String endDate);

    /**
     * 获取交通运行评估结果
     */
    List<Map<String, Object>> geteIndex(@Param("ubIndex") Double ubIndex, @Param("saturationRate") Double saturationRate, @Param("overflow") Double overflow);

    /**
     * 获取当前平均饱和度
     */
    List<Map<String, Object>> getNowSatrateStats(@Param("list") List<String> roadRids);

    /**
     * 获取过去平均饱和度
     */
    List<Map<String, Object>> getPrevSatrateStats(@Param("list") List<String> roadRids);

    /**
     * 获取今日平均饱和度
     */
    double getNowSatrateWows(@Param("list") List<String> roadRids);

    /**
     * 获取前一日平均饱和度
     */
    double getPrevSatrateWows(@Param("list") List<String> roadRids);

    /**
     * 获取当前UB指数
     */
    List<Map<String, Object>> getNowUbStats(@Param("list") List<String> roadRids);

    /**
     * 获取过去UB指数
     */
    List<Map<String, Object>> getPrevUbStats(@Param("list") List<String> roadRids);

    /**
     * 获取今日UB指数
     */
    double getNowUbWows(@Param("list") List<String> roadRids);

    /**
     * 获取前一日UB指数
     */
    double getPrevUbWows(@Param("list") List<String> roadRids);

    /**
     * 获取当前排队长度
     */
    List<Map<String, Object>> getNowPdcdStats(@Param("list") List<String> roadRids);

    /**
     * 获取过去排队长度
     */
    List<Map<String, Object>> getPrevPdcdStats(@Param("list") List<String> roadRids);

    /**
     * 获取今日排队长度
     */
    double getNowPdcdWows(@Param("list") List<String> roadRids);

    /**
     * 获取前一日排队长度
     */
    double getPrevPdcdWows(@Param("list") List<String> roadRids);

    /**
     * 获取不均衡系数排行
     */
    List<Map<String, Object>> selectUnbalanceRank();

    /**
     * 获取溢出比排行
     */
    List<Map<String, Object>> selectOverflowsRank();

    /**
     * 获取饱和度排行
     */
    List<Map<String, Object>> selectSatRank();

    /**
     * 根据路口获取交通指实体数
     *
     * @param crossid
     */
    List<Map<String, Object>> selectInterIndexByCrossid(@Param("crossId") String crossid);

    /**
     * 根据方向id获取交通运行流向指标
     * @param fxid
     */
    List<Map<String, Object>> selectTurnIndexByFrid(@Param("crossId") String crossId, @Param("branchId") String fxid);

    /**
     * 根据路口ids获取交通指数
     * @param ids
     */
    List<Map<String, Object>> selectInterIndexByCrossids(@Param("list") List<String> ids);

    /**
     * 根据路口id获取当日的流向指标
     * @param ids
     */
    List<Map<String, Object>> selectCrossTurnIndexByCrossids(@Param("list") List<String> ids);

    /**
     * 根据路口id获取流向指标
     * @param lkid
     */
    List<Map<String, Object>> selectTurnIndexByCrossid(@Param("crossId") String lkid);

    /**
     * 根据id获取路口日历史运行数据
     */
    List<Map<String, Object>> getHistroyDataByDay(@Param("crossId") String id, @Param("date") String date);

    /**
     * 返回某一路口周历史数据
     * @param id
     * @param startDate
     * @param endDate
     */
    List<Map<String, Object>> getHistroyDataByWeek(@Param("crossId") String id,  @Param("startDate") String startDate, @Param("endDate") String endDate);

    /**
     * 返回季度数据
     * @param id
     * @param year
     * @param startweek
     * @param endweek
     */
    List<Map<String, Object>> getHistroyDataByQuarter(@Param("crossId") String id, @Param("year") int year, @Param("startWeek") int startweek, @Param("endWeek") int endweek);

    /**
     * 返回年路口实体指数
     */

    List<Map<String, Object>> getHistroyDataByYear(@Param("crossId") String id, @Param("year") int year);

    /**
     * 获取当月饱和度均数为零或空数据条数
     * @param saturationRate
     * @param year
     * @param month
     */
    int getSatLkids(@Param("satRate")Double saturationRate,@Param("year") Integer year,@Param("month") Integer month);

    /**
     * 获取当月溢出比均数为零或空数据条数
     * @param overflow
     * @param year
     * @param month
     */
    int getOverflowLkids(@Param("overflow") Double overflow, @Param("year") Integer year,@Param("month") Integer month);

    /**
     * 获取当月UB指数均数为零或空数据条数
     * @param ubIndex
     * @param year
     * @param month
     */
    int getUbIndexLkids(@Param("ubIndex") Double ubIndex, @Param("year") Integer year,@Param("month") Integer month);

    /**
     * 获取当月平均运行速度
     * @param lkid
     */
    double getAreaPjyw(@Param("lkid") String lkid, @Param("year") Integer year,@Param("month") Integer month);

    /**
     * 获取区域内路口拥堵信号机数
     * @param lkids
     * @param startTime
     * @param endTime
     */
    int getAreaJamCross(@Param("list") List<String> lkids, @Param("startDate") String startTime, @Param("endDate") String endTime);

    /**
     * 获取总通行速
     * @param queryLkids
     */
    double getSumTxsc(@Param("lkid") String queryLkids, @Param("year") Integer year, @Param("month") Integer month);
    /**
     * 平均运行速度
     * @param queryLkids
     */
    double getSumPjyw(@Param("lkid") String queryLkids,@Param("year") Integer year, @Param("month") Integer month);

    /**
     * 计算某个区域的流向实体数
     * @param queryLkid
     */
    Map<String,Object> getAreaTurnIndex(@Param("lkid") String queryLkid, @Param("year") Integer year, @Param("month") Integer month);

    /**
     * 计算区域协调的均数
     * @param queryLkid
     */
    Map<String, Object> getXtfxIndex(@Param("lkid") String queryLkid, @Param("year") Integer year, @Param("month") Integer month);
    /**
     * 计算某个区域的路口实体信号的均数
     * @param queryLkid
     */
    Map<String,Object > getAreaInterIndex(@Param("lkid") String queryLkid, @Param("year") Integer year, @Param("month") Integer month);
    /**
     * 根据上游查找流向
     */
    List<Map<String, Object>> selectTurnListByFzdlid(@Param("crossId") String crossId, @Param("branchId") String branchId);

    /**
     * 获取平均速度
     */
    double getAvgInterSpeed(@Param("lkid") String lkid, @Param("date") String date);
    /**
     * 根据lkids求出区域月平均速度
     * @param lkids
     * @param year
     * @param month
     */
    double getAvgInterSpeedMonth(@Param("list") List<String> lkids, @Param("year") Integer year, @Param("month") Integer month );
    /**
     * 获取分析方向的评估结果
     */
    List<Map<String,Object>>getInterDirctionIndex(@Param("lkid")String lkid, @Param("year") Integer year, @Param("month") Integer month);

    /**
     * 查询区域指数
     */
    List<Map<String,Object>> getInterTurnIndex(@Param("lkid")String lkid, @Param("year") Integer year, @Param("month") Integer month);

    /**
     * 获取历史流向数据
     */
    List<Map<String, Object>> getHisTurnIndex(@Param("lkid")String lkid, @Param("date") String date, @Param("beginHour") int beginHour, @Param("endHour") int endHour);

    /**
     * Takes no arguments, so the statement alone decides which rows count as jam detail. Each row
     * comes back as a column-to-value map, in whatever order the SQL sorts it.
     */
    List<Map<String, Object>> getJamDetail();

    /**
     * 查询过去24小时拥堵指数变化列表
     */
    List<Double> getJamTimes();

    /**
     * 新增拥堵指数
     */
    int insertJamIndex(@Param("jamIndex") double jamIndex);

    /**
     * 获取最新拥堵指数
     */
    double getLateJamIndex();

    /**
     * 获取当天拥堵指数变化列表
     */
    List<Map<String, Object>> getTodayJamIndexs();

    /**
     * 获取前一天拥堵指数变化列表
     */
    List<Map<String, Object>> getPrevJamIndexs();

    /**
     * 获取今日拥堵指数环比
     */
    double getTodayJamIndexWow();

    /**
     * 获取前一日拥堵指数环比
     */
    double getPrevJamIndexWow();

    /**
     * 删除今日实体数据
     */
    void deleteInterToday();

    /**
     * 删除今日流向数据
     */
    void deleteTurnToday();

    /**
     * 删除今日指数数据
     */
    int callDeleteTodayIndex();

    // ************************************ 定时任务 ************************************ //

    /**
     * 插入实体小时数据
     */
    int callInterHour();

    /**
     * 插入实体日数据
     */
    int callInterDay();

    /**
     * 插入实体周数据
     */
    int callInterWeek();

    /**
     * 插入实体月数据
     */
    int callInterMonth();

    /**
     * 插入流向小时数据
     */
    int callTurnHour();

    /**
     * 插入流向日数据
     */
    int callTurnDay();

    /**
     * 插入流向周数据
     */
    int callTurnWeek();

    /**
     * 插入流向月数据
     */
    int callTurnMonth();

    /**
     * 插入指标小时数据
     */
    int callJamIndexHour();

    /**
     * 插入道路路段小时统计数据
     */
    int callRoadSectionHour();

    /**
     * 批量新增ridSpeed到指数库
     */
    int insertRidSpeed(@Param("list") List<Map<String, Object>> list);

    // 以下为道路指数相关

    /**
     * 根据道路id集合求道路总延迟（秒）
     *
     * @param roadRids
     */
    double getSumTravelTime(@Param("list") List<String> roadRids, @Param("size") Integer size);

    /**
     * 获取当前平均延迟
     *
     * @param rids
     */
    List<Map<String, Object>> getNowTravelTimeStats(@Param("list") List<String> rids);

    /**
     * 获取过去平均延迟
     *
     * @param rids
     */
    List<Map<String, Object>> getPrevTravelTimeStats(@Param("list") List<String> rids);

    /**
     * 获取今日平均延迟环比
     *
     * @param rids
     */
    double getNowTravelTimeWows(@Param("list") List<String> rids);

    /**
     * 获取前一日平均延迟环比
     *
     * @param rids
     */
    double getPrevTravelTimeWows(@Param("list") List<String> rids);

    /*
     * 国、省、市、县。等级，与查询list的个数
     *
     * */
    List<Map<String, Object>> getRoadLevelCnt();

    /**
     * 获取道路长度
     */
    int getRoadSectionTotal();

    /**
     * 统计在线信号机路口数量
     */
    int countOnlineSignalCross();


    /**
     * 插入临时数据.jams表
     */
    int addJamsByTest(@Param("item") Map<String, Object> item);

    /**
     * 插入临时数据.phases表
     */
    int addCrosPhasesByTest(@Param("list") List<Map<String, Object>> list);

    /**
     * 插入临时数据.turnrates表
     */
    int addPhasePassagesByTest(@Param("list") List<Map<String, Object>> list);
}
