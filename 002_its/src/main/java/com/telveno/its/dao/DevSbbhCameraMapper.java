/*
 * Declares MyBatis statements for camera channel data: playback info looked up by device number,
 * one at a time or in batches, saving or updating channel lists, and reading device-matching and
 * channel views.
 */
package com.telveno.its.dao;

import com.telveno.its.entity.video.DevMatchingVo;
import com.telveno.its.entity.video.DevSbbhCamera;
import com.telveno.its.entity.video.DeviceChannel;
import com.telveno.its.entity.video.DhChannelVo;
import com.telveno.its.entity.video.DhTChannelEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DevSbbhCameraMapper {
    //根据设备编号查询摄像头播放信息
    DhChannelVo getCameraBySbbh(@Param("sbbh") String sbbh);
    //获取摄像头，批量查询
    List<DhChannelVo> getPlayUrlList(@Param("sbbhs") List<String> sbbhs);

    int deleteById(@Param("id") String id);

    // 添加或更新大华设备列表
    int updateDhTChannel(@Param("item") DhTChannelEntity item);

    /**
     * The whole list is bound as list, and the int result is the affected-row count.
     */
    int saveOrUpdateDhTChannels(@Param("list") List<DhTChannelEntity> list);

    List<DevMatchingVo> getDevMatching();

    List<DeviceChannel> getchannel();

    int saveDevSbbhCameraList(@Param("list") List<DevSbbhCamera> list);
}
