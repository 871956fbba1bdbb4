/*
 * Mutable bean grouping a list of TscCrossPlanDetailEntity rows with the jhid, jhbh, jhmc, lkid,
 * bz and sfyylb values. Its accessors read and replace fields directly. equals, hashCode and
 * toString cover all seven fields, comparing the details list element by element through
 * TscCrossPlanDetailEntity.equals, and through that each detail's program.
 */
package com.telveno.its.entity.bean;

import java.util.ArrayList;
import java.util.List;

public class TscCrossPlanEntity {
    /**
     * 计划明细
     */
    private List<TscCrossPlanDetailEntity> planDetails = new ArrayList<>();

    /**
     * 计划id
     */
    private String jhid;

    /**
     * 计划编号
     */
    private Integer jhbh;

    /**
     * 计划名称
     */
    private String jhmc;

    /**
     * 路口id
     */
    private String lkid;

    /**
     * 备注
     */
    private String bz;

    private String sfyylb;

    /**
     * Returns the live list, not a copy. Callers that add or remove details change this plan
     * directly, and with it its equals and hashCode results.
     */
    public List<TscCrossPlanDetailEntity> getPlanDetails() {
        return this.planDetails;
    }

    public String getJhid() {
        return this.jhid;
    }

    public Integer getJhbh() {
        return this.jhbh;
    }

    public String getJhmc() {
        return this.jhmc;
    }

    public String getLkid() {
        return this.lkid;
    }

    public String getBz() {
        return this.bz;
    }

    public String getSfyylb() {
        return this.sfyylb;
    }

    /**
     * Stores the given reference as is. Passing null replaces the default empty list, after which
     * getPlanDetails returns null.
     */
    public void setPlanDetails(final List<TscCrossPlanDetailEntity> planDetails) {
        this.planDetails = planDetails;
    }

    public void setJhid(final String jhid) {
        this.jhid = jhid;
    }

    public void setJhbh(final Integer jhbh) {
        this.jhbh = jhbh;
    }

    public void setJhmc(final String jhmc) {
        this.jhmc = jhmc;
    }

    public void setLkid(final String lkid) {
        this.lkid = lkid;
    }

    public void setBz(final String bz) {
        this.bz = bz;
    }

    public void setSfyylb(final String sfyylb) {
        this.sfyylb = sfyylb;
    }

    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TscCrossPlanEntity)) return false;
        final TscCrossPlanEntity other = (TscCrossPlanEntity) o;
        // Same canEqual handshake as the detail class, letting a subclass decline equality with a
        // plain instance.
        if (!other.canEqual(this)) return false;
        // List equality needs the same size and pairwise equal elements in the same order, so
        // identical details in a different order make two plans unequal.
        final Object this$planDetails = this.getPlanDetails();
        final Object other$planDetails = other.getPlanDetails();
        if (this$planDetails == null ? other$planDetails != null : !this$planDetails.equals(other$planDetails))
            return false;
        final Object this$jhid = this.getJhid();
        final Object other$jhid = other.getJhid();
        if (this$jhid == null ? other$jhid != null : !this$jhid.equals(other$jhid)) return false;
        final Object this$jhbh = this.getJhbh();
        final Object other$jhbh = other.getJhbh();
        if (this$jhbh == null ? other$jhbh != null : !this$jhbh.equals(other$jhbh)) return false;
        final Object this$jhmc = this.getJhmc();
        final Object other$jhmc = other.getJhmc();
        if (this$jhmc == null ? other$jhmc != null : !this$jhmc.equals(other$jhmc)) return false;
        final Object this$lkid = this.getLkid();
        final Object other$lkid = other.getLkid();
        if (this$lkid == null ? other$lkid != null : !this$lkid.equals(other$lkid)) return false;
        final Object this$bz = this.getBz();
        final Object other$bz = other.getBz();
        if (this$bz == null ? other$bz != null : !this$bz.equals(other$bz)) return false;
        final Object this$sfyylb = this.getSfyylb();
        final Object other$sfyylb = other.getSfyylb();
        if (this$sfyylb == null ? other$sfyylb != null : !this$sfyylb.equals(other$sfyylb)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TscCrossPlanEntity;
    }

    /**
     * Combines the seven field hashes as result*59 + hash, with 43 for null. An empty planDetails
     * list hashes to 1, so the first step gives 1*59+1 = 60. The list's hash visits every detail,
     * so its cost grows with the number of details.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $planDetails = this.getPlanDetails();
        result = result * PRIME + ($planDetails == null ? 43 : $planDetails.hashCode());
        final Object $jhid = this.getJhid();
        result = result * PRIME + ($jhid == null ? 43 : $jhid.hashCode());
        final Object $jhbh = this.getJhbh();
        result = result * PRIME + ($jhbh == null ? 43 : $jhbh.hashCode());
        final Object $jhmc = this.getJhmc();
        result = result * PRIME + ($jhmc == null ? 43 : $jhmc.hashCode());
        final Object $lkid = this.getLkid();
        result = result * PRIME + ($lkid == null ? 43 : $lkid.hashCode());
        final Object $bz = this.getBz();
        result = result * PRIME + ($bz == null ? 43 : $bz.hashCode());
        final Object $sfyylb = this.getSfyylb();
        result = result * PRIME + ($sfyylb == null ? 43 : $sfyylb.hashCode());
        return result;
    }

    /**
     * Prints the whole details list through each detail's toString, which in turn prints each
     * detail's program.
     */
    public String toString() {
        return "TscCrossPlanEntity(planDetails=" + this.getPlanDetails() + ", jhid=" + this.getJhid() + ", jhbh=" + this.getJhbh() + ", jhmc=" + this.getJhmc() + ", lkid=" + this.getLkid() + ", bz=" + this.getBz() + ", sfyylb=" + this.getSfyylb() + ")";
    }
}
