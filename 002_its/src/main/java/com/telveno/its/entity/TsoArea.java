/*
 * Holds one row of the tso_b_area table as a MyBatis-Plus entity, with Swagger annotations
 * describing each field in the API and Bean Validation constraints checked on input. Lombok
 * generates the accessors, and chained setters return the same object so that several calls can be
 * strung together.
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

import lombok.Data;
import lombok.experimental.Accessors;

import org.hibernate.validator.constraints.Length;

/**
 * <p>
 * 区域表
 * </p>
 *
 */

@ApiModel(value = "TsoArea", description = "区域表")
@TableName("tso_b_area")
@Data
@Accessors(chain = true)
public class TsoArea implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * When id is null on insert, MyBatis-Plus fills it with a generated UUID string, so callers
	 * need not set it.
	 */
	@ApiModelProperty(position = 0, required = true, value = "数据ID", dataType = "String", name = "id", example = "\"310000\"")
	@TableId(type = IdType.UUID)
	private String id;

	/**
	 * Must be non-null and at most 32 characters; an empty string passes both checks.
	 */
	@ApiModelProperty(position = 1, required = true, value = "区域编号", dataType = "String", name = "areaCode", example = "\"3100002\"")
	@TableField("area_code")
	@Valid
	@NotNull(message = "areaCode不能为空")
	@Length(max = 32, message = "areaCode最大支持32个字符")
	private String areaCode;

	@Valid
	@Length(max = 128, message = "areaName最大支持128个字符")
	@ApiModelProperty(position = 2, required = true, value = "区域名称", dataType = "String", name = "areaName", example = "高新区")
	@TableField("area_name")
	private String areaName;

	@ApiModelProperty(position = 3, required = false, value = "所属区域", dataType = "String", name = "pArea", example = "")
	@TableField("p_area")
	private String pArea;

	@ApiModelProperty(position = 4, required = false, value = "区域边界 区域边界的经纬度坐标集合", dataType = "String", name = "boundary", example = "")
	@TableField("boundary")
	private String boundary;

}
