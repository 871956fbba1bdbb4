/*
 * Builds a signal plan for one trunk line as five time programs whose kssj/jssj values run 0–7,
 * 7–9, 9–17, 17–19 and 19–24, each end equal to the next start. getPlanByGxid loads the line, with
 * its ordered crossings and per-crossing road sections, from TrunkLineService.findById. It then
 * calls mockProgramDetails once per program, so each program gets its own detail list with fresh
 * random ldsc values and fabh ids. Returns null when the trunk line does not exist.
 */
package com.telveno.its.service.impl;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.RandomUtil;

import com.telveno.its.entity.RoadSection;
import com.telveno.its.entity.TrunkLine;
import com.telveno.its.entity.TsoCross;
import com.telveno.its.entity.bean.TrunkLinePlan;
import com.telveno.its.entity.bean.TrunkLineProgram;
import com.telveno.its.entity.bean.TrunkLineProgramDetail;
import com.telveno.its.util.NumberUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 方案相位绿信比数据
 */
@Service
public class TrunkLinePlanService {
    @Resource
    private TrunkLineService service;

    public TrunkLinePlan getPlanByGxid(String gxid) {
        TrunkLinePlan plan = new TrunkLinePlan();
        plan.setGxid(gxid);
        TrunkLine trunkLine = this.service.findById(gxid);
        // getCrossList is non-null here because wrapList always sets a list, empty when the line
        // has no crossings; an empty list gives programs with no details.
        if (null == trunkLine) return null;
        List<TsoCross> crossList = trunkLine.getCrossList();
        List<TrunkLineProgram> programs = new ArrayList<>();
        TrunkLineProgram program1 = new TrunkLineProgram();
        program1.setKssj(new BigDecimal(0));
        program1.setJssj(new BigDecimal(7));
        program1.setProgramDetails(mockProgramDetails(crossList));
        TrunkLineProgram program2 = new TrunkLineProgram();
        program2.setKssj(new BigDecimal(7));
        program2.setJssj(new BigDecimal(9));
        program2.setProgramDetails(mockProgramDetails(crossList));
        TrunkLineProgram program3 = new TrunkLineProgram();
        program3.setKssj(new BigDecimal(9));
        program3.setJssj(new BigDecimal(17));
        program3.setProgramDetails(mockProgramDetails(crossList));
        TrunkLineProgram program4 = new TrunkLineProgram();
        program4.setKssj(new BigDecimal(17));
        program4.setJssj(new BigDecimal(19));
        program4.setProgramDetails(mockProgramDetails(crossList));
        TrunkLineProgram program5 = new TrunkLineProgram();
        program5.setKssj(new BigDecimal(19));
        program5.setJssj(new BigDecimal(24));
        program5.setProgramDetails(mockProgramDetails(crossList));
        programs.add(program1);
        programs.add(program2);
        programs.add(program3);
        programs.add(program4);
        programs.add(program5);
        plan.setPrograms(programs);
        return plan;
    }

    /**
     * Produces one detail per crossing in trunk order. fazq is fixed at 120, and ldsc is random in
     * 25–34 because hutool's upper bound is exclusive.
     */
    private List<TrunkLineProgramDetail> mockProgramDetails(List<TsoCross> crossList) {
        List<TrunkLineProgramDetail> programDetails = new ArrayList<>();
        int preXwc = 0;
        int size = crossList.size();

        for(int i = 0; i < size; ++i) {
            TsoCross cross = crossList.get(i);
            TrunkLineProgramDetail programDetail = new TrunkLineProgramDetail();
            programDetail.setLkid(cross.getId());
            programDetail.setFabh(NumberUtils.uuid());
            programDetail.setFazq(120);
            programDetail.setLdsc(RandomUtil.randomInt(25, 35));
            // xwc accumulates along the line: each crossing starts from the previous crossing's
            // rounded value and adds the travel time over its own sections.
            Double xwc = (double)preXwc;
            // wrapList assigns sections only from the second crossing on, so the first crossing's
            // list is whatever the loaded entity holds; when that list is empty, its value stays
            // 0.
            List<RoadSection> roadSections = cross.getRoadSections();
            if (CollectionUtil.isNotEmpty(roadSections)) {
                // 按路段限速(km/h)累计行驶时间作为相位差
                for (RoadSection roadSection : roadSections) {
                    Double maxSpeed = roadSection.getMaxSpeed();
                    Double ridLen = roadSection.getRidLen();
                    if (maxSpeed > 0) {
                        // Divides length by speed converted from km/h to per-second units: a
                        // 500-long section at 36 km/h gives 500 / 10 = 50 seconds. Sections with
                        // zero speed add nothing.
                        xwc = xwc + ridLen / (maxSpeed * 1000.0 / 3600.0);
                    }
                }
            }

            // Rounding happens per crossing, so rounding carries forward: 10.4 becomes 10, and a
            // further 10.4 yields 20.4, stored as 20.
            preXwc = (int)Math.round(xwc);
            programDetail.setXwc(preXwc);
            programDetails.add(programDetail);
        }

        return programDetails;
    }
}
