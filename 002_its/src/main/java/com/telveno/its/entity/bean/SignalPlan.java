/*
 * Serializable API model for one crossing's daily signal plan, holding a name, a crossing id, a
 * creation time and a list of programs. Each program holds stages and each stage points to a
 * phase, so the beans nest from plan to program to stage to phase. Lombok supplies accessors and
 * chained setters.
 */
package com.telveno.its.entity.bean;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@ApiModel(value = "SignalPlan", description = "信号机日计划")
@Data
@Accessors(chain = true)
public class SignalPlan implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position = 0, required = false, value = "主键id", dataType = "String", name = "id", example = "")
    private String id;

    @ApiModelProperty(position = 1, required = false, value = "日计划名称", dataType = "String", name = "planName", example = "日计划1")
    private String planName;

    @ApiModelProperty(position = 2, required = false, value = "路口id", dataType = "String", name = "crossId", example = "12345")
    private String crossId;

    /**
     * Written and read as yyyy-MM-dd HH:mm:ss in GMT+8, so an instant of 00:30 UTC is serialized
     * as 08:30 of the same day.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(position = 3, required = false, value = "创建时间", dataType = "List", name = "createTime")
    private Date createTime;

    @ApiModelProperty(position = 4, required = true, value = "方案集合", dataType = "List", name = "programs")
    private List<SignalProgram> programs;

    /**
     * Hidden from the generated API docs and described as the program list in JSON string form; it
     * is a separate field from programs, and nothing here keeps the two in step.
     */
    @ApiModelProperty(position = 99, required = false, hidden = true, value = "方案集合json字符串", dataType = "String", name = "programInfos")
    private String programInfos;

}
