/*
 * Serializable bean pairing the gxid string with a list of TrunkLineProgram entries. Lombok @Data
 * generates its getters, setters, equals, hashCode and toString, and the Swagger annotations only
 * describe the API model.
 */
package com.telveno.its.entity.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 干线日计划
 */
@ApiModel(value = "TrunkLinePlan", description = "干线日计划")
@Data
public class TrunkLinePlan implements Serializable{
    private static final long serialVersionUID = 1L;
    @ApiModelProperty(required = false, dataType = "String", value = "干线id", name = "gxid", example = "1121412")
    private String gxid;

    /**
     * Starts as an empty ArrayList, so a new plan can take programs without a null check. The
     * generated setter can still replace it with null.
     */
    @ApiModelProperty(required = false, dataType = "List", value = "方案集合", name = "programs")
    private List<TrunkLineProgram> programs = new ArrayList<>();
}
