/*
 * Serializable API model for one signal phase that pairs a phase number with an optional name and
 * an image id. Lombok generates accessors, equals, hashCode and toString, and its setters return
 * the same instance so calls can be chained.
 */
package com.telveno.its.entity.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

@ApiModel(value = "SignalPhase", description = "信号机相位")
@Data
@Accessors(chain = true)
public class SignalPhase implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position = 1, required = true, value = "相位号", dataType = "Integer", name = "phaseNo", example = "1")
    private Integer phaseNo;

    @ApiModelProperty(position = 2, required = false, value = "相位名称", dataType = "String", name = "phaseName", example = "")
    private String phaseName;

    /**
     * Only the id string is stored here; the image entity is fetched separately through the path
     * named in the description.
     */
    @ApiModelProperty(position = 3, required = true, value = "图片id(可通过api/image/{imageId}获取图片实体)",
        dataType = "String", name = "imageId", example = "1")
    private String imageId;

}
