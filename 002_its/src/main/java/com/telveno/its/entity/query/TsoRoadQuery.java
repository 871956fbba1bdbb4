/*
 * Bundles optional road-segment criteria and a sort option into a serializable bean. Its
 * accessors, equals, hashCode and toString come from Lombok @Data, and Swagger describes each
 * field.
 */
package com.telveno.its.entity.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value="TsoRoadQuery",description="路段查询对象")
@Data
public class TsoRoadQuery implements Serializable {

    /**
     * An explicit version id keeps Java serialization stable across recompiles of an unchanged
     * class.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(position=1,required = false,value="路段编号",dataType = "String",name = "roadId",example="")
    private String roadId;

    @ApiModelProperty(position=2,required = false,value="路段名称",dataType = "String",name = "roadName",example="")
    private String roadName;


    @ApiModelProperty(position=3,required = false,value="路段方向",dataType = "String",name = "direction",example="")
    private String direction;


    /**
     * Length is kept as text, and no numeric conversion is applied in this class.
     */
    @ApiModelProperty(position=4,required = false,value="路段里程",dataType = "String",name = "len",example="")
    private String len;


    @ApiModelProperty(position=5,required = false,value="路段路径",dataType = "String",name = "roadPath",example="")
    private String roadPath;



    @ApiModelProperty(position=6,required = false,value="道路等级",dataType = "String",name = "roadLevel",example="")
    private String roadLevel;



    /**
     * Sorting sits at position 99, after all six criteria.
     */
    @ApiModelProperty(position = 99,dataType = "Sort",value = "排序",name = "sort")
    private Sort sort;

}
