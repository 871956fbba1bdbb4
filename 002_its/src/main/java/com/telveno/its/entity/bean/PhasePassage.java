/*
 * Pairs a branch id with a turning direction to describe one passage, and its setters return this
 * for chaining.
 */
package com.telveno.its.entity.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@Data
@Accessors(chain=true)
@ApiModel(value = "PhasePassage", description = "通道数据")
public class PhasePassage implements Serializable{


	private static final long serialVersionUID = 1L;

	@ApiModelProperty(position = 0, required = true, value = "分支id", dataType = "String", name = "branchId",example="")
	private String branchId;

	/**
	 * The documented codes are 0 left, 1 straight and 2 right, but nothing checks them, so other
	 * values or null pass through.
	 */
	@ApiModelProperty(position = 1, required = false, value = "转向（0左1直2右）", dataType = "Integer", name = "turning",example="")
	private Integer turning;
}
