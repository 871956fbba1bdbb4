/*
 * Maps one row of tso_b_plan, the day plan of one intersection. The plan's time periods are held
 * in planDetails, which is not a column. Mapping, chained setters, and field-wide equals and
 * hashCode work as in the phase entity.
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
@ApiModel(value = "TsoPlan", description = "日计划表")
@TableName("tso_b_plan")
public class TsoPlan implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@ApiModelProperty(position = 0, required = true, value = "主键", dataType = "String", name = "id", example = "")
    @TableId(value = "id")
	private String id;
	
	@ApiModelProperty(position = 1, required = true, value = "路口id", dataType = "String", name = "crossId", example = "")
	@TableField("cross_id")
	private String crossId;
	
	/**
	 * Neither planNo nor planName is marked required, so either may be null on rows created
	 * without them.
	 */
	@ApiModelProperty(position = 2, required = false, value = "日计划号", dataType = "Integer", name = "planNo", example = "")
	@TableField("plan_no")
	private Integer planNo;
	
	@ApiModelProperty(position = 3, required = false, value = "日计划名称", dataType = "String", name = "planName", example = "")
	@TableField("plan_name")
	private String planName;
	
	@ApiModelProperty(position = 4, required = false, value = "备注", dataType = "String", name = "remarks", example = "")
	@TableField("remarks")
	private String remarks;
	
	/**
	 * MyBatis-Plus never reads or writes this field, so the TsoPlanDetail rows must be queried by
	 * planId and attached separately. The list starts empty, not null.
	 */
	@TableField(exist = false)
	@ApiModelProperty(position = 99, required = false, value = "日计划时段方案集合", dataType = "List", name = "planDetails")
	private List<TsoPlanDetail> planDetails = new ArrayList<>();
}
