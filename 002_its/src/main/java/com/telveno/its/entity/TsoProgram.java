/*
 * Maps one row of table tso_b_program to a Java object through MyBatis-Plus annotations, and
 * describes the same fields for Swagger API docs. Each scalar field matches the column named in
 * its @TableId or @TableField. programStages is marked as no column, so a program read from the
 * table keeps the empty list set at construction until other code fills it. Setters return this so
 * calls can be chained. equals, hashCode and toString all read fields through the getters and
 * include the stage list, so two programs match only when their stage lists match as well.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, as TsoProgramStage does, so a program can be serialized together with
 * its stage list when every element's own fields are serializable too.
 */
@ApiModel(value = "TsoProgram", description = "方案表")
@TableName("tso_b_program")
public class TsoProgram implements Serializable {
    /**
     * Fixed at 1L; changing it makes forms serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key in column id; the annotation gives no IdType, so how an id is filled on insert
     * follows the MyBatis-Plus global setting rather than this class. required = true only marks
     * the Swagger docs and is not checked when saving.
     */
    @ApiModelProperty(position = 0, required = true, value = "主键", dataType = "String", name = "id", example = "")
    @TableId(value = "id")
    private String id;

    @ApiModelProperty(position = 1, required = true, value = "路口id", dataType = "String", name = "crossId", example = "")
    @TableField("cross_id")
    private String crossId;

    /**
     * Boxed Integer, so an unset program number is null, not 0, and equals and hashCode treat null
     * as its own value.
     */
    @ApiModelProperty(position = 2, required = false, value = "方案号", dataType = "String", name = "programNo", example = "")
    @TableField("program_no")
    private Integer programNo;

    @ApiModelProperty(position = 3, required = false, value = "方案名称", dataType = "String", name = "name", example = "")
    @TableField("name")
    private String name;

    @ApiModelProperty(position = 4, required = false, value = "周期时长", dataType = "String", name = "cycleTime", example = "")
    @TableField("cycle_time")
    private Integer cycleTime;

    @ApiModelProperty(position = 5, required = false, value = "相位差", dataType = "String", name = "phaseDiff", example = "")
    @TableField("phase_diff")
    private Integer phaseDiff;

    @ApiModelProperty(position = 6, required = false, value = "备注", dataType = "String", name = "remarks", example = "")
    @TableField("remarks")
    private String remarks;

    /**
     * exist = false keeps MyBatis-Plus from selecting or writing this field, so it only holds
     * stages attached in memory; the initializer makes a new program start with an empty list
     * rather than null.
     */
    @TableField(exist = false)
    @ApiModelProperty(position = 99, required = false, value = "方案阶段配时集合", dataType = "List", name = "programStages")
    private List<TsoProgramStage> programStages = new ArrayList<>();


    public String getId() {
        return this.id;
    }

    public String getCrossId() {
        return this.crossId;
    }

    public Integer getProgramNo() {
        return this.programNo;
    }

    public String getName() {
        return this.name;
    }

    public Integer getCycleTime() {
        return this.cycleTime;
    }

    public Integer getPhaseDiff() {
        return this.phaseDiff;
    }

    public String getRemarks() {
        return this.remarks;
    }

    /**
     * Returns the stored list itself, so adding or removing stages through it changes this
     * program's equals and hashCode results.
     */
    public List<TsoProgramStage> getProgramStages() {
        return this.programStages;
    }

    public TsoProgram setId(final String id) {
        this.id = id;
        return this;
    }

    public TsoProgram setCrossId(final String crossId) {
        this.crossId = crossId;
        return this;
    }

    public TsoProgram setProgramNo(final Integer programNo) {
        this.programNo = programNo;
        return this;
    }

    public TsoProgram setName(final String name) {
        this.name = name;
        return this;
    }

    public TsoProgram setCycleTime(final Integer cycleTime) {
        this.cycleTime = cycleTime;
        return this;
    }

    public TsoProgram setPhaseDiff(final Integer phaseDiff) {
        this.phaseDiff = phaseDiff;
        return this;
    }

    public TsoProgram setRemarks(final String remarks) {
        this.remarks = remarks;
        return this;
    }

    /**
     * Accepts null; after that getProgramStages returns null, so callers that iterate must check,
     * while equals, hashCode and toString still cope with it.
     */
    public TsoProgram setProgramStages(final List<TsoProgramStage> programStages) {
        this.programStages = programStages;
        return this;
    }

    /**
     * The stage list prints through its own toString, which calls TsoProgramStage.toString for
     * each element, so stage details appear nested in the output.
     */
    public String toString() {
        return "TsoProgram(id=" + this.getId() + ", crossId=" + this.getCrossId() + ", programNo=" + this.getProgramNo() + ", name=" + this.getName() + ", cycleTime=" + this.getCycleTime() + ", phaseDiff=" + this.getPhaseDiff() + ", remarks=" + this.getRemarks() + ", programStages=" + this.getProgramStages() + ")";
    }

    /**
     * Compares the fields in declaration order and returns false at the first mismatch; for each
     * field null equals only null. Example: two programs alike except name "A" versus null fail at
     * the name check and never reach the stage lists.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TsoProgram)) {
            return false;
        } else {
            TsoProgram other = (TsoProgram)o;
            // Asks the other object whether it accepts this class, so a subclass that overrides
            // canEqual can refuse equality with a plain TsoProgram and keep equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Labelled block: break moves on to the next field when both values are null or
                // equal, and falling out of the block returns false. This is the same logic as the
                // plain if blocks used for the other fields.
                idCheck: {
                    Object this$id = this.getId();
                    Object other$id = other.getId();
                    if (this$id == null) {
                        if (other$id == null) {
                            break idCheck;
                        }
                    } else if (this$id.equals(other$id)) {
                        break idCheck;
                    }

                    return false;
                }

                Object this$crossId = this.getCrossId();
                Object other$crossId = other.getCrossId();
                if (this$crossId == null) {
                    if (other$crossId != null) {
                        return false;
                    }
                } else if (!this$crossId.equals(other$crossId)) {
                    return false;
                }

                Object this$programNo = this.getProgramNo();
                Object other$programNo = other.getProgramNo();
                if (this$programNo == null) {
                    if (other$programNo != null) {
                        return false;
                    }
                } else if (!this$programNo.equals(other$programNo)) {
                    return false;
                }

                nameCheck: {
                    Object this$name = this.getName();
                    Object other$name = other.getName();
                    if (this$name == null) {
                        if (other$name == null) {
                            break nameCheck;
                        }
                    } else if (this$name.equals(other$name)) {
                        break nameCheck;
                    }

                    return false;
                }

                Object this$cycleTime = this.getCycleTime();
                Object other$cycleTime = other.getCycleTime();
                if (this$cycleTime == null) {
                    if (other$cycleTime != null) {
                        return false;
                    }
                } else if (!this$cycleTime.equals(other$cycleTime)) {
                    return false;
                }

                phaseDiffCheck: {
                    Object this$phaseDiff = this.getPhaseDiff();
                    Object other$phaseDiff = other.getPhaseDiff();
                    if (this$phaseDiff == null) {
                        if (other$phaseDiff == null) {
                            break phaseDiffCheck;
                        }
                    } else if (this$phaseDiff.equals(other$phaseDiff)) {
                        break phaseDiffCheck;
                    }

                    return false;
                }

                Object this$remarks = this.getRemarks();
                Object other$remarks = other.getRemarks();
                if (this$remarks == null) {
                    if (other$remarks != null) {
                        return false;
                    }
                } else if (!this$remarks.equals(other$remarks)) {
                    return false;
                }

                // Compared last through List.equals, meaning same size and pairwise equal elements
                // in order. An empty ArrayList equals any empty List, but an empty list and a null
                // list are unequal.
                Object this$programStages = this.getProgramStages();
                Object other$programStages = other.getProgramStages();
                if (this$programStages == null) {
                    if (other$programStages != null) {
                        return false;
                    }
                } else if (!this$programStages.equals(other$programStages)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TsoProgram;
    }

    /**
     * Starts at 1 and, for each field in declaration order, multiplies by 59 and adds the field's
     * hash, or 43 for null; int overflow wraps, which hash codes allow. Example: a null id gives
     * 1*59+43 = 102, then a null crossId gives 102*59+43 = 6061.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $crossId = this.getCrossId();
        result = result * PRIME + ($crossId == null ? 43 : $crossId.hashCode());
        Object $programNo = this.getProgramNo();
        result = result * PRIME + ($programNo == null ? 43 : $programNo.hashCode());
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $cycleTime = this.getCycleTime();
        result = result * PRIME + ($cycleTime == null ? 43 : $cycleTime.hashCode());
        Object $phaseDiff = this.getPhaseDiff();
        result = result * PRIME + ($phaseDiff == null ? 43 : $phaseDiff.hashCode());
        Object $remarks = this.getRemarks();
        result = result * PRIME + ($remarks == null ? 43 : $remarks.hashCode());
        Object $programStages = this.getProgramStages();
        result = result * PRIME + ($programStages == null ? 43 : $programStages.hashCode());
        return result;
    }
}
