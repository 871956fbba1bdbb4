/*
 * Maps one row of the trunk_line table: a trunk line named by lineName and defined by
 * comma-separated crossing ids in crossIds, with optional road-section ids, total length and start
 * and end crossing ids. The Bean Validation constraints on lineName and crossIds apply only when a
 * validator runs, for instance on a request body marked @Valid. @NotNull rejects null, while
 * @Length accepts null and only caps the length, so an empty string passes both. The example
 * crossIds value, 14S9Q09FNUA,14S9T09FOAA, is 23 characters, well under the 1024 limit. crossList
 * is @TableField(exist = false), so MyBatis-Plus leaves it out of generated SQL and it stays null
 * unless set explicitly.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.hibernate.validator.constraints.Length;

/**
 * 干线表
 */
@ApiModel(value = "TrunkLine", description = "干线表")
@Data
@NoArgsConstructor
@Accessors(chain = true)
@ToString
@EqualsAndHashCode(callSuper = false)
@TableName("trunk_line")
public class TrunkLine implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized TrunkLine objects readable across rebuilds as long
     * as the field set stays compatible, since Java serialization checks it on every read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @ApiModelProperty(position = 0, required = true, value = "主键id", dataType = "String", name = "id", example = "\"2a3ea065fe4d83b41e93dd1ba2d4240e\"")
    @TableId(type = IdType.UUID)
    private String id;

    /**
     * 请输入干线名称
     */
    @Valid
    @NotNull(message = "lineName不能为空")
    @Length(max = 50,message = "lineName最大支持50个字符")
    @ApiModelProperty(position = 1, required = true, value = "干线名称", dataType = "String", name = "lineName", example = "高新区干线")
    private String lineName;

    /**
     * 请输入路口id集合，逗号分隔
     */
    @Valid
    @NotNull(message = "crossIds不能为空")
    @Length(max = 1024,message = "crossIds最大支持1024个字符")
    @ApiModelProperty(position = 2, required = true, value = "路口id集合", dataType = "String", name = "crossIds", example = "\"14S9Q09FNUA,14S9T09FOAA\"")
    private String crossIds;

    /**
     * 区域id
     */
    @ApiModelProperty(position = 3, required = false, value = "区域id", dataType = "String", name = "areaId", example = "\"11310000-00101\"")
    private String areaId;

    /**
     * 路段id集合，逗号分隔
     */
    @ApiModelProperty(position = 4, required = false, value = "路段id集合", dataType = "String", name = "roadSectionIds", example = "\"0VS090969400VS880967300\",\"0VS5V095JR00VS6D095JP00\"")
    private String roadSectionIds;

    /**
     * 总里程
     */
    @ApiModelProperty(position = 5, required = false, value = "总里程", dataType = "Double", name = "totalLength", example = "10.88")
    private Double totalLength;

    /**
     * 起始路口id
     */
    @ApiModelProperty(position = 6, required = false, value = "起始路口id", dataType = "String", name = "startLkid", example = "\"10VTH2096450\"")
    private String startLkid;

    /**
     * 结束路口id
     */
    @ApiModelProperty(position = 7, required = false, value = "结束路口id", dataType = "String", name = "endLkid", example = "\"0VTK9096640\"")
    private String endLkid;

    /**
     * 干线路口集合,描述属性
     */
    @TableField(exist = false)
    @ApiModelProperty(position = 9, required = false, value = "路口实体集合", dataType = "List", name = "crossList")
    private List<TsoCross> crossList;
}
