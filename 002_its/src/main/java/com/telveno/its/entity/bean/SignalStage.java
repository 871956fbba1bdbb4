/*
 * Serializable API model for one stage of a program, giving the stage length and the phase it
 * runs, nested under SignalProgram.stages.
 */
package com.telveno.its.entity.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@ApiModel(value = "SignalStage", description = "信号机阶段")
@Data
@Accessors(chain = true)
public class SignalStage implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position = 1, required = true, value = "阶段时长(单位：秒)", dataType = "Integer", name = "stageLength", example = "15")
    private String stageLength;

    /**
     * Embeds the whole phase object, so a serialized stage carries the phase number, name and
     * image id inline.
     */
    @ApiModelProperty(position = 2, required = true, value = "相位", dataType = "SignalPhase", name = "phase")
    private SignalPhase phase;

}
