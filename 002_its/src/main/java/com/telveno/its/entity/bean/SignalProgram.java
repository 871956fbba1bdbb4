/*
 * Serializable API model for one signal program within a plan, with a name, a start and end time,
 * a length, and the ordered stages it runs. It sits inside SignalPlan.programs and holds
 * SignalStage items, with Lombok supplying accessors and chained setters.
 */
package com.telveno.its.entity.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.List;

@ApiModel(value = "SignalProgram", description = "信号机方案")
@Data
@Accessors(chain = true)
public class SignalProgram implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position = 1, required = true, value = "方案名称", dataType = "String", name = "programName", example = "方案1")
    private String programName;

    /**
     * Start and end are stored as Double, so each time is a decimal number such as the documented
     * 6.5 rather than a formatted clock string.
     */
    @ApiModelProperty(position = 2, required = true, value = "开始时间(十进制)", dataType = "Double", name = "startTime", example = "0.0")
    private Double startTime;

    @ApiModelProperty(position = 3, required = true, value = "结束时间（十进制）", dataType = "Double", name = "endTime", example = "6.5")
    private Double endTime;

    /**
     * The description gives this length in seconds, for example 120, while each stage in the list
     * carries its own length.
     */
    @ApiModelProperty(position = 4, required = true, value = "方案时长（单位：秒）", dataType = "Integer", name = "programLength", example = "120")
    private Integer programLength;

    @ApiModelProperty(position = 5, required = true, value = "阶段集合", dataType = "List", name = "stages")
    private List<SignalStage> stages;

}
