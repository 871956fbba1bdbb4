/*
 * Serves intersection records through TsoCrossMapper: batch insert, filtered and paged lists, and
 * lookups that return raw column maps. The main work is selectCanalization. It loads one
 * intersection with its branches and lanes, then shifts each branch angle by its direction code
 * and orders the lanes. It also attaches per-branch index maps read through IndexMapper, and
 * finally orders the branches by their adjusted angle. getRidByCrossId does not touch the
 * database; it forwards the intersection id as inter_id to an HTTP data API through AliyunClient.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.RandomUtil;

import com.telveno.its.aspect.SortAop;
import com.telveno.its.dao.IndexMapper;
import com.telveno.its.dao.TsoCrossMapper;
import com.telveno.its.entity.TsoBranch;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.entity.TsoLane;
import com.telveno.its.entity.bean.BranchExtend;
import com.telveno.its.entity.bean.Canalization;
import com.telveno.its.entity.query.TsoCrossQuery;
import com.telveno.its.service.BaseService;
import com.telveno.its.util.AliyunClient;
import com.telveno.its.util.NumberUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 路口 服务实现类
 * </p>
 *
 */
@Service
public class TsoCrossService implements BaseService<TsoCrossMapper, TsoCross> {

    @Resource
    private TsoCrossMapper mapper;

    @Resource
    private IndexMapper indexMapper;

    /**
     * Key names for the per-turn index maps in selectCanalization, where turn_dir_no "1", "2" and
     * "3" select entries 0, 1 and 2.
     */
    private final static String[] zxList = new String[]{"left", "straight", "right"};


    @Override
    public TsoCrossMapper getMapper() {
        return mapper;
    }

    /**
     * 批量保存数据
     */
    @Transactional(rollbackFor = Exception.class)
    public int adds(List<TsoCross> entities) {
        // The whole list goes to the mapper in one call inside one transaction, so any exception
        // rolls back the entire batch. No id is generated here, so each entity is inserted with
        // the id it already carries.
        return mapper.insertTsoCrosses(entities);
    }


    /**
     * 查询列表
     *
     * @param query 条件
     * @return 返回值
     */
    @SortAop(typeClass = TsoCross.class)
    public List<TsoCross> selectTsoCrosses(@Nullable TsoCrossQuery query) {
        // The query may be null and is passed to the mapper unchanged.
        return mapper.selectTsoCrosses(query);
    }

    /**
     * 列表数据（分页）
     *
     * @param pageNum  页码
     * @param pageSize 每页返回数量
     * @param query    条件
     * @return 返回值
     */
    @SortAop(typeClass = TsoCross.class)
    public PageInfo<TsoCross> selectTsoCrossesByPage(int pageNum, int pageSize, @Nullable TsoCrossQuery query) {
        // PageHelper.startPage binds the page to the current thread, and the next MyBatis query,
        // the one selectTsoCrosses runs, consumes it and is paged.
        return PageHelper.startPage(pageNum, pageSize)
                .doSelectPageInfo(() -> selectTsoCrosses(query));
    }

    /**
     * 可视化展示
     *
     * @param crossId 路口id
     * @return 返回值
     */
    public Canalization selectCanalization(String crossId) {
        // The mapper fills the intersection together with its nested branches and their lanes. A
        // null result is returned as is.
        Canalization canal = mapper.selectCanalization(crossId);
        if (null != canal) {
            List<BranchExtend> branches = canal.getBranches();
            if (CollectionUtil.isNotEmpty(branches)) {
                // Branches are first ordered by their direction string, which only fixes the order
                // of the per-branch work below. The final order is set by angle after the loop.
                branches.sort(Comparator.comparing(TsoBranch::getDirection));
                for (BranchExtend branch : branches) {
                    // A missing angle counts as 0.
                    Integer angle = ObjectUtil.defaultIfNull(branch.getAngle(), 0);
                    String direction = branch.getDirection();
                    // Each direction code adds a fixed offset: "1" with 30 gives 300, "3" with 30
                    // gives 120, and "4" with 30 gives 210. "2" only lifts negative values, so -20
                    // gives 340 while 45 stays 45. Any other code leaves the stored angle, null
                    // included, untouched.
                    switch (direction) {
                        case "1":
                            branch.setAngle(angle + 270);
                            break;
                        case "2":
                            branch.setAngle(angle < 0 ? angle + 360 : angle);
                            break;
                        case "3":
                            branch.setAngle(90 + angle);
                            break;
                        case "4":
                            branch.setAngle(180 + angle);
                            break;
                    }
                    List<TsoLane> lanes = branch.getLanes();
                    if (CollectionUtil.isNotEmpty(lanes)) {
                        // Lanes are sorted by typeNo in descending order, then by laneNo compared
                        // as strings. A typeNo 2 lane therefore precedes a typeNo 1 lane, and
                        // laneNo "10" sorts before "2".
                        lanes.sort((lane1, lane2) -> {
                            Integer typeNo1 = lane1.getTypeNo();
                            Integer typeNo2 = lane2.getTypeNo();
                            int tmp = typeNo2.compareTo(typeNo1);
                            if (tmp != 0) {
                                return tmp;
                            }
                            String laneNo1 = lane1.getLaneNo();
                            String laneNo2 = lane2.getLaneNo();
                            return laneNo1.compareTo(laneNo2);
                        });
                        for (TsoLane lane : lanes) {
                            Integer typeNo = lane.getTypeNo();
                            // 类型编号为2的车道标记为外侧车道
                            lane.setIsOut(2 == typeNo);
                        }
                    }
                    // 指标
                    Map<String, Object> idx = new HashMap<>();
                    //溢流车数
                    Map<String, Object> indexByCrossId = indexMapper.findIndexByCrossId(crossId);
                    // The lookup uses only crossId, so every branch of this intersection gets the
                    // same ylzs value, re-read on each iteration.
                    idx.put("ylzs", indexByCrossId.get("overflow"));
                    //排队长度，饱和度，流量
                    List<Map<String, Object>> maps = indexMapper.selectTurnListByFzdlid(crossId, branch.getBranchId());
                    // Flow (ll), queue length (pdcd) and saturation (bhd), each keyed by the
                    // zxList names.
                    Map<String, Object> llIdx = new HashMap<>();
                    Map<String, Object> pdcdIdx = new HashMap<>();
                    Map<String, Object> bhdIdx = new HashMap<>();

                    // Rows whose turn_dir_no is not "1", "2" or "3" are ignored. If two rows share
                    // a code, the later row overwrites the earlier one.
                    for (Map<String, Object> map : maps) {
                        Object queueLen = map.get("queue_len");
                        Object flow = map.get("flow");
                        // The cast requires turn_dir_no to come back as a string column; any other
                        // type throws ClassCastException.
                        String turnDirNo = (String) map.get("turn_dir_no");
                        if ("1".equals(turnDirNo)) {
                            pdcdIdx.put(zxList[0], queueLen);
                            bhdIdx.put(zxList[0], NumberUtils.parseDouble(RandomUtil.randomDouble(0.8, 1.1), 2));
                            llIdx.put(zxList[0], flow);
                        } else if ("2".equals(turnDirNo)) {
                            pdcdIdx.put(zxList[1], queueLen);
                            bhdIdx.put(zxList[1], NumberUtils.parseDouble(RandomUtil.randomDouble(0.8, 1.1), 2));
                            llIdx.put(zxList[1], flow);
                        } else if ("3".equals(turnDirNo)) {
                            pdcdIdx.put(zxList[2], queueLen);
                            bhdIdx.put(zxList[2], NumberUtils.parseDouble(RandomUtil.randomDouble(0.8, 1.1), 2));
                            llIdx.put(zxList[2], flow);
                        }
                    }
                    // A turn with no matching row is simply absent from the inner maps, so a
                    // branch with no rows gets three empty maps.
                    idx.put("pdcd", pdcdIdx);
                    idx.put("bhd", bhdIdx);
                    idx.put("ll", llIdx);

                    branch.setIdx(idx);
                }
            }
            // Replaces the direction order with ascending adjusted angle. For example, angles 300,
            // 340 and 120 end up as 120, 300, 340.
            branches.sort((branch1, branch2) -> {
                Integer angle1 = branch1.getAngle();
                Integer angle2 = branch2.getAngle();
                return angle1.compareTo(angle2);
            });
        }
        // The same object from the mapper is returned, modified in place.
        return canal;
    }

    /**
     * 根据路口id查询rid信息
     * @param crossId 路口id
     * @return rid
     */
    public List<Map<String, Object>> getRidByCrossId(String crossId) {
        // The map carries a single parameter, the intersection id under the key inter_id.
        Map<String, Object> params = new HashMap<>(4);
        params.put("inter_id", crossId);
        // The caller gets whatever AliyunClient.get returns for this path.
        return AliyunClient.get("/dev-tool/datafusion/api/dataApi/call/getSigninterRidRltn",
                params);
    }

    /**
     * Returns one row as a map whose keys are the columns the mapper query selects.
     */
    public Map<String, Object> findIndexById(String crossId) {
        return mapper.selectCrossAndIndexById(crossId);
    }

    public List<Map<String, Object>> selectCrossAndIndex() {
        return mapper.selectCrossAndIndex();
    }

    /**
     * The name is passed to the mapper unchanged; any matching or wildcard rule lives in the
     * mapper query.
     */
    public List<Map<String, Object>> selectCrossRoadsByName(String name){
        return mapper.selectCrossRoadsByName(name);
    }

}
