/*
 * Overview: A serializable value object for one device channel: its id, national-standard channel
 * code and display name.
 */
package com.telveno.its.entity.video;

import lombok.Data;

import java.io.Serializable;

/**
 * 设备通道（dh_t_channel 中的通道）
 */
@Data
public class DeviceChannel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 通道Id
     */
    private String id;

    /**
     * 设备国标通道国标
     */
    private String deviceChannel;

    /**
     * 通道名称
     */
    private String name;
}
