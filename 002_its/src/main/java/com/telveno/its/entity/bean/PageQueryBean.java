/*
 * Overview: Carries the page number and page size for paged queries. The required flags and
 * examples only feed the API documentation. Nothing in this class checks the values, so either may
 * arrive as null.
 */
package com.telveno.its.entity.bean;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "PageQueryBean", description = "分页参数")
@Data
public class PageQueryBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position = 1, required = true, value = "页码", dataType = "Integer", name = "pageNum", example = "1")
    private Integer pageNum;

    @ApiModelProperty(position = 2, required = true, value = "每页条数", dataType = "Integer", name = "pageSize", example = "10")
    private Integer pageSize;
}
