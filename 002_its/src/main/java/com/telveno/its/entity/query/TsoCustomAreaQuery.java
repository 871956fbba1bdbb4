/*
 * Overview: Query for custom areas by name, with an optional sort. SortAspect finds the sort by
 * the field name "sort", so renaming it silently disables sorting.
 */
package com.telveno.its.entity.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "TsoCustomAreaQuery", description = "自定义区域查询对象")
@Data
public class TsoCustomAreaQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position = 1, required = false, value = "自定义区域名称", dataType = "String", name = "areaName", example = "")
    private String areaName;

    @ApiModelProperty(position = 99, dataType = "Sort", value = "排序", name = "sort")
    private Sort sort;
}
