/*
 * Mutable serializable bean listed in TscCrossPlanEntity's planDetails, holding a nested
 * TscCrossProgramEntity plus nine scalar fields behind plain getters and setters. equals, hashCode
 * and toString walk the same ten fields in the same order. Two instances are therefore equal
 * exactly when every field, including the nested program, is equal or both are null. Because
 * hashCode reads these mutable fields, an instance changed after it is placed in a HashSet or used
 * as a HashMap key is no longer found there.
 */
package com.telveno.its.entity.bean;

import java.io.Serializable;

public class TscCrossPlanDetailEntity implements Serializable {
    /**
     * A fixed value lets serialized instances still load after compatible edits. Changing it makes
     * previously serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2710989532442949495L;

    /**
     * Held by reference. equals, hashCode and toString delegate to the program's own methods, so
     * their results also depend on TscCrossProgramEntity.
     */
    private TscCrossProgramEntity program;        

    private String id;        

    private Integer sxh;        

    private String faid;        

    private String jhid;        

    /**
     * BigDecimal equality counts scale, so details whose kssj values are 1 and 1.0 are unequal
     * here even though compareTo calls them equal. The same holds for jssj.
     */
    private java.math.BigDecimal kssj;        

    private java.math.BigDecimal jssj;        

    private String yxms;        

    private Integer sddz;        

    private Integer sddzlx;        
                                        
    public TscCrossProgramEntity getProgram(){
       return program;
    }

    public String getId(){
       return id;
    }

    public Integer getSxh(){
       return sxh;
    }

    public String getFaid(){
       return faid;
    }

    public String getJhid(){
       return jhid;
    }

    public java.math.BigDecimal getKssj(){
       return kssj;
    }

    public java.math.BigDecimal getJssj(){
       return jssj;
    }

    public String getYxms(){
       return yxms;
    }

    public Integer getSddz(){
       return sddz;
    }

    public Integer getSddzlx(){
       return sddzlx;
    }
                        
    public void setProgram(TscCrossProgramEntity program){
       this.program=program;
    }

    public void setId(String id){
       this.id=id;
    }

    public void setSxh(Integer sxh){
       this.sxh=sxh;
    }

    public void setFaid(String faid){
       this.faid=faid;
    }

    public void setJhid(String jhid){
       this.jhid=jhid;
    }

    public void setKssj(java.math.BigDecimal kssj){
       this.kssj=kssj;
    }

    public void setJssj(java.math.BigDecimal jssj){
       this.jssj=jssj;
    }

    public void setYxms(String yxms){
       this.yxms=yxms;
    }

    public void setSddz(Integer sddz){
       this.sddz=sddz;
    }

    public void setSddzlx(Integer sddzlx){
       this.sddzlx=sddzlx;
    }

    /**
     * Returns false at the first field that differs. Each test treats two nulls as equal and a
     * null against a non-null as unequal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TscCrossPlanDetailEntity)) return false;
        final TscCrossPlanDetailEntity other = (TscCrossPlanDetailEntity) o;
        // Asking the other object's canEqual lets a subclass that overrides canEqual refuse
        // equality with a plain instance, which keeps equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$program = this.getProgram();
        final Object other$program = other.getProgram();
        if (this$program == null ? other$program != null : !this$program.equals(other$program)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$sxh = this.getSxh();
        final Object other$sxh = other.getSxh();
        if (this$sxh == null ? other$sxh != null : !this$sxh.equals(other$sxh)) return false;
        final Object this$faid = this.getFaid();
        final Object other$faid = other.getFaid();
        if (this$faid == null ? other$faid != null : !this$faid.equals(other$faid)) return false;
        final Object this$jhid = this.getJhid();
        final Object other$jhid = other.getJhid();
        if (this$jhid == null ? other$jhid != null : !this$jhid.equals(other$jhid)) return false;
        final Object this$kssj = this.getKssj();
        final Object other$kssj = other.getKssj();
        if (this$kssj == null ? other$kssj != null : !this$kssj.equals(other$kssj)) return false;
        final Object this$jssj = this.getJssj();
        final Object other$jssj = other.getJssj();
        if (this$jssj == null ? other$jssj != null : !this$jssj.equals(other$jssj)) return false;
        final Object this$yxms = this.getYxms();
        final Object other$yxms = other.getYxms();
        if (this$yxms == null ? other$yxms != null : !this$yxms.equals(other$yxms)) return false;
        final Object this$sddz = this.getSddz();
        final Object other$sddz = other.getSddz();
        if (this$sddz == null ? other$sddz != null : !this$sddz.equals(other$sddz)) return false;
        final Object this$sddzlx = this.getSddzlx();
        final Object other$sddzlx = other.getSddzlx();
        if (this$sddzlx == null ? other$sddzlx != null : !this$sddzlx.equals(other$sddzlx)) return false;
        return true;
    }

    /**
     * Accepts this class and any subclass. A subclass that adds fields must override it for equals
     * to stay symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TscCrossPlanDetailEntity;
    }

    /**
     * Folds each field into result as result*59 + fieldHash, using 43 for a null field. For
     * example, with program and id both null, result goes from 1 to 1*59+43 = 102, then to
     * 102*59+43 = 6061. Int arithmetic wraps silently on overflow, which a hash tolerates.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $program = this.getProgram();
        result = result * PRIME + ($program == null ? 43 : $program.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $sxh = this.getSxh();
        result = result * PRIME + ($sxh == null ? 43 : $sxh.hashCode());
        final Object $faid = this.getFaid();
        result = result * PRIME + ($faid == null ? 43 : $faid.hashCode());
        final Object $jhid = this.getJhid();
        result = result * PRIME + ($jhid == null ? 43 : $jhid.hashCode());
        final Object $kssj = this.getKssj();
        result = result * PRIME + ($kssj == null ? 43 : $kssj.hashCode());
        final Object $jssj = this.getJssj();
        result = result * PRIME + ($jssj == null ? 43 : $jssj.hashCode());
        final Object $yxms = this.getYxms();
        result = result * PRIME + ($yxms == null ? 43 : $yxms.hashCode());
        final Object $sddz = this.getSddz();
        result = result * PRIME + ($sddz == null ? 43 : $sddz.hashCode());
        final Object $sddzlx = this.getSddzlx();
        result = result * PRIME + ($sddzlx == null ? 43 : $sddzlx.hashCode());
        return result;
    }

    /**
     * Embeds the program's own toString, so printing one detail also prints its whole nested
     * program.
     */
    public String toString() {
        return "TscCrossPlanDetailEntity(program=" + this.getProgram() + ", id=" + this.getId() + ", sxh=" + this.getSxh() + ", faid=" + this.getFaid() + ", jhid=" + this.getJhid() + ", kssj=" + this.getKssj() + ", jssj=" + this.getJssj() + ", yxms=" + this.getYxms() + ", sddz=" + this.getSddz() + ", sddzlx=" + this.getSddzlx() + ")";
    }
}
