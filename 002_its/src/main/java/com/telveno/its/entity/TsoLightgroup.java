/*
 * Holds one light-group row of tso_b_lightgroup keyed by id, linked to a crossing through crossId
 * and optionally to a branch road through branchId. Lombok supplies accessors with chainable
 * setters, and MyBatis-Plus maps each field to the column named in its annotation. The class
 * declares no validation, so the required flags and value ranges in the API text are documentation
 * only.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 灯组表
 */
@Data
@Accessors(chain=true)
@TableName("tso_b_lightgroup")
@ApiModel(value ="TsoLightgroup",description ="灯组表")
public class TsoLightgroup implements Serializable {
	
	  private static final long serialVersionUID=1L;
	  @ApiModelProperty(position =0,required =true,dataType ="String",name ="id",example ="" ,value ="主键")
	  @TableId(value = "id")
	  private String id ;
	  @ApiModelProperty(position =1,required =false,dataType ="String",name ="name",example ="" ,value ="灯组名称")
	  @TableField(value = "name")
	  private String name ;
	  /**
	   * The 1 to 32 range is stated only in the API description; nothing here rejects 0 or 33.
	   */
	  @ApiModelProperty(position =2,required =true,dataType ="Integer",name ="lampNo",example ="1" ,value ="灯组号(1-32)")
	  @TableField(value = "lamp_no")
	  private Integer lampNo ;
	  @ApiModelProperty(position =3,required =true,dataType ="String",name ="crossId",example ="" ,value ="路口id")
	  @TableField(value = "cross_id")
	  private String crossId ;
	  @ApiModelProperty(position =4,required =false,dataType ="String",name ="branchId",example ="" ,value ="分支道路id")
	  @TableField(value = "branch_id")
	  private String branchId ;
	  /**
	   * category, style and turn hold short letter or digit codes as strings, as listed in the API
	   * text, and no enumeration restricts them.
	   */
	  @ApiModelProperty(position =5,required =false,dataType ="String",name ="category",example ="V" ,value ="灯组类型（灯组类型V-机动车灯组,P-人行灯组）")
	  @TableField(value = "category")
	  private String category ;
	  @ApiModelProperty(position =6,required =false,dataType ="String",name ="style",example ="A" ,value ="灯组样式（A-箭头灯,D-圆盘灯）")
	  @TableField(value = "style")
	  private String style ;
	  @ApiModelProperty(position =7,required =false,dataType ="String",name ="turn",example ="1" ,value ="车流转向（0左1直2右）")
	  @TableField(value = "turn")
	  private String turn ;

}
