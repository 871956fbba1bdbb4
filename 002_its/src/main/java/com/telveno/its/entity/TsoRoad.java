/*
 * Maps one row of table tso_b_road, a road segment, through MyBatis-Plus annotations, documents it
 * for Swagger, and carries Bean Validation rules for the segment code and name. The rules are only
 * checked when a validator runs on the object, such as a @Valid request parameter; setters assign
 * any value. Setters return this for chaining. equals and hashCode compare every field, the
 * generated id included.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

@ApiModel(value = "TsoRoad", description = "路段表")
@TableName("tso_b_road")
public class TsoRoad implements Serializable {
	
    /**
     * Fixed at 1L; changing it makes segments serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * IdType.UUID tells MyBatis-Plus to fill a generated UUID string into id when a row is
     * inserted with id still null. With no value given, the key column is taken from the field
     * name.
     */
    @TableId(type = IdType.UUID)
    @ApiModelProperty(position = 0, required = true, value ="数据ID",  dataType = "String", name = "id", example = "\"14SB609FP4014SAT09FPD00\"")
    private String id;

    @Valid
    @NotNull(message = "roadId不能为空")
    @Length(max = 32, message = "roadId最大支持32个字符")
    @ApiModelProperty(position = 1, required = true, value ="路段编号",  dataType = "String", name = "roadId", example = "\"14SB609FP4014SAT09FPD00\"")
    @TableField("road_id")
    private String roadId;

    /**
     * Same pairing as roadId, with a 50-character limit; an empty string passes both checks.
     */
    @Valid
    @NotNull(message = "roadName不能为空")
    @Length(max = 50, message = "roadName最大支持50个字符")
    @ApiModelProperty(position = 2, required = true, value ="路段名称",  dataType = "String", name = "roadName", example = "无名道路")
    @TableField("road_name")
    private String roadName;

    /**
     * Held as a String; the description gives 0 for one direction and 1 for the other, but nothing
     * here rejects other values.
     */
    @ApiModelProperty(position = 3, required = false, value ="路段方向 路段方向(上行/下行),0-上行,1-下行",  dataType = "String", name = "direction")
    @TableField("direction")
    private String direction;

    /**
     * Length in metres per its description; boxed, so an unknown length is null rather than 0.
     */
    @ApiModelProperty(position = 4, required = false, value ="路段里程 单位:米",  dataType = "Integer", name = "len", example = "134")
    @TableField("len")
    private Integer len;

    /**
     * Coordinate path kept as one String column; this class does not parse or check its format.
     */
    @ApiModelProperty(position = 5, required = false, value ="路段路径 路段路径的经纬度坐标集合",  dataType = "String", name = "roadPath")
    @TableField("road_path")
    private String roadPath;

    /**
     * Level code kept as a String, such as "45000"; no check limits it to particular codes.
     */
    @ApiModelProperty(position = 6, required = false, value ="道路等级,高德标准45000,44000",  dataType = "String", name = "roadLevel", example = "\"45000\"")
    @TableField("road_level")
    private String roadLevel;

    public String getId() {
        return this.id;
    }

    public String getRoadId() {
        return this.roadId;
    }

    public String getRoadName() {
        return this.roadName;
    }

    public String getDirection() {
        return this.direction;
    }

    public Integer getLen() {
        return this.len;
    }

    public String getRoadPath() {
        return this.roadPath;
    }

    public String getRoadLevel() {
        return this.roadLevel;
    }

    /**
     * Overwrites any id that insertion would generate; setting a value skips the UUID fill
     * described on the field.
     */
    public TsoRoad setId(final String id) {
        this.id = id;
        return this;
    }

    public TsoRoad setRoadId(final String roadId) {
        this.roadId = roadId;
        return this;
    }

    public TsoRoad setRoadName(final String roadName) {
        this.roadName = roadName;
        return this;
    }

    public TsoRoad setDirection(final String direction) {
        this.direction = direction;
        return this;
    }

    public TsoRoad setLen(final Integer len) {
        this.len = len;
        return this;
    }

    public TsoRoad setRoadPath(final String roadPath) {
        this.roadPath = roadPath;
        return this;
    }

    public TsoRoad setRoadLevel(final String roadLevel) {
        this.roadLevel = roadLevel;
        return this;
    }

    public String toString() {
        return "TsoRoad(id=" + this.getId() + ", roadId=" + this.getRoadId() + ", roadName=" + this.getRoadName() + ", direction=" + this.getDirection() + ", len=" + this.getLen() + ", roadPath=" + this.getRoadPath() + ", roadLevel=" + this.getRoadLevel() + ")";
    }

    /**
     * Checks the fields in declaration order and returns false at the first mismatch; null equals
     * only null. Two segments with the same roadId but different generated ids are unequal,
     * because id is compared first.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof TsoRoad)) {
            return false;
        } else {
            TsoRoad other = (TsoRoad)o;
            // Asks the other object's canEqual so a subclass can refuse to equal a plain TsoRoad
            // and keep equals symmetric.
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

                Object this$roadId = this.getRoadId();
                Object other$roadId = other.getRoadId();
                if (this$roadId == null) {
                    if (other$roadId != null) {
                        return false;
                    }
                } else if (!this$roadId.equals(other$roadId)) {
                    return false;
                }

                Object this$roadName = this.getRoadName();
                Object other$roadName = other.getRoadName();
                if (this$roadName == null) {
                    if (other$roadName != null) {
                        return false;
                    }
                } else if (!this$roadName.equals(other$roadName)) {
                    return false;
                }

                // Labelled block: break continues to the next field when both directions are null
                // or equal, and falling through returns false.
                directionCheck: {
                    Object this$direction = this.getDirection();
                    Object other$direction = other.getDirection();
                    if (this$direction == null) {
                        if (other$direction == null) {
                            break directionCheck;
                        }
                    } else if (this$direction.equals(other$direction)) {
                        break directionCheck;
                    }

                    return false;
                }

                Object this$len = this.getLen();
                Object other$len = other.getLen();
                if (this$len == null) {
                    if (other$len != null) {
                        return false;
                    }
                } else if (!this$len.equals(other$len)) {
                    return false;
                }

                roadPathCheck: {
                    Object this$roadPath = this.getRoadPath();
                    Object other$roadPath = other.getRoadPath();
                    if (this$roadPath == null) {
                        if (other$roadPath == null) {
                            break roadPathCheck;
                        }
                    } else if (this$roadPath.equals(other$roadPath)) {
                        break roadPathCheck;
                    }

                    return false;
                }

                Object this$roadLevel = this.getRoadLevel();
                Object other$roadLevel = other.getRoadLevel();
                if (this$roadLevel == null) {
                    if (other$roadLevel != null) {
                        return false;
                    }
                } else if (!this$roadLevel.equals(other$roadLevel)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TsoRoad;
    }

    /**
     * Multiplies the running value by 59 and adds each field's hash, or 43 for null, in
     * declaration order. Example: id "a" (hash 97) gives 1*59+97 = 156, then a null roadId gives
     * 156*59+43 = 9247. The result changes once insertion sets the id, so a segment kept in a hash
     * set before insert cannot be found by lookup after it.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        Object $roadId = this.getRoadId();
        result = result * PRIME + ($roadId == null ? 43 : $roadId.hashCode());
        Object $roadName = this.getRoadName();
        result = result * PRIME + ($roadName == null ? 43 : $roadName.hashCode());
        Object $direction = this.getDirection();
        result = result * PRIME + ($direction == null ? 43 : $direction.hashCode());
        Object $len = this.getLen();
        result = result * PRIME + ($len == null ? 43 : $len.hashCode());
        Object $roadPath = this.getRoadPath();
        result = result * PRIME + ($roadPath == null ? 43 : $roadPath.hashCode());
        Object $roadLevel = this.getRoadLevel();
        result = result * PRIME + ($roadLevel == null ? 43 : $roadLevel.hashCode());
        return result;
    }
}
