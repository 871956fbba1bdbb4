/*
 * Carries a user-defined area with its name, parent area, boundary coordinates, cross id string
 * and area measure, mapped by MyBatis-Plus with a generated UUID key. Without @TableName,
 * MyBatis-Plus derives the table name from the class name. crossList is excluded from the table
 * and carries TsoCross objects only in memory.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@ApiModel(value = "TsoCustomArea", description = "自定义区域")
@Data
@Accessors(chain = true)
public class TsoCustomArea implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "数据ID")
    @TableId(type = IdType.UUID)
    private String id;

    @ApiModelProperty(value = "自定义区域名称")
    private String areaName;

    /**
     * Lombok names this field's accessors getPArea and setPArea, and toString calls getPArea.
     */
    @ApiModelProperty(value = "所属自定义区域")
    private String pArea;

    @ApiModelProperty(value = "区域边界 区域边界的经纬度坐标集合")
    private String boundary;

    @ApiModelProperty(value = "路口id集合")
    private String lkids;

    @ApiModelProperty(value = "区域面积")
    private String areaMeasure;

    @ApiModelProperty(value = "路口实体集合")
    @TableField(exist = false)
    private List<TsoCross> crossList;

    @Override
    public String toString() {
        return "TsoCustomArea(id=" + this.getId() + ", areaName=" + this.getAreaName() + ", pArea=" + this.getPArea() + ", boundary=" + this.getBoundary() + ", lkids=" + this.getLkids() + ", areaMeasure=" + this.getAreaMeasure() + ", crossList=" + this.getCrossList() + ")";
    }
}
