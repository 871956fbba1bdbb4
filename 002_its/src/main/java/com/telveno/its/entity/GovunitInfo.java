/*
 * Serializable entity for a jurisdiction unit: id, name, city code, boundary, center point and
 * parent unit id, all held as Strings and described for the Swagger model.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; chain mode makes each setter
 * return this, so calls can be strung together.
 */
@Data
@Accessors(chain = true)
@ApiModel(value="GovunitInfo", description="城市中的管辖单位")
public class GovunitInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * IdType.UUID lets MyBatis-Plus fill this key with a generated UUID string on insert when it
     * is unset; required=true only marks the Swagger docs and does not validate.
     */
    @ApiModelProperty(position = 0,required = true,value = "管辖单位id",dataType = "String",name = "govunitId",example = "310151")
    @TableId(type = IdType.UUID)
    private String govunitId;

    @ApiModelProperty(position = 1,required = true,value = "管辖单位名称",dataType = "String",name = "govunitName",example = "")
    private String govunitName;

    @ApiModelProperty(position = 2,required = true,value = "城市编码",dataType = "String",name = "adcode",example = "310000")
    private String adcode;

    /**
     * Stored as a plain String, so the type itself fixes no geometry format.
     */
    @ApiModelProperty(position = 3,required = true,value = "管辖区边界",dataType = "String",name = "boundPoly",example = "")
    private String boundPoly;

    @ApiModelProperty(position = 4,required = true,value = "中心点坐标",dataType = "String",name = "centerCoor",example = "")
    private String centerCoor;

    @ApiModelProperty(position = 5,required = true,value = "父级管辖单位",dataType = "String",name = "pGovunitId",example = "310000")
    private String pGovunitId;
}
