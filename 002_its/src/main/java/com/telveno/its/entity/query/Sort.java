/*
 * Overview: Sort order for a query. field is an entity property name, which SortAspect maps to a
 * table column. A property that matches no column means no sorting. A null type sorts ascending.
 */
package com.telveno.its.entity.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "Sort", description = "排序对象")
@Data
public class Sort implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position = 1, required = false, value = "排序字段 实体的属性名", dataType = "String", name = "field", example = "crossName")
    private String field;

    @ApiModelProperty(position = 2, required = false, value = "排序方式", dataType = "TypeEnum", name = "type", example = "ASC")
    private TypeEnum type;
}
