/*
 * Holds one road intersection row of table tso_b_cross for MyBatis-Plus persistence and Swagger
 * API documentation, with Bean Validation limits on the identifying fields. Columns map through
 * @TableField names. The traffic metrics and road section list are marked exist = false, so they
 * live only in memory and API payloads and are never read from or written to the table. Lombok
 * @Data generates the accessors, and @Accessors(chain = true) makes each setter return this so
 * that calls can be chained.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.experimental.Accessors;

import org.hibernate.validator.constraints.Length;

/**
 * 路口表
 */
@ApiModel(value = "TsoCross", description = "路口表")
@TableName(value = "tso_b_cross")
@Data
@Accessors(chain = true)
public class TsoCross implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * When left null on insert, MyBatis-Plus fills it with a generated UUID string because of
     * IdType.UUID.
     */
    @ApiModelProperty(value = "数据ID", required = true, dataType = "String", name = "id", position = 0, example = "\"310000\"")
    @TableId(type = IdType.UUID)
    private String id;

    /**
     * Required and at most 32 characters when validated, so a null or 33-character value fails
     * with the given message; it is stored in cross_id, apart from the generated key id.
     */
    @ApiModelProperty(value = "路口编号", required = true, dataType = "String", name = "crossId", position = 1, example = "\"310002\"")
    @NotNull(message = "crossId不能为空")
    @Length(max = 32, message = "crossId最大支持32个字符")
    @TableField("cross_id")
    @Valid
    private String crossId;

    @ApiModelProperty(value = "路口名称", required = true, dataType = "String", name = "crossName", position = 2, example = "望江西路")
    @NotNull(message = "crossName不能为空")
    @Length(max = 128, message = "crossName最大支持128个字符")
    @TableField("cross_name")
    @Valid
    private String crossName;

    /**
     * Limited to one character, so the flag is sent as a single-character code such as the
     * documented "1".
     */
    @ApiModelProperty(value = "虚拟路口 标识路口是否为虚拟路口", required = true, dataType = "String", name = "virtualFlag", position = 3, example = "\"1\"")
    @NotNull(message = "virtualFlag不能为空")
    @Length(max = 1, message = "virtualFlag最大支持1个字符")
    @TableField("virtual_flag")
    @Valid
    private String virtualFlag;

    /**
     * Held as BigDecimal so coordinate digits stay exact instead of being rounded as a double
     * would be.
     */
    @ApiModelProperty(value = "路口经度", required = false, dataType = "String", name = "lng", position = 4, example = "\"120.8633\"")
    @TableField("lng")
    private BigDecimal lng;

    @ApiModelProperty(value = "路口纬度", required = false, dataType = "String", name = "lat", position = 5, example = "\"31.103\"")
    @TableField("lat")
    private BigDecimal lat;

    @ApiModelProperty(value = "所属区域 路口所属区域的编号", required = false, dataType = "String", name = "areaCode", position = 6, example = "\"310004\"")
    @TableField("area_code")
    private String areaCode;

    @ApiModelProperty(value = "路口信号机 控制该路口信号灯的信号机编号", required = false, dataType = "String", name = "signalId", position = 7, example = "\"310005\"")
    @TableField("signal_id")
    private String signalId;

    /**
     * This field and the index and road section fields after it have no column, so they are null
     * after a database load unless the caller sets them.
     */
    @ApiModelProperty(value = "流量", required = false, dataType = "Integer", name = "flow", position = 8, example = "3.45")
    @TableField(exist = false)
    private Integer flow;

    @ApiModelProperty(value = "饱和度", required = false, dataType = "Double", name = "saturationIdx", position = 9, example = "30.45")
    @TableField(exist = false)
    private Double saturationIdx;

    @ApiModelProperty(value = "失衡指数", required = false, dataType = "Double", name = "unbalanceIdx", position = 10, example = "3.45")
    @TableField(exist = false)
    private Double unbalanceIdx;

    @ApiModelProperty(value = "溢流指数", required = false, dataType = "Double", name = "overflowIdx", position = 11, example = "40")
    @TableField(exist = false)
    private Double overflowIdx;

    @ApiModelProperty(value = "通行效率指数", required = false, dataType = "Double", name = "effIndex", position = 12, example = "40")
    @TableField(exist = false)
    private Double effIndex;

    @ApiModelProperty(value = "路段集合", required = false, dataType = "List", name = "roadSections", position = 13, example = "")
    @TableField(exist = false)
    private List<RoadSection> roadSections;

    @Override
    public String toString() {
        return "TsoCross(id=" + this.getId() + ", crossId=" + this.getCrossId() + ", crossName=" + this.getCrossName() + ", virtualFlag=" + this.getVirtualFlag() + ", lng=" + this.getLng() + ", lat=" + this.getLat() + ", areaCode=" + this.getAreaCode() + ", signalId=" + this.getSignalId() + ", flow=" + this.getFlow() + ", saturationIdx=" + this.getSaturationIdx() + ", unbalanceIdx=" + this.getUnbalanceIdx() + ", overflowIdx=" + this.getOverflowIdx() + ", effIndex=" + this.getEffIndex() + ", roadSections=" + this.getRoadSections() + ")";
    }
}
