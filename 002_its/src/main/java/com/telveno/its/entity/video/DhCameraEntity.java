/*
 * Serializable node of a device tree in which each entry is either a device or a channel, carrying
 * its identity, type codes, IP, vendor, online state, parent organization and sort order. Lombok
 * @Data generates accessors plus equals and hashCode across every field, so two nodes compare
 * equal only when all fields match.
 */
package com.telveno.its.entity.video;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

@ApiModel(value = "DhTCameraEntity", description = "警员表")
@Data
public class DhCameraEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @ApiModelProperty(required = false, dataType = "String", value = "设备编码", name = "deviceid", example = "")
    private String deviceid;
    /**
     * Node type codes: 2 is a device and 3 is a channel; as an Integer it stays null when unset.
     */
    @ApiModelProperty(required = false, dataType = "Integer", value = "节点类型。2:设备，3:通道", name = "nodetype", example = "")
    private Integer nodetype;
    @ApiModelProperty(required = false, dataType = "String", value = "设备大类", name = "category", example = "")
    private String category;
    @ApiModelProperty(required = false, dataType = "String", value = "界面显示的图标名称", name = "icon", example = "")
    private String icon;
    /**
     * Intelligence flag: 0 is non-intelligent and 1 is intelligent.
     */
    @ApiModelProperty(required = false, dataType = "Integer", value = "智能状态，0:非智能 1:智能", name = "intelliflag", example = "")
    private Integer intelliflag;
    @ApiModelProperty(required = false, dataType = "String", value = "设备IP", name = "ip", example = "")
    private String ip;
    @ApiModelProperty(required = false, dataType = "String", value = "厂商", name = "manufacturer", example = "")
    private String manufacturer;
    @ApiModelProperty(required = false, dataType = "String", value = "节点名称", name = "name", example = "")
    private String name;
    /**
     * Online state is kept as a String, "1" for online and "0" for offline, so compare it as text
     * rather than as a number.
     */
    @ApiModelProperty(required = false, dataType = "String", value = "设备是否在线。1:在线；0:离线", name = "online", example = "")
    private String online;
    @ApiModelProperty(required = false, dataType = "String", value = "组织编码 和parentId一样", name = "orgcode", example = "")
    private String orgcode;
    @ApiModelProperty(required = false, dataType = "String", value = "组织类型，1为基本组织", name = "orgtype", example = "")
    private String orgtype;
    /**
     * Also a String: "true" when the node has children and "false" otherwise.
     */
    @ApiModelProperty(required = false, dataType = "String", value = "是否是父节点（是否有子节点），true:是父节点，false:不是父节点", name = "isparent", example = "")
    private String isparent;
    @ApiModelProperty(required = false, dataType = "String", value = "所属组织的ID，如果属于root节点则为", name = "parentid", example = "")
    private String parentid;
    @ApiModelProperty(required = false, dataType = "String", value = "", name = "sn", example = "")
    private String sn;
    /**
     * Sort code is an Integer and may be null, so any ordering by it must allow for null.
     */
    @ApiModelProperty(required = false, dataType = "Integer", value = "排序码", name = "sort", example = "")
    private Integer sort;
    @ApiModelProperty(required = false, dataType = "String", value = "设备小类", name = "subtype", example = "")
    private String subtype;

    public DhCameraEntity() {
    }
}
