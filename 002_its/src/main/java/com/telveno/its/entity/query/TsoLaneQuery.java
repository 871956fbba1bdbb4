/*
 * Holds optional crossing, branch, lane, turn and flow criteria for lane queries, plus a sort
 * option. Lombok @Data supplies accessors and value equality, and Swagger annotations describe the
 * model.
 */
package com.telveno.its.entity.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value="TsoLaneQuery",description="车道查询对象")
@Data
public class TsoLaneQuery implements Serializable {


    /**
     * Every criterion is a nullable String marked not required, so any subset may be given.
     */
    @ApiModelProperty(position=1,required = false,value="路口编号",dataType = "String",name = "crossId",example="")
    private String crossId;

    @ApiModelProperty(position=2,required = false,value="分支编号",dataType = "String",name = "branchId",example="")
    private String branchId;

    @ApiModelProperty(position=3,required = false,value="车道编号",dataType = "String",name = "laneId",example="")
    private String laneId;


    @ApiModelProperty(position=4,required = false,value="车道转向",dataType = "String",name = "turn",example="")
    private String turn;


    @ApiModelProperty(position=4,required = false,value="车道转向",dataType = "String",name = "flow",example="")
    private String flow;


    /**
     * Position 99 keeps sort last in the documented model.
     */
    @ApiModelProperty(position = 99,dataType = "Sort",value = "排序",name = "sort")
    private Sort sort;

}
