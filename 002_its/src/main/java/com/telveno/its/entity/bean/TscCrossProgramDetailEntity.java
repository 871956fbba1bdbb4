/*
 * Mutable serializable bean holding an optional TscCrossStageEntity, the id, sxh, faid, jdid and
 * jdsc values, and several extra strings marked with Spring Data's @Transient. Only getters and
 * setters are defined, with no equals or hashCode override. Two instances are therefore equal only
 * when they are the same object.
 */
package com.telveno.its.entity.bean;

import java.io.Serializable;

import org.springframework.data.annotation.Transient;

/**
 * 方案明细实体类
 *
 */
public class TscCrossProgramDetailEntity implements Serializable {
    private static final long serialVersionUID = 1970008912896931286L;

    /**
     * Stays null until setStage is called. Unlike the annotated fields below, Spring Data mapping
     * does not skip it.
     */
    private TscCrossStageEntity stage;

    /**
     * 主键
     */
    private String id;
    /**
     * 顺序号
     */
    private Integer sxh;
    /**
     * 方案id
     */
    private String faid;
    /**
     * 阶段id
     */
    private String jdid;
    /**
     * 阶段时长
     */
    private Integer jdsc;

    @Transient
    private String tpid1;

    @Transient
    private String tpid2;

    @Transient
    private String base64_1;


    @Transient
    private String base64_2;
    /**
     * 阶段名称
     */
    @Transient
    private String jdmc;

    /**
     * 阶段编码
     */
    @Transient
    private String jdbm;


    /**
     * 阶段编码
     */
    public void setJdbm(String jdbm) {
        this.jdbm = jdbm;
    }

    /**
     * 阶段名称
     */
    public void setJdmc(String jdmc) {
        this.jdmc = jdmc;
    }

    /**
     * 阶段Base64编码
     */
    public void setBase64_2(String base64_2) {
        this.base64_2 = base64_2;
    }

    /**
     * 阶段Base64编码
     */
    public void setBase64_1(String base64_1) {
        this.base64_1 = base64_1;
    }

    /**
     * 阶段图片
     */
    public void setTpid2(String tpid2) {
        this.tpid2 = tpid2;
    }

    /**
     * 阶段图片
     */
    public void setTpid1(String tpid1) {
        this.tpid1 = tpid1;
    }

    /**
     * 主键
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setSxh(Integer sxh) {
        this.sxh = sxh;
    }

    public void setFaid(String faid) {
        this.faid = faid;
    }

    public void setJdid(String jdid) {
        this.jdid = jdid;
    }

    public void setJdsc(Integer jdsc) {
        this.jdsc = jdsc;
    }

    public void setStage(TscCrossStageEntity stage) {
        this.stage = stage;
    }

    public TscCrossStageEntity getStage() {
        return stage;
    }

    /**
     * 主键
     */
    public String getId() {
        return id;
    }

    /**
     * 顺序号
     */
    public Integer getSxh() {
        return sxh;
    }

    /**
     * 方案id
     */
    public String getFaid() {
        return faid;
    }

    /**
     * 阶段id
     */
    public String getJdid() {
        return jdid;
    }

    /**
     * 阶段时长
     */
    public Integer getJdsc() {
        return jdsc;
    }

    /**
     * 阶段图片
     */
    public String getTpid1() {
        return tpid1;
    }

    /**
     * 阶段图片
     */
    public String getTpid2() {
        return tpid2;
    }

    /**
     * 阶段Base64编码
     */
    public String getBase64_1() {
        return base64_1;
    }

    /**
     * 阶段Base64编码
     */
    public String getBase64_2() {
        return base64_2;
    }

    /**
     * 阶段名称
     */
    public String getJdmc() {
        return jdmc;
    }

    /**
     * 阶段编码
     */
    public String getJdbm() {
        return jdbm;
    }

}
