/*
 * Maps one row of the tso_b_phase table, a signal phase of one intersection. MyBatis-Plus binds
 * each annotated field to its column, and Lombok generates the getters, setters, equals, hashCode
 * and toString. The Swagger annotations describe each field for the generated API docs. The light
 * group list is not stored in this table, so a loaded phase carries an empty list until the caller
 * attaches its groups.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@ApiModel(value = "TsoPhase", description = "相位表")
@TableName("tso_b_phase")
public class TsoPhase implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(position = 0, required = true, value = "主键id", dataType = "String", name = "id", example = "")
    @TableId(value = "id")
	private String id;
	
	@ApiModelProperty(position = 1, required = false, value = "相位名称", dataType = "String", name = "name", example = "")
	@TableField("name")
	private String name;
	
	@ApiModelProperty(position = 2, required = true, value = "路口id", dataType = "String", name = "crossId", example = "")
	@TableField("cross_id")
	private String crossId;
	
	@ApiModelProperty(position = 3, required = true, value = "相位号", dataType = "Integer", name = "phaseNo", example = "")
	@TableField("phase_no")
	private Integer phaseNo;
	
	@ApiModelProperty(position = 4, required = false, value = "相位类型", dataType = "String", name = "kind", example = "")
	@TableField("kind")
	private String kind;
	
	@ApiModelProperty(position = 5, required = false, value = "图片id", dataType = "String", name = "imageId", example = "")
	@TableField("image_id")
	private String imageId;
	
	/**
	 * The timing fields below are whole seconds, per their descriptions; required = true only
	 * marks them in the API docs and nothing in this class checks that they are set.
	 */
	@ApiModelProperty(position = 6, required = true, value = "绿闪时长,单位:秒", dataType = "Integer", name = "greenflashLength", example = "0")
	@TableField("greenflash_length")
	private Integer greenflashLength;
	
	@ApiModelProperty(position = 7, required = true, value = "黄灯时长,单位:秒", dataType = "Integer", name = "yellowLength", example = "3")
	@TableField("yellow_length")
	private Integer yellowLength;
	
	@ApiModelProperty(position = 8, required = true, value = "红灯时长,单位,秒", dataType = "Integer", name = "redLength", example = "0")
	@TableField("red_length")
	private Integer redLength;
	
	@ApiModelProperty(position = 9, required = true, value = "最小绿 感应模式的最小绿灯放行时长,单位:秒", dataType = "Integer", name = "minGreenLength", example = "0")
	@TableField("min_green_length")
	private Integer minGreenLength;
	
	@ApiModelProperty(position = 10, required = true, value = "最大绿1,单位:秒", dataType = "Integer", name = "maxGreenLength1", example = "0")
	@TableField("max_green_length1")
	private Integer maxGreenLength1;
	
	@ApiModelProperty(position = 11, required = true, value = "最大绿2,单位:秒", dataType = "Integer", name = "maxGreenLength2", example = "0")
	@TableField("max_green_length2")
	private Integer maxGreenLength2;
	
	/**
	 * exist = false keeps this list out of every generated insert, update and select. It starts as
	 * an empty list rather than null, so callers can add groups without a null check.
	 */
	@TableField(exist = false)
	@ApiModelProperty(position = 99, required = false, value = "灯组集合", dataType = "List", name = "lightgroups")
	private List<TsoLightgroup> lightgroups = new ArrayList<>();
}
