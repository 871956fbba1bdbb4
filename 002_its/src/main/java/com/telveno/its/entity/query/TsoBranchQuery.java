/*
 * Holds optional criteria for looking up a junction branch: the crossing and branch ids, name,
 * direction, angle, entry and exit road ids, the turnWaiting value, plus a Sort. It is a
 * serializable bean described to Swagger, and every field is a String or Sort with no validation,
 * so any may be null. Even the direction and angle, which the field notes describe as codes and
 * signed degrees, stay as raw text here. equals, hashCode and toString all walk the same nine
 * fields in declaration order, so queries with equal values compare equal and hash alike.
 */
package com.telveno.its.entity.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 路口分支类
 *
 **/
@ApiModel(value = "TsoBranchQuery",description = "路口分支查询对象")
public class TsoBranchQuery implements Serializable {

    /**
     * Fixed serialization version; changing it makes earlier serialized instances fail to
     * deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**路口编号**/
    @ApiModelProperty(position = 1,required = false,value = "路口编号",dataType = "String",name = "crossId",example = "")
    private String crossId;

    /**分支编号**/
    @ApiModelProperty(position = 2,required = false,value = "分支编号",dataType = "String",name = "branchId",example = "")
    private String branchId;

    /**分支名称**/
    @ApiModelProperty(position = 3,required = false,value = "分支名称",dataType = "String",name = "branchName",example = "")
    private String branchName;

    /**分支方向
     分支接近的正方向,1-北2-东3-南4-西**/
    @ApiModelProperty(position = 4,required = false,value = "分支方向 分支接近的正方向,1-北2-东3-南4-西",dataType = "String",name = "direction",example = "")
    private String direction;

    /**偏转角度
     相对于分支方向的偏转角,正数表示相对于正方向顺时针偏转,负数表示相对于正方向逆时针偏转,0表示相对于正方向不偏转**/
    @ApiModelProperty(position = 5,required = false,value = "偏转角度 相对于分支方向的偏转角,正数表示相对于正方向顺时针偏转,负数表示相对于正方向逆时针偏转,0表示相对于正方向不偏转",dataType = "String",name = "angle",example = "")
    private String angle;

    /**入口路段**/
    @ApiModelProperty(position = 6,required = false,value = "入口路段",dataType = "String",name = "entryRid",example = "")
    private String entryRid;

    /**出口路段**/
    @ApiModelProperty(position = 7,required = false,value = "出口路段",dataType = "String",name = "exitRid",example = "")
    private String exitRid;

    /**左转待转区**/
    @ApiModelProperty(position = 8,required = false,value = "左转待转区",dataType = "String",name = "turnWaiting",example = "")
    private String turnWaiting;

    /**
     * Ordering request, placed last in the generated model by position 99; it may be null.
     */
    @ApiModelProperty(position = 99,dataType = "Sort",value = "排序",name = "sort")
    private Sort sort;

    public String getCrossId() {
        return crossId;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getBranchName() {
        return branchName;
    }

    /**
     * Returned exactly as set: the one-to-four codes named on the field are not enforced, so any
     * text or null passes through.
     */
    public String getDirection() {
        return direction;
    }

    /**
     * Also plain text; the sign and number format are whatever the caller supplied, with no
     * numeric conversion, so "0" and "0.0" count as different values in equals.
     */
    public String getAngle() {
        return angle;
    }

    public String getEntryRid() {
        return entryRid;
    }

    public String getExitRid() {
        return exitRid;
    }

    /**
     * Returned as set, with no interpretation of its content.
     */
    public String getTurnWaiting() {
        return turnWaiting;
    }

    public Sort getSort() {
        return sort;
    }

    public void setCrossId(String crossId) {
        this.crossId = crossId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public void setEntryRid(String entryRid) {
        this.entryRid = entryRid;
    }

    public void setExitRid(String exitRid) {
        this.exitRid = exitRid;
    }

    public void setTurnWaiting(String turnWaiting) {
        this.turnWaiting = turnWaiting;
    }

    public void setSort(Sort sort) {
        this.sort = sort;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TsoBranchQuery)) return false;
        final TsoBranchQuery other = (TsoBranchQuery) o;
        // The other object must accept this one through canEqual, which keeps equality symmetric
        // when a subclass limits canEqual to its own type.
        if (!other.canEqual(this)) return false;
        final Object this$crossId = this.getCrossId();
        final Object other$crossId = other.getCrossId();
        // Null-aware comparison: two nulls are equal, null against a value is not; each of the
        // eight fields after this one repeats the pattern.
        if (this$crossId == null ? other$crossId != null : !this$crossId.equals(other$crossId)) return false;
        final Object this$branchId = this.getBranchId();
        final Object other$branchId = other.getBranchId();
        if (this$branchId == null ? other$branchId != null : !this$branchId.equals(other$branchId)) return false;
        final Object this$branchName = this.getBranchName();
        final Object other$branchName = other.getBranchName();
        if (this$branchName == null ? other$branchName != null : !this$branchName.equals(other$branchName))
            return false;
        final Object this$direction = this.getDirection();
        final Object other$direction = other.getDirection();
        if (this$direction == null ? other$direction != null : !this$direction.equals(other$direction)) return false;
        final Object this$angle = this.getAngle();
        final Object other$angle = other.getAngle();
        // Compared as text, so the same angle written two ways fails this test.
        if (this$angle == null ? other$angle != null : !this$angle.equals(other$angle)) return false;
        final Object this$entryRid = this.getEntryRid();
        final Object other$entryRid = other.getEntryRid();
        if (this$entryRid == null ? other$entryRid != null : !this$entryRid.equals(other$entryRid)) return false;
        final Object this$exitRid = this.getExitRid();
        final Object other$exitRid = other.getExitRid();
        if (this$exitRid == null ? other$exitRid != null : !this$exitRid.equals(other$exitRid)) return false;
        final Object this$turnWaiting = this.getTurnWaiting();
        final Object other$turnWaiting = other.getTurnWaiting();
        if (this$turnWaiting == null ? other$turnWaiting != null : !this$turnWaiting.equals(other$turnWaiting))
            return false;
        final Object this$sort = this.getSort();
        final Object other$sort = other.getSort();
        // Sort's own equals decides the last field.
        if (this$sort == null ? other$sort != null : !this$sort.equals(other$sort)) return false;
        return true;
    }

    /**
     * Hook called on the other operand by equals; a subclass adding fields can override it to
     * accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TsoBranchQuery;
    }

    @Override
    public int hashCode() {
        // Folds each field as result * 59 plus its hash, adding 43 for null. With all fields null
        // the value after five fields is 1244954382, and the sixth multiplication exceeds the int
        // range and wraps around silently, as Java int arithmetic does. The result is still
        // deterministic, so equal queries keep equal hashes.
        final int PRIME = 59;
        int result = 1;
        final Object $crossId = this.getCrossId();
        result = result * PRIME + ($crossId == null ? 43 : $crossId.hashCode());
        final Object $branchId = this.getBranchId();
        result = result * PRIME + ($branchId == null ? 43 : $branchId.hashCode());
        final Object $branchName = this.getBranchName();
        result = result * PRIME + ($branchName == null ? 43 : $branchName.hashCode());
        final Object $direction = this.getDirection();
        result = result * PRIME + ($direction == null ? 43 : $direction.hashCode());
        final Object $angle = this.getAngle();
        result = result * PRIME + ($angle == null ? 43 : $angle.hashCode());
        final Object $entryRid = this.getEntryRid();
        result = result * PRIME + ($entryRid == null ? 43 : $entryRid.hashCode());
        final Object $exitRid = this.getExitRid();
        result = result * PRIME + ($exitRid == null ? 43 : $exitRid.hashCode());
        final Object $turnWaiting = this.getTurnWaiting();
        result = result * PRIME + ($turnWaiting == null ? 43 : $turnWaiting.hashCode());
        final Object $sort = this.getSort();
        result = result * PRIME + ($sort == null ? 43 : $sort.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // All nine values come through the getters; null fields print as the text null, and sort
        // prints through Sort's toString.
        return "TsoBranchQuery(crossId=" + this.getCrossId() + ", branchId=" + this.getBranchId() + ", branchName=" + this.getBranchName() + ", direction=" + this.getDirection() + ", angle=" + this.getAngle() + ", entryRid=" + this.getEntryRid() + ", exitRid=" + this.getExitRid() + ", turnWaiting=" + this.getTurnWaiting() + ", sort=" + this.getSort() + ")";
    }
}
