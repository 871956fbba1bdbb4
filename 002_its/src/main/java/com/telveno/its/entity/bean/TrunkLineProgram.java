/*
 * Holds one entry of a TrunkLinePlan's programs list: a kssj and jssj pair of BigDecimal values,
 * the TrunkLineProgramDetail list and a jtcs map of named values. @Data gives it accessors and
 * value-based equals and hashCode over all four fields.
 */
package com.telveno.its.entity.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 干线方案
 */
@ApiModel(value = "TrunkLineProgram", description = "干线方案")
@Data
public class TrunkLineProgram implements Serializable{
    private static final long serialVersionUID = 1L;

    /**
     * The generated equals compares these with BigDecimal.equals, which counts scale, so a kssj of
     * 1 and one of 1.0 make two programs unequal.
     */
    @ApiModelProperty(required = false, dataType = "String", value = "开始时间", name = "kssj", example = "1")
    private BigDecimal kssj;
    @ApiModelProperty(required = false, dataType = "String", value = "结束时间", name = "jssj", example = "8")
    private BigDecimal jssj;
    @ApiModelProperty(required = false, dataType = "List", value = "方案详情", name = "programDetails")
    private List<TrunkLineProgramDetail> programDetails=new ArrayList<>();
    /**
     * Keys and values are unconstrained. It starts as an empty HashMap, so iteration order over
     * its entries is unspecified.
     */
    @ApiModelProperty(required = false, dataType = "Map", value = "交通参数", name = "jtcs",example = "{}")
    private Map<String, Object> jtcs=new HashMap<>();
}
