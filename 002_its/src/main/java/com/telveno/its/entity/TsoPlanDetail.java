/*
 * Maps one row of tso_b_plan_detail, where each record is one time period of a day plan. planId
 * links the period to its plan and programId names the program to run. serialNo is the sequence
 * number within the plan, and the program object is filled by the caller, not by the mapper.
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

@Data
@Accessors(chain = true)
@ToString
@EqualsAndHashCode
@ApiModel(value = "TsoPlanDetail", description = "日计划时段方案表 一条记录表示一个时段")
@TableName("tso_b_plan_detail")
public class TsoPlanDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(position = 0, required = true, value = "主键", dataType = "String", name = "id", example = "")
    @TableId(value = "id")
	private String id;
	
	@ApiModelProperty(position = 1, required = true, value = "日计划id", dataType = "String", name = "planId", example = "")
	@TableField("plan_id")
	private String planId;
	
	@ApiModelProperty(position = 2, required = false, value = "顺序号", dataType = "String", name = "serialNo", example = "")
	@TableField("serial_no")
	private Integer serialNo;
	
	@ApiModelProperty(position = 3, required = true, value = "方案id", dataType = "String", name = "programId", example = "")
	@TableField("program_id")
	private String programId;
	
	/**
	 * startTime and endTime are held as Double rather than a time type, and this class does not
	 * check that start comes before end.
	 */
	@ApiModelProperty(position = 4, required = false, value = "开始时间", dataType = "String", name = "startTime", example = "")
	@TableField("start_time")
	private Double startTime;
	
	@ApiModelProperty(position = 5, required = false, value = "结束时间", dataType = "String", name = "endTime", example = "")
	@TableField("end_time")
	private Double endTime;	
	
	/**
	 * exist = false keeps this object out of SQL. After a plain select it is a fresh TsoProgram,
	 * not the one named by programId, until the caller replaces it.
	 */
	@TableField(exist = false)
	@ApiModelProperty(position = 99, required = false, value = "方案", dataType = "TsoProgram", name = "program")
	private TsoProgram program = new TsoProgram();
}
