/*
 * Maps one row of table tso_b_program_stage, a single timed stage within a program, through
 * MyBatis-Plus annotations and documents it for Swagger. Scalar fields line up with their columns.
 * stageDetails is not a column and starts as an empty list, filled only by other code. Fluent
 * setters return this. equals and hashCode cover every field including the detail list, so a
 * stage's identity depends on its details as well.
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

@ApiModel(value = "TsoProgramStage", description = "方案阶段配时表")
@TableName("tso_b_program_stage")
public class TsoProgramStage implements Serializable {
    /**
     * Fixed at 1L; changing it makes stages serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position = 0, required = true, value = "主键", dataType = "String", name = "id", example = "")
    @TableId(value = "id")
    private String id;

    /**
     * Column program_id; nothing in this class ties it to a TsoProgram object, so keeping it
     * consistent with the program whose list holds this stage is up to the caller.
     */
    @ApiModelProperty(position = 1, required = true, value = "方案id", dataType = "String", name = "programId", example = "")
    @TableField("program_id")
    private String programId;

    /**
     * The annotation text says numbering starts at 1, but nothing here checks the range or that
     * each sequence is unique within a program.
     */
    @ApiModelProperty(position = 2, required = false, value = "阶段顺序号,从1开始", dataType = "String", name = "stageSequence", example = "")
    @TableField("stage_sequence")
    private Integer stageSequence;

    /**
     * Length in seconds per its description. required = true only affects the Swagger docs, so
     * null can still be set and stored.
     */
    @ApiModelProperty(position = 3, required = true, value = "阶段时长,单位:秒", dataType = "String", name = "stageLength", example = "")
    @TableField("stage_length")
    private Integer stageLength;

    @ApiModelProperty(position = 4, required = true, value = "路口id", dataType = "String", name = "crossId", example = "")
    @TableField("cross_id")
    private String crossId;

    /**
     * exist = false keeps this list out of SQL; a stage loaded from the table has an empty list
     * until details are attached.
     */
    @TableField(exist = false)
    @ApiModelProperty(position = 99, required = false, value = "阶段参数集合", dataType = "List", name = "stageDetails")
    private List<TsoStageDetail> stageDetails = new ArrayList<>();

    public String getId() {
        return this.id;
    }

    public String getProgramId() {
        return this.programId;
    }

    public Integer getStageSequence() {
        return this.stageSequence;
    }

    public Integer getStageLength() {
        return this.stageLength;
    }

    public String getCrossId() {
        return this.crossId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this stage's equals and
     * hashCode.
     */
    public List<TsoStageDetail> getStageDetails() {
        return this.stageDetails;
    }

    public TsoProgramStage setId(final String id) {
        this.id = id;
        return this;
    }

    public TsoProgramStage setProgramId(final String programId) {
        this.programId = programId;
        return this;
    }

    public TsoProgramStage setStageSequence(final Integer stageSequence) {
        this.stageSequence = stageSequence;
        return this;
    }

    public TsoProgramStage setStageLength(final Integer stageLength) {
        this.stageLength = stageLength;
        return this;
    }

    public TsoProgramStage setCrossId(final String crossId) {
        this.crossId = crossId;
        return this;
    }

    /**
     * Accepts null, which later getters then return; equals, hashCode and toString still handle
     * null.
     */
    public TsoProgramStage setStageDetails(final List<TsoStageDetail> stageDetails) {
        this.stageDetails = stageDetails;
        return this;
    }

    public String toString() {
        return "TsoProgramStage(id=" + this.getId() + ", programId=" + this.getProgramId() + ", stageSequence=" + this.getStageSequence() + ", stageLength=" + this.getStageLength() + ", crossId=" + this.getCrossId() + ", stageDetails=" + this.getStageDetails() + ")";
    }

    /**
     * Field-by-field comparison in declaration order that stops at the first difference; a null
     * field equals only null. Example: equal ids, but stageSequence 1 versus 2, returns false
     * before stageLength is read.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TsoProgramStage)) {
            return false;
        } else {
            TsoProgramStage other = (TsoProgramStage)o;
            // Lets a subclass reject equality through its own canEqual, keeping equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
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

                Object this$programId = this.getProgramId();
                Object other$programId = other.getProgramId();
                if (this$programId == null) {
                    if (other$programId != null) {
                        return false;
                    }
                } else if (!this$programId.equals(other$programId)) {
                    return false;
                }

                stageSequenceCheck: {
                    Object this$stageSequence = this.getStageSequence();
                    Object other$stageSequence = other.getStageSequence();
                    if (this$stageSequence == null) {
                        if (other$stageSequence == null) {
                            break stageSequenceCheck;
                        }
                    } else if (this$stageSequence.equals(other$stageSequence)) {
                        break stageSequenceCheck;
                    }

                    return false;
                }

                stageLengthCheck: {
                    Object this$stageLength = this.getStageLength();
                    Object other$stageLength = other.getStageLength();
                    if (this$stageLength == null) {
                        if (other$stageLength == null) {
                            break stageLengthCheck;
                        }
                    } else if (this$stageLength.equals(other$stageLength)) {
                        break stageLengthCheck;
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

                // Compared with List.equals: same size and pairwise equal details in order. An
                // empty list and a null list are unequal.
                Object this$stageDetails = this.getStageDetails();
                Object other$stageDetails = other.getStageDetails();
                if (this$stageDetails == null) {
                    if (other$stageDetails != null) {
                        return false;
                    }
                } else if (!this$stageDetails.equals(other$stageDetails)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TsoProgramStage;
    }

    /**
     * Each step multiplies the running value by 59 and adds the field's hash, or 43 for null.
     * Example: null id and null programId give 102 and then 6061; a stageSequence of 1 then gives
     * 6061*59+1 = 357600.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $programId = this.getProgramId();
        result = result * PRIME + ($programId == null ? 43 : $programId.hashCode());
        Object $stageSequence = this.getStageSequence();
        result = result * PRIME + ($stageSequence == null ? 43 : $stageSequence.hashCode());
        Object $stageLength = this.getStageLength();
        result = result * PRIME + ($stageLength == null ? 43 : $stageLength.hashCode());
        Object $crossId = this.getCrossId();
        result = result * PRIME + ($crossId == null ? 43 : $crossId.hashCode());
        Object $stageDetails = this.getStageDetails();
        result = result * PRIME + ($stageDetails == null ? 43 : $stageDetails.hashCode());
        return result;
    }
}
