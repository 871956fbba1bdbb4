/*
 * Maps one row of tso_b_branch, a branch of a road crossing, to a MyBatis-Plus entity; crossId
 * ties the branch to its crossing and branchId is the row key. Swagger annotations document each
 * field, and Bean Validation guards the required text and numeric fields. Lombok supplies the
 * accessors, with setters returning this for chaining.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.Digits;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

import org.hibernate.validator.constraints.Length;

/**
 * <p>
 * 路口分支表
 * </p>
 *
 */

@Data
@Accessors(chain = true)
@ApiModel(value = "TsoBranch", description = "路口分支表")
@TableName("tso_b_branch")
public class TsoBranch implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Required and limited to 32 characters; this is the link from a branch to its crossing.
	 */
	@Valid
	@NotNull(message = "crossId不能为空")
	@Length(max = 32, message = "crossId最大支持32个字符")
	@ApiModelProperty(position = 0, required = true, value = "路口编号", dataType = "String", name = "crossId", example = "\"14SQC09F1D0\"")
	@TableField("cross_id")
	private String crossId;

	/**
	 * Primary key mapped to branch_id; no id type is given, so how a missing value is filled
	 * depends on MyBatis-Plus global settings.
	 */
	@ApiModelProperty(position = 1, required = true, value = "分支编号", dataType = "String", name = "branchId", example = "\"25821ce7669d4a8a96fc734168002db0\"")
	@TableId("branch_id")
	private String branchId;

	@Valid
	@NotNull(message = "branchnName不能为空")
	@Length(max = 50, message = "branchName最大支持50个字符")
	@ApiModelProperty(position = 2, required = true, value = "分支名称", dataType = "String", name = "branchName", example = "无名道路")
	@TableField("branch_name")
	private String branchName;

	/**
	 * One-character code for the approach direction, 1 to 4 for north, east, south and west; only
	 * non-null and length are checked, so any single character passes.
	 */
	@Valid
	@NotNull(message = "direction不能为空")
	@Length(max = 1, message = "direction最大支持1个字符")
	@ApiModelProperty(position = 3, required = true, value = "分支方向 分支接近的正方向,1-北2-东3-南4-西", dataType = "String", name = "direction", example = "\"1\"")
	@TableField("direction")
	private String direction;

	@Valid
	@NotNull(message = "angle不能为空")
	@Digits(integer = 11, fraction = 0, message = "angle最大支持11个字符")
	@ApiModelProperty(position = 4, required = true, value = "偏转角度 相对于分支方向的偏转角,正数表示相对于正方向顺时针偏转,负数表示相对于正方向逆时针偏转,0表示相对于正方向不偏转", dataType = "Integer", name = "angle", example = "1")
	@TableField("angle")
	private Integer angle;

	@ApiModelProperty(position = 5, required = false, value = "入口路段", dataType = "String", name = "entryRid", example = "")
	@TableField("entry_rid")
	private String entryRid;

	@ApiModelProperty(position = 6, required = false, value = "出口路段", dataType = "String", name = "exitRid", example = "")
	@TableField("exit_rid")
	private String exitRid;

	/**
	 * Documented as required in the API, but no validation constraint is applied, so null is
	 * accepted.
	 */
	@ApiModelProperty(position = 7, required = true, value = "左转待转区", dataType = "String", name = "turnWaiting", example = "")
	@TableField("turn_waiting")
	private String turnWaiting;

	@ApiModelProperty(position = 8, required = false, value = "溢流指数", dataType = "Integer", name = "overflowIdx", example = "")
	@TableField("overflow_idx")
	private Integer overflowIdx;

	/**
	 * Optional distance to a neighbouring crossing, paired with adjacentId below; neither is
	 * validated.
	 */
	@ApiModelProperty(position = 9, required = false, value = "相邻距离", dataType = "Integer", name = "adjacentDistance", example = "")
	@TableField("adjacent_distance")
	private Integer adjacentDistance;

	@ApiModelProperty(position = 10, required = false, value = "相邻路口id", dataType = "String", name = "adjacentId", example = "")
	@TableField("adjacent_id")
	private String adjacentId;

	@ApiModelProperty(position = 11, required = false, value = "x轴偏移量", dataType = "Integer", name = "offsetX", example = "")
	@TableField("offset_x")
	private Integer offsetX;

	@ApiModelProperty(position = 12, required = false, value = "y轴偏移量", dataType = "Integer", name = "offsetY", example = "")
	@TableField("offset_y")
	private Integer offsetY;

	@ApiModelProperty(position = 13, required = false, value = "设备编号", dataType = "String", name = "sbbh", example = "")
	@TableField("sbbh")
	private String sbbh;

}
