/*
 * Describes one lane of a crossing as a row of tso_b_lane, keyed by laneId, used both for
 * MyBatis-Plus persistence and for request binding with bean validation. crossId, branchId and
 * turn carry constraints that take effect only when a validator is run on the object, while
 * laneId, flow, typeNo and laneNo have none. isOut is not a column and has no API description.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

import org.hibernate.validator.constraints.Length;

/**
 *  路口车道表
 */
@Data
@Accessors(chain = true)
@TableName("tso_b_lane")
@ApiModel(value = "TsoLane", description = "路口车道表")
public class TsoLane implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A null crossId fails with the message shown, but an empty string passes both checks because
	 * Length only caps the size; a 33-character value fails.
	 */
	@Valid
	@NotNull(message = "crossId不能为空")
	@Length(max = 32, message = "crossId最大支持32个字符")
	@ApiModelProperty(position =0,required = true,value = "路口编号", dataType = "String", name="crossId",example = "\"14SQC09F1D0\"")
	@TableField("cross_id")
	private String crossId;

	@Valid
	@NotNull(message = "branchId不能为空")
	@Length(max = 32, message = "branchId最大支持32个字符")
	@ApiModelProperty(position =1,required = true,value = "分支编号", dataType = "String", name="branchId",example = "\"6504e601d09f42a09a3ef93fe6c0d757\"")
	@TableField("branch_id")
	private String branchId;


	@ApiModelProperty(position =2,required = true,value = "车道编号", dataType = "String", name="laneId",example = "\"25821ce7669d4a8a96fc734168002db0\"")
	@TableId("lane_id")
	private String laneId;


	@Valid
	@NotNull(message = "turn不能为空")
	@Length(max = 5, message = "turn最大支持5个字符")
	@ApiModelProperty(position =3,required = true,value = "车道符合转向 字典接口：api/syscode/find/cdfhzx", dataType = "String", name="turn",example = "1")
	@TableField("turn")
	private String turn;


	@ApiModelProperty(position =4,required = false,value = "车道饱和流量 车道饱和流量,即该车道每小时能通过的最大车辆数,单位:pcu/h", dataType = "String", name="flow",example = "10")
	@TableField("flow")
	private Integer flow;


	/**
	 * Per the API text, 1 marks an entry lane and 2 an exit lane, but the field is an unchecked
	 * Integer, so any other value is stored as given.
	 */
	@ApiModelProperty(position =5,required = false,value = "进口车道标识 1进口道，2出口道", dataType = "Integer", name="typeNo",example = "1")
	@TableField("type_no")
	private Integer typeNo;


	@ApiModelProperty(position =6,required = false,value = "车道序号", dataType = "String", name="laneNo",example = "11")
	@TableField("lane_no")
	private String laneNo;

	@TableField(exist = false)
	private Boolean isOut;

}
