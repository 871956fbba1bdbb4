/*
 * Serializable value object tying a channel number to its device number and national-standard
 * device ID, with Lombok @Data accessors and equality.
 */
package com.telveno.its.entity.video;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "DhChannelVo", description = "设备通道")
@Data
public class DhChannelVo implements Serializable {

    private static final long serialVersionUID = 1L;
    @ApiModelProperty(required = true, dataType = "String", value = "通道号")
    private String camera;
    @ApiModelProperty(required = true, dataType = "String", value = "设备编号")
    private String sbbh;
    @ApiModelProperty(required = true, dataType = "String", value = "国标设备ID")
    private String deviceid;

    /**
     * No-argument constructor leaves all three fields null until they are set.
     */
    public DhChannelVo(){};
}
