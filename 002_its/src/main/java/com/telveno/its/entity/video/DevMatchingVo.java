/*
 * Serializable value object pairing a device number and name with a channel name and channel id.
 * Lombok @Data generates its accessors, equals, hashCode and toString, and the Swagger annotations
 * describe each field for the API docs.
 */
package com.telveno.its.entity.video;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "DevMatchingVo", description = "视频设备匹配关系表")
@Data
public class DevMatchingVo implements Serializable {

    private static final long serialVersionUID = 1L;
    @ApiModelProperty(required = true, dataType = "String", value = "设备编号")
    private String sbbh;
    @ApiModelProperty(required = true, dataType = "String", value = "设备名称")
    private String sbmc;
    @ApiModelProperty(required = true, dataType = "String", value = "通道名称")
    private String channelName;
    @ApiModelProperty(required = true, dataType = "String", value = "通道id")
    private String deviceChannel;


}
