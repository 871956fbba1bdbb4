/*
 * Serializable API model for a signal controller's real-time state. It holds the online flag, the
 * control mode, the current cycle and stage start times, the stage sequence, and the phase number
 * with its colour value, plus a list of turn passages. Lombok generates accessors and chained
 * setters.
 */
package com.telveno.its.entity.bean;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@ApiModel(value = "SignalstateRt", description = "实时信号机状态")
@Data
@Accessors(chain = true)
public class SignalstateRt implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The description gives 1 for online and 0 for offline.
     */
    @ApiModelProperty(position = 0, required = true, value = "在线状态（1在线0脱机）", dataType = "String", name = "onlineState", example = "")
    private Integer onlineState;

    @ApiModelProperty(position = 1, required = false, value = "控制模式", dataType = "Integer", name = "controlMode", example = "")
    private Integer controlMode;

    /**
     * Both Date fields use the same yyyy-MM-dd HH:mm:ss GMT+8 format as SignalPlan.createTime, so
     * serialized times from these models line up.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(position = 2, required = false, value = "周期开始时间", dataType = "Date", name = "cycleStart", example = "")
    private Date cycleStart;

    @ApiModelProperty(position = 3, required = false, value = "阶段号", dataType = "Integer", name = "stageSequence", example = "")
    private Integer stageSequence;

    @ApiModelProperty(position = 4, required = false, value = "相位号", dataType = "Integer", name = "phaseNo", example = "")
    private Integer phaseNo;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(position = 5, required = false, value = "剩余时长", dataType = "Date", name = "stageStart", example = "")
    private Date stageStart;

    @ApiModelProperty(position = 6, required = false, value = "剩余时长", dataType = "Integer", name = "phaseColor", example = "")
    private Integer phaseColor;

    /**
     * Each instance starts with its own empty list, so a fresh object serializes turns as an empty
     * array rather than null and callers can add to it directly. The generated setter can still
     * replace the list, null included.
     */
    @ApiModelProperty(position = 99, required = false, value = "分支转向", dataType = "List", name = "turns")
    private List<PhasePassage> turns = new ArrayList<>();

}
