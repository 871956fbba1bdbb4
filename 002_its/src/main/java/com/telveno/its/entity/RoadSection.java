/*
 * Maps one row of the tso_b_road_section table to a serializable bean whose Lombok-generated
 * setters return the bean itself, so values can be set in a chain.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 路段表
 * </p>
 */
@Data
@Accessors(chain = true)
@ApiModel(value = "RoadSection", description = "路段表")
@TableName("tso_b_road_section")
public class RoadSection implements Serializable {

    /**
     * Fixed serialization version; changing it stops previously serialized road sections from
     * deserializing.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "路段ID")
    @TableId(value = "rid")
    private String rid;

    @ApiModelProperty(value = "路段名,按相交道路名命名")
    private String ridName;

    @ApiModelProperty(value = "路段净长度")
    private Double ridLen;

    @ApiModelProperty(value = "角度")
    private Double angle;

    @ApiModelProperty(value = "路段类型包括： 1、主路：（高德link，formway=1,15） 2、辅路：路段中只要有辅路link就算辅路。")
    private Integer ridTypeNo;

    @ApiModelProperty(value = "-1：暂无数据,1：机动车,2：非机动车,3：机非混合,4：行人")
    private Integer passTypeNo;

    @ApiModelProperty(value = "车道数量,路段中含多段link时，取进入路口的link车道数")
    private Integer laneCnt;

    /**
     * Coordinates are kept as one raw string, so callers must split it on semicolons and commas
     * themselves.
     */
    @ApiModelProperty(value = "路段经纬度序列，路段详细坐标字符串，格式：x1,y1;x2,y2;x3,y3;")
    private String lnglatSeq;

    @ApiModelProperty(value = "rid功能类型编码,取值如下,0:其他,1:独立右转,2:独立左转,3:高架/快速路进口匝道,4:高架/快速路出口匝道,5:高速进口匝道,6:高速出口匝道,7:隧道入口,8:隧道出口,9:桥梁入口,10:桥梁出口,11:隧道主线,12:桥梁主线,13:高架/快速路主线,14:高速主线,15:服务区道路,16:高速进口互通,17:高速出口互通")
    private Integer ridFuncNo;

    @ApiModelProperty(value = "道路等级")
    private String roadLevel;

    @ApiModelProperty(value = "起点对象ID")
    private String startCrossId;

    @ApiModelProperty(value = "终点路口ID")
    private String endCrossId;

    /**
     * The unit is not fixed here, so it follows whatever the stored column holds.
     */
    @ApiModelProperty(value = "最大速度")
    private Double maxSpeed;


}
