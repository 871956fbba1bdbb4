/*
 * Carries optional criteria for querying crossings as a serializable bean. Lombok @Data generates
 * its accessors, equals, hashCode and toString, and the Swagger annotations document each field
 * for the API model.
 */
package com.telveno.its.entity.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value="TsoCrossQuery",description="路口查询对象")
@Data
public class TsoCrossQuery implements Serializable {


    /**
     * A fixed version id keeps serialized instances compatible as long as the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;


    @ApiModelProperty(position=1,required = false,value="路口编号",dataType = "String",name = "crossId",example="")
    private String crossId;

    @ApiModelProperty(position=2,required = false,value="路口名称",dataType = "String",name = "crossName",example="")
    private String crossName;

    @ApiModelProperty(position=3,required = false,value="虚拟路口 标识路口是否为虚拟路口",dataType = "String",name = "virtualFlag",example="")
    private String virtualFlag;


    /**
     * Coordinates are held as strings, so no numeric parsing or range check happens in this class.
     */
    @ApiModelProperty(position=4,required = false,value="路口经度(东经)",dataType = "String",name = "lng",example="")
    private String lng;

    @ApiModelProperty(position=5,required = false,value="路口纬度(北纬)",dataType = "String",name = "lat",example="")
    private String lat;

    @ApiModelProperty(position=6,required = false,value="所属区域 路口所属区域的编号",dataType = "String",name = "areaCode",example="")
    private String areaCode;

    @ApiModelProperty(position=7,required = false,value="路口信号机 控制该路口信号灯的信号机编号",dataType = "String",name = "signalId",example="")
    private String signalId;



    /**
     * Position 99 places the sort option after every criterion in the generated API docs.
     */
    @ApiModelProperty(position = 99,dataType = "Sort",value = "排序",name = "sort")
    private Sort sort;


}
