/*
 * Holds optional criteria for looking up a line (lineName, areaId, startLkid, endLkid) plus a
 * Sort, as a serializable bean described to Swagger. No field is required or checked, so each may
 * be null. Callers set values through the setters and read them through the getters. equals,
 * hashCode and toString all read the same five fields in declaration order, so two queries with
 * the same values compare equal and hash alike.
 */
package com.telveno.its.entity.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 *  干线对象类
 **/
@ApiModel(value = "TrunkLineQuery",description = "干线对象")
public class TrunkLineQuery implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position = 0,required = false,value = "干线名称",dataType = "String",name = "lineName",example = "区域干线")
    private String lineName;

    /**
     * The example text contains escaped quote characters, so the generated documentation shows the
     * id wrapped in quotes.
     */
    @ApiModelProperty(position = 1,required = false,value = "区域id",dataType = "String",name = "areaId",example = "\"11310000-00101\"")
    private String areaId;

    @ApiModelProperty(position = 2,required = false,value = "起始路口id",dataType = "String",name = "startLkid",example = "\"10VTH2096450\"")
    private String startLkid;

    @ApiModelProperty(position = 3,required = false,value = "结束路口id",dataType = "String",name = "endLkid",example = "\"0VTK9096640\"")
    private String endLkid;
    /**
     * Ordering request, shown last in the model through position 99; it may be null.
     */
    @ApiModelProperty(position = 99,dataType = "Sort",value = "排序",name = "sort")
    private Sort sort;

    public String getLineName() {
        return lineName;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getStartLkid() {
        return startLkid;
    }

    public String getEndLkid() {
        return endLkid;
    }

    public Sort getSort() {
        return sort;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setStartLkid(String startLkid) {
        this.startLkid = startLkid;
    }

    public void setEndLkid(String endLkid) {
        this.endLkid = endLkid;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TrunkLineQuery)) return false;
        final TrunkLineQuery other = (TrunkLineQuery) o;
        // The other object's canEqual must accept this one, which keeps equality symmetric if a
        // subclass narrows canEqual to its own type.
        if (!other.canEqual(this)) return false;
        final Object this$lineName = this.getLineName();
        final Object other$lineName = other.getLineName();
        // Two nulls count as equal, null against a value as unequal; the next fields follow the
        // same rule.
        if (this$lineName == null ? other$lineName != null : !this$lineName.equals(other$lineName)) return false;
        final Object this$areaId = this.getAreaId();
        final Object other$areaId = other.getAreaId();
        if (this$areaId == null ? other$areaId != null : !this$areaId.equals(other$areaId)) return false;
        final Object this$startLkid = this.getStartLkid();
        final Object other$startLkid = other.getStartLkid();
        if (this$startLkid == null ? other$startLkid != null : !this$startLkid.equals(other$startLkid)) return false;
        final Object this$endLkid = this.getEndLkid();
        final Object other$endLkid = other.getEndLkid();
        if (this$endLkid == null ? other$endLkid != null : !this$endLkid.equals(other$endLkid)) return false;
        final Object this$sort = this.getSort();
        final Object other$sort = other.getSort();
        // The sort field's equality is whatever Sort's own equals defines.
        if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort)) return false;
        return true;
    }

    /**
     * Hook called on the other operand by equals; a subclass adding fields can override it to
     * accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TrunkLineQuery;
    }

    @Override
    public int hashCode() {
        // Folds each field as result * 59 plus its hash, adding 43 for a null field; five null
        // fields give 1244954382, matching the five fields that equals compares.
        final int PRIME = 59;
        int result = 1;
        final Object $lineName = this.getLineName();
        result = result * PRIME + ($lineName == null ? 43 : $lineName.hashCode());
        final Object $areaId = this.getAreaId();
        result = result * PRIME + ($areaId == null ? 43 : $areaId.hashCode());
        final Object $startLkid = this.getStartLkid();
        result = result * PRIME + ($startLkid == null ? 43 : $startLkid.hashCode());
        final Object $endLkid = this.getEndLkid();
        result = result * PRIME + ($endLkid == null ? 43 : $endLkid.hashCode());
        final Object $sort = this.getSort();
        result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; sort uses Sort's toString.
        return "TrunkLineQuery(lineName=" + this.getLineName() + ", areaId=" + this.getAreaId() + ", startLkid=" + this.getStartLkid() + ", endLkid=" + this.getEndLkid() + ", sort=" + this.getSort() + ")";
    }
}
