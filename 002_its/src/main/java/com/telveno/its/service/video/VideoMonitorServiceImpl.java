/*
 * Thin service that passes video channel lookups and edits to the camera mapper. It can fetch one
 * channel's play data by device code, fetch several from a comma-separated code string, rename a
 * channel, and return the full device-matching and channel lists. It keeps no state beyond the
 * injected mapper.
 */
package com.telveno.its.service.video;

import com.telveno.its.dao.DevSbbhCameraMapper;
import com.telveno.its.entity.video.DhChannelVo;
import com.telveno.its.entity.video.DhTChannelEntity;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @Description 视频Service
 **/
@Service
public class VideoMonitorServiceImpl {

    @Resource
    private DevSbbhCameraMapper devSbbhCameraMapper;

    public DhChannelVo getPlayUrl(String sbbh) {
        return devSbbhCameraMapper.getCameraBySbbh(sbbh);
    }


    public List<DhChannelVo> getPlayUrlList(String sbbhs) {
        // Splits on commas only and does not trim, so "A, B" yields "A" and " B". A null argument
        // throws NullPointerException.
        List<String> sbbhList = Arrays.asList(sbbhs.split(","));
        return devSbbhCameraMapper.getPlayUrlList(sbbhList);
    }

    public boolean updateChannelName(String id, String channelName) {
        DhTChannelEntity dhTChannelEntity = new DhTChannelEntity();
        dhTChannelEntity.setId(id);
        dhTChannelEntity.setName(channelName);
        // Only id and name are set on the entity. The method returns true when the mapper reports
        // at least one updated row.
        return devSbbhCameraMapper.updateDhTChannel(dhTChannelEntity) > 0;
    }

    public List getDevMatching(){
        return devSbbhCameraMapper.getDevMatching();
    }

    public List getchannel(){
        return devSbbhCameraMapper.getchannel();
    }
}
