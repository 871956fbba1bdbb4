/*
 * Serializable bean for one element of a TrunkLineProgram's programDetails list, carrying the lkid
 * and fabh strings and the Integer values fazq, ldsc and xwc. @Data supplies accessors, equals,
 * hashCode and toString, and @ApiModelProperty only shapes API documentation without validating
 * values.
 */
package com.telveno.its.entity.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 干线方案明细
 */
@ApiModel(value = "TrunkLineProgramDetail", description = "干线方案明细")
@Data
public class TrunkLineProgramDetail implements Serializable{
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(required = false, dataType = "String", value = "路口id", name = "lkid", example = "0VTH2096450")
    private String lkid;

    @ApiModelProperty(required = false, dataType = "String", value = "方案编号", name = "fabh", example = "0111450re5")
    private String fabh;
    /**
     * Boxed Integer, so this field and the two below are null until set, and unboxing them
     * unchecked throws NullPointerException.
     */
    @ApiModelProperty(required = false, dataType = "Integer", value = "方案周期", name = "fazq", example = "120")
    private Integer fazq;
    @ApiModelProperty(required = false, dataType = "Integer", value = "绿灯时长", name = "ldsc", example = "30")
    private Integer ldsc;
    @ApiModelProperty(required = false, dataType = "Integer", value = "相位差", name = "xwc", example = "20")
    private Integer xwc;

}
