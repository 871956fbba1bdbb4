/*
 * Carries optional filter values and a sort setting for looking up traffic units, as a
 * serializable bean whose Swagger annotations describe it in the API model. The four String
 * filters and the Sort are plain fields with no validation or defaults, so any of them may be null
 * or empty. A framework or caller fills the object through the setters and reads it back through
 * the getters. equals, hashCode and toString all read the same five fields through the getters, in
 * declaration order, so two queries built with the same values compare equal and hash alike in
 * hash-based collections.
 */
package com.telveno.its.entity.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 交通区域类
 *
 **/
@ApiModel(value = "TfcunitInfoQuery",description = "交通区域查询对象")
public class TfcunitInfoQuery implements Serializable {

    /**
     * Fixed serialization version; if it changes, instances serialized under the old value fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**交通区域名称(模糊查询)**/
    @ApiModelProperty(position = 1,required = false,value = "交通区域名称（模糊查询）",dataType = "String",name = "tfcunitName",example = "")
    private String tfcunitName;

    /**子区域类型编码 0101 交通小区 0102交通中区 0103交通大区 0200景点 0300商圈 0400枢纽 0500停车 0600酒店,**/
    @ApiModelProperty(position = 2,required = false,value = "子区域类型编码 0101 交通小区 0102交通中区 0103交通大区 0200景点 0300商圈 0400枢纽 0500停车 0600酒店,",dataType = "String",name = "subUnitTypeNo",example = "")
    private String subUnitTypeNo;

    /**父节点区域ID**/
    @ApiModelProperty(position = 3,required = false,value = "父节点区域ID",dataType = "String",name = "pTfcunitId",example = "")
    private String pTfcunitId;

    /**区域类型编码 01交通区域 02旅游区域 03商圈 04枢纽 05停车区域 06酒店 07geohash7位 08aoi 09停车交通小区 10态势区域 11评价区域**/
    @ApiModelProperty(position = 4,required = false,value = "区域类型编码 01交通区域 02旅游区域 03商圈 04枢纽 05停车区域 06酒店 07geohash7位 08aoi 09停车交通小区 10态势区域 11评价区域",dataType = "String",name = "unitTypeNo",example = "")
    private String unitTypeNo;

    /**
     * Ordering request, listed last in the generated model because of its position of 99; its type
     * is the Sort of this package, and it may be null.
     */
    @ApiModelProperty(position = 99,dataType = "Sort",value = "排序",name = "sort")
    private Sort sort;

    public String getTfcunitName() {
        return tfcunitName;
    }

    public String getSubUnitTypeNo() {
        return subUnitTypeNo;
    }

    public String getPTfcunitId() {
        return pTfcunitId;
    }

    public String getUnitTypeNo() {
        return unitTypeNo;
    }

    public Sort getSort() {
        return sort;
    }

    public void setTfcunitName(String tfcunitName) {
        this.tfcunitName = tfcunitName;
    }

    public void setSubUnitTypeNo(String subUnitTypeNo) {
        this.subUnitTypeNo = subUnitTypeNo;
    }

    public void setPTfcunitId(String pTfcunitId) {
        this.pTfcunitId = pTfcunitId;
    }

    public void setUnitTypeNo(String unitTypeNo) {
        this.unitTypeNo = unitTypeNo;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(final Object o) {
        // The same instance returns at once without comparing any field.
        if (o == this) return true;
        if (!(o instanceof TfcunitInfoQuery)) return false;
        final TfcunitInfoQuery other = (TfcunitInfoQuery) o;
        // Asking the other object whether it accepts this one keeps equality symmetric: if a
        // subclass overrides canEqual to demand its own type, a plain instance and a subclass
        // instance compare unequal from both sides.
        if (!other.canEqual(this)) return false;
        final Object this$tfcunitName = this.getTfcunitName();
        final Object other$tfcunitName = other.getTfcunitName();
        // Null-aware comparison in which two nulls count as equal and null against a value counts
        // as unequal; each field below repeats the pattern.
        if (this$tfcunitName == null ? other$tfcunitName != null : !this$tfcunitName.equals(other$tfcunitName))
            return false;
        final Object this$subUnitTypeNo = this.getSubUnitTypeNo();
        final Object other$subUnitTypeNo = other.getSubUnitTypeNo();
        if (this$subUnitTypeNo == null ? other$subUnitTypeNo != null : !this$subUnitTypeNo.equals(other$subUnitTypeNo))
            return false;
        final Object this$pTfcunitId = this.getPTfcunitId();
        final Object other$pTfcunitId = other.getPTfcunitId();
        if (this$pTfcunitId == null ? other$pTfcunitId != null : !this$pTfcunitId.equals(other$pTfcunitId))
            return false;
        final Object this$unitTypeNo = this.getUnitTypeNo();
        final Object other$unitTypeNo = other.getUnitTypeNo();
        if (this$unitTypeNo == null ? other$unitTypeNo != null : !this$unitTypeNo.equals(other$unitTypeNo))
            return false;
        final Object this$sort = this.getSort();
        final Object other$sort = other.getSort();
        // Sort is compared with its own equals, so whatever equality Sort defines decides this
        // last field.
        if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort)) return false;
        return true;
    }

    /**
     * Hook that equals calls on the other operand; a subclass that adds fields can override it to
     * accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TfcunitInfoQuery;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 plus its hash, adding 43 when the field is null;
        // with all five fields null the result is 1244954382. The fields hashed match those
        // compared in equals, so equal queries get equal hashes.
        final int PRIME = 59;
        int result = 1;
        final Object $tfcunitName = this.getTfcunitName();
        result = result * PRIME + ($tfcunitName == null ? 43 : $tfcunitName.hashCode());
        final Object $subUnitTypeNo = this.getSubUnitTypeNo();
        result = result * PRIME + ($subUnitTypeNo == null ? 43 : $subUnitTypeNo.hashCode());
        final Object $pTfcunitId = this.getPTfcunitId();
        result = result * PRIME + ($pTfcunitId == null ? 43 : $pTfcunitId.hashCode());
        final Object $unitTypeNo = this.getUnitTypeNo();
        result = result * PRIME + ($unitTypeNo == null ? 43 : $unitTypeNo.hashCode());
        final Object $sort = this.getSort();
        result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Values come through the getters; a null field prints as the text null, and sort prints
        // through Sort's own toString.
        return "TfcunitInfoQuery(tfcunitName=" + this.getTfcunitName() + ", subUnitTypeNo=" + this.getSubUnitTypeNo() + ", pTfcunitId=" + this.getPTfcunitId() + ", unitTypeNo=" + this.getUnitTypeNo() + ", sort=" + this.getSort() + ")";
    }
}
