/*
 * Carries one traffic-area record between the database, via MyBatis-Plus, and the REST API, where
 * the Swagger annotations describe each field. Lombok generates getters, setters that return this
 * so calls can be chained, a no-argument constructor, toString, and equals/hashCode over this
 * class's own fields. The boundary and the center are each held in two text forms: a lng,lat
 * string and a WKT string. Beside them sit a parent area id, type codes, a data version and a city
 * code.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@ApiModel(value = "TfcunitInfo", description = "交通区域信息表")
@Data
@NoArgsConstructor
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
public class TfcunitInfo implements Serializable {

    /**
     * Java serialization compares this value when reading an object back. A fixed 1 lets a stream
     * written by another build of this class load while the fields stay compatible, instead of
     * failing on a computed mismatch.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @ApiModelProperty(position = 0, required = true, value = "主键", dataType = "String", name = "id", example = "310000")
    @TableId(type = IdType.UUID)
    private String tfcunitId;

    /**
     * 交通区域名称
     */
    @ApiModelProperty(position = 1, required = false, value = "交通区域名称", dataType = "String", name = "tfcunitName", example = "")
    private String tfcunitName;

    /**
     * 边界经纬度字符串，格式为lng,lat;lng,lat.....
     */
    @ApiModelProperty(position = 2, required = false, value = "边界经纬度字符串，格式为lng,lat;lng,lat.....", dataType = "String", name = "boundPoly", example = "")
    private String boundPoly;

    /**
     * 边界经纬度
     */
    @ApiModelProperty(position = 3, required = false, value = "边界经纬度 wkt格式", dataType = "String", name = "boundPolyWkt", example = "")
    private String boundPolyWkt;

    /**
     * 区域中心点坐标,格式为 lng,lat
     */
    @ApiModelProperty(position = 4, required = false, value = "区域中心点坐标,格式为 lng,lat", dataType = "String", name = "centerCoor", example = "")
    private String centerCoor;

    /**
     * 中心点坐标
     */
    @ApiModelProperty(position = 5, required = false, value = "中心点坐标 wkt格式", dataType = "String", name = "centerCoorWkt", example = "")
    private String centerCoorWkt;

    /**
     * 区域的面积
     */
    @ApiModelProperty(position = 6, required = false, value = "区域的面积 单位平方米", dataType = "Double", name = "area", example = "")
    private Double area;

    /**
     * 子区域类型编码
     */
    @ApiModelProperty(position = 7, required = false, value = "子区域类型编码 0101 交通小区" +
            " 0102交通中区" +
            " 0103交通大区" +
            " 0200景点" +
            " 0300商圈" +
            " 0400枢纽" +
            " 0500停车" +
            " 0600酒店,", dataType = "String", name = "subUnitTypeNo", example = "")
    private String subUnitTypeNo;

    /**
     * 父节点区域ID
     */
    @ApiModelProperty(position = 8, required = false, value = "父节点区域ID", dataType = "String", name = "pTfcunitId", example = "")
    private String pTfcunitId;

    /**
     * 生成时间
     */
    @ApiModelProperty(position = 9, required = false, value = "gps时间", dataType = "Timestamp", name = "gmtCreate", example = "")
    private Timestamp gmtCreate;

    /**
     * 区域类型编码 01交通区域 02旅游区域 03商圈 04枢纽 05停车区域 06酒店 07geohash7位 08aoi 09停车交通小区 10态势区域 11评价区域
     */
    @ApiModelProperty(position = 10, required = false, value = "区域类型编码 01交通区域 02旅游区域 03商圈 04枢纽 05停车区域 06酒店 07geohash7位 08aoi 09停车交通小区 10态势区域 11评价区域", dataType = "String", name = "unitTypeNo", example = "")
    private String unitTypeNo;

    /**
     * 路网数据版本
     */
    @ApiModelProperty(position = 11, required = false, value = "路网数据版本", dataType = "String", name = "dataVersion", example = "")
    private String dataVersion;

    /**
     * 城市编码
     */
    @ApiModelProperty(position = 12, required = false, value = "城市编码", dataType = "String", name = "adcode", example = "")
    private String adcode;
}
