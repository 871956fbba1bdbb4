/*
 * Maps one row of tso_b_stage_detail, tying a stage to a phase through stageId and phaseId, with
 * two optional integer timing fields. Lombok supplies accessors whose setters return the object so
 * calls can chain. A linked phase object can travel with the row without being stored.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/***
 * 阶段参数表
 * 
 *
 */
@Data
@Accessors(chain=true)
@ApiModel(value = "TsoStageDetail", description = "阶段参数表")
@TableName("tso_b_stage_detail")
public class TsoStageDetail implements Serializable{
	private static final long serialVersionUID = 1L;
	@ApiModelProperty(position = 0, required = true, value = "主键", dataType = "String", name = "id",example="")
	@TableId("id")
	private  String  id;
	
	@ApiModelProperty(position = 1, required = true, value = "阶段id", dataType = "String", name = "stageId",example="")
	@TableField("stage_id")
	private  String  stageId;

	@ApiModelProperty(position = 2, required = true, value = "相位id", dataType = "String", name = "phaseId",example="")
	@TableField("phase_id")
	private  String  phaseId;  

	/**
	 * Nullable and stored in late_start_time; the API doc labels it as a stage order number that
	 * counts from 1.
	 */
	@ApiModelProperty(position = 2, required = false, value = "阶段顺序号,从1开始", dataType = "Integer", name = "lateStartTime",example="")
	@TableField("late_start_time")
	private  Integer  lateStartTime;

	/**
	 * Nullable and stored in early_end_time; documented as a length of time in seconds.
	 */
	@ApiModelProperty(position = 4, required = false, value = "阶段时长,单位:秒", dataType = "Integer", name = "earlyEndTime",example="")
	@TableField("early_end_time")
	private  Integer  earlyEndTime;

	/**
	 * exist = false keeps this out of table mapping, and it starts as an empty TsoPhase, so
	 * getPhase returns non-null unless a caller sets null.
	 */
	@TableField(exist = false)
	@ApiModelProperty(position = 99, required = false, value = "相位", dataType = "TsoPhase", name = "phase")
	private TsoPhase phase = new TsoPhase();
}
