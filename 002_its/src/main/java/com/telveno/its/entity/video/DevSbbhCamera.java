/*
 * Serializable record linking a local device number to a third-party device's channel number, with
 * its own id; Lombok @Data supplies the accessors and equality over all three fields.
 */
package com.telveno.its.entity.video;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "DevSbbhCamera", description = "设备与第三方设备关联表")
@Data
public class DevSbbhCamera implements Serializable {

    private static final long serialVersionUID = 1L;
    @ApiModelProperty(required = true, dataType = "String", value = "设备编码", name = "id", example = "")
    private String id;
    @ApiModelProperty(required = true, dataType = "String", value = "设备编号")
    private String sbbh;
    @ApiModelProperty(required = true, dataType = "String", value = "通道号")
    private String camera;

    /**
     * Public no-argument constructor; every field starts null until a setter fills it.
     */
    public DevSbbhCamera(){};
}
