/*
 * Holds the traffic indicators of one intersection at one statistics time. These are two average
 * speeds, efficiency, service level, saturation, an imbalance index with its class and confidence,
 * flow and overflow. Every metric is a boxed type, so null stands for a value that was not
 * supplied. Lombok generates accessors, equals and hashCode over these fields.
 */
package com.telveno.its.entity.bean;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Date;

@Data
@EqualsAndHashCode(callSuper = false)
public class IndexBean  implements Serializable{
	private static final long serialVersionUID = 1;

    @ApiModelProperty(position = 1, required = true, value = "路口id", dataType = "String", name = "interId")
    private String interId;
	 
	@ApiModelProperty(position = 2, required = false, value = "路口名称", dataType = "String", name = "interName")
	private String interName;
	
	/**
	 * The docs describe this as the average speed including waits at signals, while avgNostopSpeed
	 * is the average without them.
	 */
	@ApiModelProperty(position = 4, required = false, value = "平均等待红绿灯通行速度", dataType = "Double", name = "avgSpeed")
	private Double avgSpeed;
	
	@ApiModelProperty(position = 5, required = false, value = "平均不等待红绿灯通行速度", dataType = "Double", name = "avgNostopSpeed")
	private Double avgNostopSpeed;
	
	@ApiModelProperty(position = 6, required = false, value = "通行效率指数", dataType = "Double", name = "effIndex")
	private Double effIndex;
	
	@ApiModelProperty(position = 7, required = false, value = "服务水平", dataType = "String", name = "serviceLevel")
	private String serviceLevel;
	
	@ApiModelProperty(position = 8, required = false, value = "饱和度", dataType = "Double", name = "saturationRate")
	private Double saturationRate;
	
	@ApiModelProperty(position = 9, required = false, value = "失衡指数", dataType = "Double", name = "ubIndex")
	private Double ubIndex;
	
	/**
	 * The docs say this class is derived from ubIndex, but nothing here computes it, so it holds
	 * whatever the caller set.
	 */
	@ApiModelProperty(position = 10, required = false, value = "失衡程度分类，基于ub_index产出", dataType = "String", name = "ubClass")
	private String ubClass;
	
	/**
	 * Documented as the confidence in the imbalance result, where a larger value means more
	 * reliable.
	 */
	@ApiModelProperty(position = 11, required = false, value = "路口失衡的置信度，越高越可信", dataType = "Double", name = "reliabilityCode")
	private Double reliabilityCode;
	
	@ApiModelProperty(position = 12, required = false, value = "流量", dataType = "Double", name = "flow")
	private Double flow;
	
	@ApiModelProperty(position = 13, required = false, value = "溢流指数", dataType = "Double", name = "overflow")
	private Double overflow;
	
	/**
	 * java.util.Date is mutable and the Lombok getter returns the same instance, so changing it
	 * changes this bean.
	 */
	@ApiModelProperty(position = 14, required = false, value = "统计时间", dataType = "Date", name = "statisTime")
	private Date statisTime;
	
}
