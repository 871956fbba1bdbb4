/*
 * Holds optional criteria for looking up an area (code, name, parent area and boundary) plus a
 * Sort, as a serializable bean described to Swagger. Every field is a plain String or Sort with no
 * validation, so any may be null. Values go in through the setters and come out through the
 * getters. equals, hashCode and toString read the same five fields in the same order, so queries
 * holding equal values compare equal and share a hash.
 */
package com.telveno.its.entity.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 区域查询类
 *
 **/
@ApiModel(value = "TsoAreaQuery",description = "区域查询对象")
public class TsoAreaQuery implements Serializable {

    /**
     * Fixed serialization version; a change breaks deserialization of instances written under the
     * old value.
     */
    private static final long serialVersionUID = 1L;

    /**区域编号**/
    @ApiModelProperty(position = 1,required = false,value = "区域编号",dataType = "String",name = "areaCode",example = "")
    private String areaCode;

    /**区域名称**/
    @ApiModelProperty(position = 2,required = false,value = "区域名称",dataType = "String",name = "areaName",example = "")
    private String areaName;

    /**父区域**/
    @ApiModelProperty(position = 3,required = false,value = "所属区域",dataType = "String",name = "parentArea",example = "")
    private String pArea;

    /**区域边界**/
    @ApiModelProperty(position = 4,required = false,value = "区域边界",dataType = "String",name = "boundary",example = "")
    private String boundary;

    /**
     * Ordering request, listed last in the generated model by position 99; may be null.
     */
    @ApiModelProperty(position = 99,dataType = "Sort",value = "排序",name = "sort")
    private Sort sort;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Returns pArea, which the Swagger model documents under the name parentArea instead of the
     * field name.
     */
    public String getPArea() {
        return pArea;
    }

    /**
     * The boundary is carried as an opaque String; nothing here parses or checks its format.
     */
    public String getBoundary() {
        return boundary;
    }

    public Sort getSort() {
        return sort;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setPArea(String pArea) {
        this.pArea = pArea;
    }

    public void setBoundary(String boundary) {
        this.boundary = boundary;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TsoAreaQuery)) return false;
        final TsoAreaQuery other = (TsoAreaQuery) o;
        // The other object must accept this one through canEqual, which keeps equality symmetric
        // when a subclass restricts canEqual to its own type.
        if (!other.canEqual(this)) return false;
        final Object this$areaCode = this.getAreaCode();
        final Object other$areaCode = other.getAreaCode();
        // Null-aware comparison: two nulls are equal, null against a value is not; the following
        // fields repeat it.
        if (this$areaCode == null ? other$areaCode != null : !this$areaCode.equals(other$areaCode)) return false;
        final Object this$areaName = this.getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
        final Object this$pArea = this.getPArea();
        final Object other$pArea = other.getPArea();
        if (this$pArea == null ? other$pArea != null : !this$pArea.equals(other$pArea)) return false;
        final Object this$boundary = this.getBoundary();
        final Object other$boundary = other.getBoundary();
        if (this$boundary == null ? other$boundary != null : !this$boundary.equals(other$boundary)) return false;
        final Object this$sort = this.getSort();
        final Object other$sort = other.getSort();
        // Sort decides its own equality through its equals method.
        if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort)) return false;
        return true;
    }

    /**
     * Called by equals on the other operand; a subclass that adds fields can override it to accept
     * only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TsoAreaQuery;
    }

    @Override
    public int hashCode() {
        // Folds each field as result * 59 plus its hash, adding 43 for null; all five fields null
        // yields 1244954382, and the hashed fields match those compared in equals.
        final int PRIME = 59;
        int result = 1;
        final Object $areaCode = this.getAreaCode();
        result = result * PRIME + ($areaCode == null ? 43 : $areaCode.hashCode());
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $pArea = this.getPArea();
        result = result * PRIME + ($pArea == null ? 43 : $pArea.hashCode());
        final Object $boundary = this.getBoundary();
        result = result * PRIME + ($boundary == null ? 43 : $boundary.hashCode());
        final Object $sort = this.getSort();
        result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; sort prints through Sort's toString.
        return "TsoAreaQuery(areaCode=" + this.getAreaCode() + ", areaName=" + this.getAreaName() + ", pArea=" + this.getPArea() + ", boundary=" + this.getBoundary() + ", sort=" + this.getSort() + ")";
    }
}
