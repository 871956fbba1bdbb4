/*
 * Holds one video device channel record as a plain serializable data bean with no logic of its
 * own. Lombok's @Data generates the getters, setters, equals, hashCode and toString from all
 * fields. Swagger's @ApiModel and @ApiModelProperty annotations only describe the fields in the
 * generated API documentation, and only deviceChannel is marked required there. Nothing in the
 * class checks or enforces that flag, so any field, deviceChannel included, may be null at
 * runtime. Every field is a String, including ones whose comments give numeric or coded values,
 * such as status 0 or 1, longitude, latitude, subCount and numOutputs. Callers therefore have to
 * parse and range-check these values themselves, for example treating a non-numeric subCount as an
 * error before testing whether it is greater than 0. Because equals and hashCode cover every
 * field, two channels with the same id but a different status or streamID are not equal, which
 * matters if instances are kept in sets or used as map keys.
 */
package com.telveno.its.entity.video;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * 设备通道表
 */
@ApiModel(value = "DhTChannelEntity", description = "设备通道表")
@Data
public class DhTChannelEntity implements Serializable {
    /**
     * Fixes the stream version for Java serialization so it does not depend on a value computed
     * from the class layout. Adding a field under default serialization keeps older serialized
     * instances readable, and the new field comes back null. Changing this number makes Java
     * reject earlier serialized instances with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 设备国标通道国标
     */
    @ApiModelProperty(required = true,dataType = "String",value = "设备国标通道国标",name = "deviceChannel",example = "")
    private String deviceChannel;

    /**
     * 通道Id
     */
    @ApiModelProperty(required = false,dataType = "String",value = "通道Id",name = "id",example = "")
    private String id;

    /**
     * 节点类型。2:设备，3:通道
     */
    @ApiModelProperty(required = false,dataType = "String",value = "节点类型。2:设备，3:通道",name = "deviceid",example = "")
    private String deviceid;

    /**
     * 摄像头类型，1:枪机，2:球机，3:半球等
     */
    @ApiModelProperty(required = false,dataType = "String",value = "摄像头类型，1:枪机，2:球机，3:半球等",name = "deviceName",example = "")
    private String deviceName;

    /**
     * 通道序号，从0开始
     */
    @ApiModelProperty(required = false,dataType = "String",value = "通道序号，从0开始",name = "channel",example = "")
    private String channel;

    /**
     * 通道名称
     */
    @ApiModelProperty(required = false,dataType = "String",value = "通道名称",name = "name",example = "")
    private String name;

    /**
     * 子节点数, SubCount > 0 表示该通道为子目录
     */
    @ApiModelProperty(required = false,dataType = "String",value = "子节点数, SubCount > 0 表示该通道为子目录",name = "subCount",example = "")
    private String subCount;

    /**
     * 通道快照链接
     */
    @ApiModelProperty(required = false,dataType = "String",value = "通道快照链接",name = "snapUrl",example = "")
    private String snapUrl;

    /**
     * 通道设备厂家
     */
    @ApiModelProperty(required = false,dataType = "String",value = "通道设备厂家",name = "manufacturer",example = "")
    private String manufacturer;

    /**
     * 通道设备型号
     */
    @ApiModelProperty(required = false,dataType = "String",value = "通道设备型号",name = "model",example = "")
    private String model;

    /**
     * 通道设备归属
     */
    @ApiModelProperty(required = false,dataType = "String",value = "通道设备归属",name = "owner",example = "")
    private String owner;

    /**
     * 行政区域
     */
    @ApiModelProperty(required = false,dataType = "String",value = "行政区域",name = "civilCode",example = "")
    private String civilCode;

    /**
     * 安装地址
     */
    @ApiModelProperty(required = false,dataType = "String",value = "安装地址",name = "address",example = "")
    private String address;

    /**
     * 当为通道设备时, 是否有通道子设备, 1-有,0-没有
     */
    @ApiModelProperty(required = false,dataType = "String",value = "当为通道设备时, 是否有通道子设备, 1-有,0-没有",name = "parental",example = "")
    private String parental;

    /**
     * 保密属性, 缺省为0, 0-不涉密, 1-涉密
     */
    @ApiModelProperty(required = false,dataType = "String",value = "保密属性, 缺省为0, 0-不涉密, 1-涉密",name = "secrecy",example = "")
    private String secrecy;

    /**
     * 注册方式, 缺省为1, 1-IETF RFC3261, 2-基于口令的双向认证, 3-基于数字证书的双向认证
     */
    @ApiModelProperty(required = false,dataType = "String",value = "注册方式, 缺省为1, 1-IETF RFC3261, 2-基于口令的双向认证, 3-基于数字证书的双向认证",name = "registerWay",example = "")
    private String registerWay;

    /**
     * 在线状态
     * 在线状态 0：离线 1：在线
     */
    @ApiModelProperty(required = false,dataType = "String",value = "在线状态 在线状态 0：离线 1：在线",name = "status",example = "")
    private String status;

    /**
     * 经度
     * 默认值: 0
     */
    @ApiModelProperty(required = false,dataType = "String",value = "经度 默认值: 0",name = "longitude",example = "")
    private String longitude;

    /**
     * 纬度
     * 默认值: 0
     */
    @ApiModelProperty(required = false,dataType = "String",value = "纬度 默认值: 0",name = "latitude",example = "")
    private String latitude;

    /**
     * 云台控制类型， 0 - 未知， 1 - 球机， 2 - 半球， 3 - 固定枪机， 4 - 遥控枪机
     */
    @ApiModelProperty(required = false,dataType = "String",value = "云台控制类型, 0 - 未知, 1 - 球机, 2 - 半球, 3 - 固定枪机, 4 - 遥控枪机",name = "ptzType",example = "")
    private String ptzType;

    /**
     * 下载倍速范围
     */
    @ApiModelProperty(required = false,dataType = "String",value = "下载倍速范围",name = "downloadSpeed",example = "")
    private String downloadSpeed;

    /**
     * 视频质量配置
     */
    @ApiModelProperty(required = false,dataType = "String",value = "视频质量配置",name = "quality",example = "")
    private String quality;

    /**
     * 按需直播配置
     */
    @ApiModelProperty(required = false,dataType = "String",value = "按需直播配置",name = "ondemand",example = "")
    private String ondemand;

    /**
     * 音频开关配置
     */
    @ApiModelProperty(required = false,dataType = "String",value = "音频开关配置",name = "audioEnable",example = "")
    private String audioEnable;

    /**
     * 直播流ID, 有值表示正在直播
     */
    @ApiModelProperty(required = false,dataType = "String",value = "直播流ID, 有值表示正在直播",name = "streamID",example = "")
    private String streamID;

    /**
     * 直播在线人数
     */
    @ApiModelProperty(required = false,dataType = "String",value = "直播在线人数",name = "numOutputs",example = "")
    private String numOutputs;

    /**
     * 直接上级编号
     */
    @ApiModelProperty(required = false,dataType = "String",value = "直接上级编号",name = "parentID",example = "")
    private String parentID;
}
