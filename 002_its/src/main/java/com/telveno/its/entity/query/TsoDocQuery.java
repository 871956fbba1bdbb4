/*
 * Overview: Query for reports by category, with optional paging and sorting. docType takes 1 for
 * an intersection, 2 for an arterial road or 4 for an area. SortAspect reads the sort field
 * reflectively by its name, "sort".
 */
package com.telveno.its.entity.query;

import com.telveno.its.entity.bean.PageQueryBean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "TsoDocQuery", description = "报告查询对象")
@Data
public class TsoDocQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position = 1, required = true, value = "报告类别 1路口 2干线 4区域", dataType = "String", name = "docType", example = "1")
    private String docType;

    @ApiModelProperty(position = 2, required = false, value = "分页参数", dataType = "PageQueryBean", name = "page")
    private PageQueryBean page;

    @ApiModelProperty(position = 99, dataType = "Sort", value = "排序", name = "sort")
    private Sort sort;
}
