/*
 * Carries one report record between database columns, mapped by MyBatis-Plus, and JSON clients,
 * with Lombok generating accessors and setters that return the object for chaining. jsonMap and
 * dataName are marked as non-columns, so they are skipped on insert and update and hold only what
 * other code sets. No table-name annotation is present, so MyBatis-Plus derives the table from its
 * own naming rules.
 */
package com.telveno.its.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 效果评估报告
 */
@Data
@Accessors(chain=true)
@ApiModel(value ="TsoDoc",description ="效果评估的报告")
public class TsoDoc implements Serializable {

	  private static final long serialVersionUID=1L;
	  @ApiModelProperty(position =1,required =true,dataType ="String",name ="id",example ="" ,value = "主键id")
	  @TableId(value = "id")
	  private String id ;
	  @ApiModelProperty(position =2,required =false,dataType ="String",name ="doc_title",example ="" ,value = "报告标题")
	  @TableField(value = "doc_title")
	  private String docTitle ;
	  /**
	   * Jackson writes and reads this as year-month-day hour:minute:second text in GMT+8,
	   * regardless of the server's time zone.
	   */
	  @ApiModelProperty(position =3,required =false,dataType ="Date",name ="create_time",example ="" ,value = "创建时间")
	  @TableField(value = "create_time")
	  @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
	  private Date createTime ;
	  @ApiModelProperty(position =4,required =false,dataType ="String",name ="doc_type",example ="" ,value = "报告类别")
	  @TableField(value = "doc_type")
	  private String docType ;
	  /**
	   * Hidden from the generated API docs, as is dataId, yet both are still read from and written
	   * to their columns.
	   */
	  @ApiModelProperty(hidden = true,position =5,required =false,dataType ="String",name ="docMap",example ="1" ,value = "报告映射字段")
	  @TableField("doc_map")
	  private String docMap ;
	  @ApiModelProperty(hidden = true,position =6,required =false,dataType ="String",name ="dataId",example ="1" ,value = "关联数据id，如路口、区域、干线等")
	  @TableField("data_id")
	  private String dataId ;
	  @ApiModelProperty(position =7,required =false,dataType ="Object",name ="jsonMap",example ="1" ,value = "json格式")
	  @TableField(exist = false)
	  private Object jsonMap ;
	  @ApiModelProperty(position =8,required =false,dataType ="String",name ="dataName",example ="" ,value = "名称")
	  @TableField(exist = false)
	  private String dataName ;
	  

}
