package com.telveno.its.controller;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.telveno.its.base.Result;
import com.telveno.its.dao.DevSbbhCameraMapper;
import com.telveno.its.entity.video.DhChannelVo;
import com.telveno.its.entity.video.VideoPlayInfo;
import com.telveno.its.init.Login;
import com.telveno.its.service.video.VideoMonitorServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 视频接口
 */
@RestController
@RequestMapping("videomonitor/videoPlay")
@Api(tags = "Z02 视频播放地址信息接口")
public class VideoMonitorController {

    //日志
    private static final Logger log = LoggerFactory.getLogger("【视频播放地址信息接口】");
    //视频播放动作
    public static final String PLAYACTION = "/api/v1/stream/start";
    //视频云台控制动作
    public static final String PTZACTION = "/api/v1/control/ptz";
    //录像列表
    public static final String RECORDACTION = "/api/v1/playback/recordlist";
    //回放流信息
    public static final String STREAMINFOACTION = "/api/v1/playback/streaminfo";
    //开始回放
    public static final String BACKACTION = "/api/v1/playback/start";
    //通道快照
    public static final String SNAPACTION = "/api/v1/device/channelsnap";
    //录像开始
    public static final String RECORDSTARTACTION = "/api/v1/record/start";
    //录像结束
    public static final String RECORDSTOPACTION = "/api/v1/record/stop";
    //停止流
    public static final String STREAMSTOPDACTION = "/api/v1/playback/stop";
    //设置预置位
    public static final String PRESETACTION = "/api/v1/control/preset";
    //回放控制
    public static final String CONTROLACTION = "/api/v1/playback/control";

    //注入视频监控相关接口
    @Resource
    private VideoMonitorServiceImpl videoMonitorService;

    //注入设备编号与摄像头对应关系表
    @Resource
    private DevSbbhCameraMapper mapper;

    //视频播放接口的ip+端口+ipStr
    @Value("${spring.qs.ip}")
    private String ip;
    @Value("${spring.qs.port}")
    private int port;
    @Value("${spring.qs.ipStr}")
    private String ipStr;
    @Value("${spring.qs.downloadSpeed}")
    private String downloadSpeed;

    /**
     * Cross-origin is allowed here. The endpoint passes the service's channel list straight
     * through, wrapped in a success Result, with no call to the streaming server.
     */
    @CrossOrigin
    @GetMapping("/getchannel")
    public Result<List> getchannel() {
        return Result.success(videoMonitorService.getchannel());
    }


    /**
     * 获取单个视频播放地址
     *
     * @param sbbh 设备编号
     * @return {@link VideoPlayInfo}
     */
    @ApiOperation(value = "获取视频播放地址", notes = "获取视频播放地址")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sbbh", value = "设备编号", required = true, dataType = "String", paramType = "query")
    })
    @PostMapping("/getPlayUrl")
    public Result<VideoPlayInfo> getPlayUrl(String sbbh) {
        //查询设备对应的通道信息
        DhChannelVo dhChannelVo = videoMonitorService.getPlayUrl(sbbh);
        // Built before the branch so that every path returns Result.success with the same object.
        // The outcome is carried in status and msg, never in Result.fail, so callers must check
        // status.
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        //如果该摄像头有数据，则说明有备案
        if (dhChannelVo != null) {
            //封装请求地址与参数
            String playCtx = "?token=" + Login.token + "&serial=" + dhChannelVo.getDeviceid() + "&code=" + dhChannelVo.getCamera();
            //调用方法获取视频各种播放返回地址
            String playResponse = httpPlayRequest(ip, port, playCtx);
            //先将设备编号添加到视频类
            videoPlayInfo.setSbbh(sbbh);
            // Two cases land in the failure branch: a failed HTTP call, where httpPlayRequest
            // returns null, and a non-JSON body such as an error page.
            if (isJson(playResponse)) {
                // Keys are read exactly as the streaming server spells them. A missing key leaves
                // that URL null while status is still set to true, and a value that is not a
                // string would throw ClassCastException at the cast.
                Map<String, Object> playMap = JSON.parseObject(playResponse, Map.class);
                videoPlayInfo.setFlvUrl((String) playMap.get("FLV"));
                videoPlayInfo.setWs_flv((String) playMap.get("WS_FLV"));
                videoPlayInfo.setRtmpUrl((String) playMap.get("RTMP"));
                videoPlayInfo.setHlsUrl((String) playMap.get("HLS"));
                videoPlayInfo.setStreamID((String) playMap.get("StreamID"));
                videoPlayInfo.setStatus(true);
                videoPlayInfo.setMsg("视频流拉成功");
            } else {
                videoPlayInfo.setStatus(false);
                videoPlayInfo.setMsg("视频流拉取失败！");
            }
        } else {
            // No channel record was found, so no request is sent to the streaming server, and only
            // the device number and a failure message come back.
            videoPlayInfo.setSbbh(sbbh);
            videoPlayInfo.setStatus(false);
            videoPlayInfo.setMsg("该设备没有备案！");
        }
        return Result.success(videoPlayInfo);
    }


    /**
     * 获取多个视频播放地址，直接返回一个结果集
     *
     * @param sbbhs 设备编号多个，以逗号隔开
     * @return {@link VideoPlayInfo} 多个
     */
    @ApiOperation(value = "获取多个视频播放地址列表", notes = "获取多个视频播放地址列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sbbhs", value = "设备编号，多个以逗号隔开", required = true, dataType = "String", paramType = "query")
    })
    @PostMapping("/getPlayUrlList")
    public Result<List<VideoPlayInfo>> getPlayUrlList(String sbbhs) {
        //先去数据库进行查询，获取摄像头参数
        List<DhChannelVo> playUrlList = videoMonitorService.getPlayUrlList(sbbhs);
        //准备结果集列表
        List<VideoPlayInfo> videoList = new ArrayList<>();
        // An empty lookup returns success with a null payload rather than an empty list, so
        // callers must handle null.
        if (playUrlList.size() > 0) {
            // Sends one blocking HTTP request per channel, in the order the service returns them,
            // so total latency grows with the number of devices. Each request builds and closes
            // its own HttpClient.
            for (int i = 0; i < playUrlList.size(); i++) {
                //封装请求地址与参数
                String playCtx = "?token=" + Login.token + "&serial=" + playUrlList.get(i).getDeviceid() + "&code=" + playUrlList.get(i).getCamera();
                //获取视频各种播放返回地址
                String playResponse = httpPlayRequest(ip, port, playCtx);
                VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
                // The device number comes from the channel record, not from the input string.
                // Devices in sbbhs that have no record are therefore simply absent from the output
                // rather than reported as failures.
                videoPlayInfo.setSbbh(playUrlList.get(i).getSbbh());
                // A failed stream marks only this entry as status false. The loop goes on, so one
                // bad camera does not stop the rest from being returned.
                if (isJson(playResponse)) {
                    Map<String, Object> playMap = JSON.parseObject(playResponse, Map.class);
                    videoPlayInfo.setFlvUrl((String) playMap.get("FLV"));
                    videoPlayInfo.setWs_flv((String) playMap.get("WS_FLV"));
                    videoPlayInfo.setRtmpUrl((String) playMap.get("RTMP"));
                    videoPlayInfo.setHlsUrl((String) playMap.get("HLS"));
                    videoPlayInfo.setStreamID((String) playMap.get("StreamID"));
                    videoPlayInfo.setStatus(true);
                    videoPlayInfo.setMsg("视频流拉成功");
                } else {
                    videoPlayInfo.setStatus(false);
                    videoPlayInfo.setMsg("视频流拉失败");
                }
                videoList.add(videoPlayInfo);
            }
            return Result.success(videoList);
        }
        return Result.success(null);
    }


    /**
     * 获取视频回放地址
     *
     * @param sbbh      设备编号
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @return {@link VideoPlayInfo}
     */
    @ApiOperation(value = "获取视频回放地址", notes = "获取视频回放地址")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sbbh", value = "设备编号", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "beginTime", value = "开始时间", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "endTime", value = "结束时间", required = false, dataType = "String", paramType = "query")
    })
    @GetMapping("/getPlayBackUrl")
    public Result<VideoPlayInfo> getPlayBackUrl(String sbbh, String beginTime, String endTime) {
        //查询设备对应的通道信息
        DhChannelVo dhChannelVo = videoMonitorService.getPlayUrl(sbbh);
        //先替换掉空格
        beginTime = beginTime.replace(" ", "");
        // Turns a "yyyy-MM-dd HH:mm:ss" value into "yyyy-MM-ddTHH:mm:ss". Removing spaces gives
        // "yyyy-MM-ddHH:mm:ss", and index 10 is where the time begins. Input must be at least 10
        // characters after space removal or substring throws StringIndexOutOfBoundsException, and
        // a null beginTime throws NullPointerException. This runs before the device check, so bad
        // input fails even for unregistered devices.
        beginTime = beginTime.substring(0, 10) + "T" + beginTime.substring(10, beginTime.length());
        // endTime is optional. When it is null or empty it is left as is and dropped from the
        // query below.
        if (StrUtil.isNotEmpty(endTime)) {
            //先替换掉空格
            endTime = endTime.replace(" ", "");
            endTime = endTime.substring(0, 10) + "T" + endTime.substring(10, endTime.length());
        }
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        videoPlayInfo.setSbbh(sbbh);
        // Only a device with a channel record is queried. Otherwise the response reports it as not
        // registered, with status false.
        if (dhChannelVo != null) {
            String backCtx = "";
            if (StrUtil.isNotEmpty(endTime)) {
                // Only the times go through encodeParam, which turns each ":" into "%3A". Device
                // id and camera code are concatenated raw, so they must already be URL-safe.
                backCtx = "?token=" + Login.token + "&serial=" + dhChannelVo.getDeviceid() + "&code=" + dhChannelVo.getCamera() + "&starttime=" + encodeParam(beginTime) + "&endtime=" + encodeParam(endTime);
            } else {
                backCtx = "?token=" + Login.token + "&serial=" + dhChannelVo.getDeviceid() + "&code=" + dhChannelVo.getCamera() + "&starttime=" + encodeParam(beginTime);
            }
            //日志中不输出token
            log.info("请求地址为：" + backCtx.substring(backCtx.indexOf("&serial=")));
            //调用方法获取回放视频的播放流地址
            String backResponse = httpBackRequest(ip, port, backCtx);
            // The whole reply body is logged, including null when the request failed.
            log.info("请求历史视频返回数据：" + backResponse);
            // Same parsing as in getPlayUrl, but the reply comes from the playback start action,
            // so StreamID here names the playback stream that setPlayBackControl later takes.
            if (isJson(backResponse)) {
                Map<String, Object> responseMap = JSON.parseObject(backResponse, Map.class);
                videoPlayInfo.setFlvUrl((String) responseMap.get("FLV"));
                videoPlayInfo.setWs_flv((String) responseMap.get("WS_FLV"));
                videoPlayInfo.setRtmpUrl((String) responseMap.get("RTMP"));
                videoPlayInfo.setHlsUrl((String) responseMap.get("HLS"));
                videoPlayInfo.setStreamID((String) responseMap.get("StreamID"));
                videoPlayInfo.setMsg("视频录像流拉成功");
                videoPlayInfo.setStatus(true);
            } else {
                videoPlayInfo.setStatus(false);
                videoPlayInfo.setMsg("视频录像流拉失败");
            }
        } else {
            videoPlayInfo.setStatus(false);
            videoPlayInfo.setMsg("该设备没有备案！");
        }
        return Result.success(videoPlayInfo);
    }


    /**
     * 查询录像列表
     *
     * @param sbbh      设备编号
     * @param beginTime 开始时间
     * @param endTime   结束时间
     * @return {@link Map}
     */
    @ApiOperation(value = "查询录像列表", notes = "查询录像列表")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sbbh", value = "设备编号", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "beginTime", value = "开始时间", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "endTime", value = "结束时间", required = false, dataType = "String", paramType = "query")
    })
    @GetMapping("/getRecords")
    public Result<List<Map<String, Object>>> getRecords(String sbbh, String beginTime, String endTime) {
        //查询设备对应的通道信息
        DhChannelVo dhChannelVo = videoMonitorService.getPlayUrl(sbbh);
        // Unlike getPlayBackUrl, the registration check runs before the time conversion, so an
        // unregistered device returns Result.fail even with a malformed beginTime.
        if (dhChannelVo == null) {
            return Result.fail("该设备没有备案！");
        }
        //先替换掉空格
        beginTime = beginTime.replace(" ", "");
        // The same "T" insertion as in getPlayBackUrl, with the same rule that the value must be
        // at least 10 characters long.
        beginTime = beginTime.substring(0, 10) + "T" + beginTime.substring(10, beginTime.length());
        if (StrUtil.isNotEmpty(endTime)) {
            //先替换掉空格
            endTime = endTime.replace(" ", "");
            endTime = endTime.substring(0, 10) + "T" + endTime.substring(10, endTime.length());
        }
        String recordsctx = "";
        if (StrUtil.isNotEmpty(endTime)) {
            recordsctx = "?token=" + Login.token + "&serial=" + dhChannelVo.getDeviceid() + "&code=" + dhChannelVo.getCamera() + "&starttime=" + encodeParam(beginTime) + "&endtime=" + encodeParam(endTime);
        } else {
            recordsctx = "?token=" + Login.token + "&serial=" + dhChannelVo.getDeviceid() + "&code=" + dhChannelVo.getCamera() + "&starttime=" + encodeParam(beginTime);
        }
        String recordsResponse = httpRecordsRequest(ip, port, recordsctx);
        // Starts as an empty list so that a failed or non-JSON reply returns success with an empty
        // list.
        List<Map<String, Object>> arr = new ArrayList<>();
        if (isJson(recordsResponse)) {
            Map<String, Object> recordsMap = JSON.parseObject(recordsResponse, Map.class);
            // An unchecked cast of fastjson's parsed value. If RecordList is absent, arr becomes
            // null and the payload is null rather than empty.
            arr = (List<Map<String, Object>>) recordsMap.get("RecordList");
        }
        // Each record map is passed through as the streaming server returned it, with no renaming
        // or filtering.
        return Result.success(arr);
    }


    /**
     * 通道快照
     *
     * @param sbbh 设备编号
     * @return 快照图片字节
     */
    @ApiOperation(value = "通道快照", notes = "通道快照")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sbbh", value = "设备编号", required = true, dataType = "String", paramType = "query")
    })
    @GetMapping("/getSanp")
    public Result<byte[]> getSanp(String sbbh) {
        //查询设备对应的通道信息
        DhChannelVo dhChannelVo = videoMonitorService.getPlayUrl(sbbh);
        if (dhChannelVo == null) {
            return Result.fail("该设备没有备案！");
        }
        //封装请求地址与参数
        String sanpCtx = "?token=" + Login.token + "&serial=" + dhChannelVo.getDeviceid() + "&code=" + dhChannelVo.getCamera() + "&realtime=true";
        // The body is returned as raw bytes whatever the HTTP status, so an error body would also
        // arrive as bytes. The value is null when the request threw.
        byte[] result = httpSanpRequest(ip, port, sanpCtx);
        return Result.success(result);
    }


    /**
     * 实时录像开始(根据流ID进行录像)
     *
     * @param streamID 流标识
     * @return {@link String}
     */
    @ApiOperation(value = "实时录像开始", notes = "实时录像开始")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "streamID", value = "流标识", required = true, dataType = "String", paramType = "query")
    })
    @GetMapping("/startRecord")
    public Result<String> startRecord(String streamID) {
        //封装请求地址与参数
        String startCtx = "?token=" + Login.token + "&streamid=" + encodeParam(streamID);
        //调用方法，获取返回值
        String startResponse = httpStartRequest(ip, port, startCtx);
        // The payload is the HTTP status code as text, for example "200", or null when the request
        // threw. The reply body is never read.
        return Result.success(startResponse);
    }


    /**
     * 实时录像结束(根据流ID，结束录像)
     *
     * @param streamID 流标识
     * @return {@link List}<{@link Map}<{@link String}, {@link Object}>>
     */
    @ApiOperation(value = "实时录像结束", notes = "实时录像结束")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "streamID", value = "流标识", required = true, dataType = "String", paramType = "query")
    })
    @GetMapping("/stopRecord")
    public Result<List<Map<String, Object>>> stopRecord(String streamID) {
        //封装请求地址与参数
        String stopCtx = "?token=" + Login.token + "&streamid=" + encodeParam(streamID);
        //调用方法，获取返回值
        String stop = httpStopRequest(ip, port, stopCtx);
        // A body that is missing or not JSON, or a reply without RecordList, counts as no records.
        Map<String, Object> stopMap = isJson(stop) ? JSON.parseObject(stop, Map.class) : new HashMap<>();
        // The default list handed to getOrDefault below, so a missing RecordList key yields this
        // empty list.
        List<Map<String, Object>> stopArr = new ArrayList<>();
        stopArr = (List<Map<String, Object>>) stopMap.getOrDefault("RecordList", stopArr);
        // Both an empty list and an absent key lead to success with a null payload. Only a
        // non-empty RecordList is returned.
        if (stopArr.size() > 0) {
            return Result.success(stopArr);
        }
        return Result.success(null);
    }


    /**
     * 云台控制
     *
     * @param sbbh    设备编号
     * @param command 控制指令 允许值: left, right, up, down, upleft, upright, downleft, downright, zoomin, zoomout, stop
     * @return {@link String}
     */
    @ApiOperation(value = "云台控制", notes = "云台控制")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sbbh", value = "设备编号", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "command", value = "控制指令 允许值: left, right, up, down, upleft, upright, downleft, downright, zoomin, zoomout, stop", required = true, dataType = "String", paramType = "query")
    })
    @GetMapping("/getPtz")
    public Result<String> getPtz(String sbbh, String command) {
        //查询设备对应的通道信息
        DhChannelVo dhChannelVo = videoMonitorService.getPlayUrl(sbbh);
        if (dhChannelVo == null) {
            return Result.fail("该设备没有备案！");
        }
        //封装请求地址与参数（设备编码、通道编码、控制指令）
        String ptzCtx = "?token=" + Login.token + "&serial=" + dhChannelVo.getDeviceid() + "&code=" + dhChannelVo.getCamera() + "&command=" + encodeParam(command);
        //调用方法，获取返回值
        String ptzResponse = httpPtzRequest(ip, port, ptzCtx);
        // The reply body is returned as unparsed text, or null on failure. Whether the camera
        // moved is left for the caller to read from it.
        return Result.success(ptzResponse);
    }


    /**
     * 回放控制
     *
     * @param streamid 流ID
     * @param scale    播放倍率
     * @return {@link VideoPlayInfo}
     */
    @ApiOperation(value = "回放控制", notes = "回放控制")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "streamid", value = "流ID", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "scale", value = "播放倍率", required = true, dataType = "String", paramType = "query")
    })
    @GetMapping("/setPlayBackControl")
    public Result<VideoPlayInfo> setPlayBackControl(String streamid, String scale) {
        //封装请求地址与参数
        String pbcCtx = "?token=" + Login.token + "&streamid=" + encodeParam(streamid) + "&command=scale&scale=" + encodeParam(scale);
        //调用方法，获取返回值
        String pbcResponse = httpPbcRequest(ip, port, pbcCtx);
        log.info("设置倍率返回值：" + pbcResponse);
        //准备返回类
        VideoPlayInfo videoPlayInfo = new VideoPlayInfo();
        // Success rests only on the HTTP status code. A null status, from an exception, fails this
        // comparison and gives status false.
        if ("200".equals(pbcResponse)) {
            videoPlayInfo.setStatus(true);
            videoPlayInfo.setMsg("回放控制成功");
        } else {
            videoPlayInfo.setStatus(false);
            videoPlayInfo.setMsg("回放控制失败");
        }
        return Result.success(videoPlayInfo);
    }


    /**
     * 删除预置位
     *
     * @param id   主键
     * @param sbbh 设备编号
     * @param yzwbh 预置位编号
     * @return {@link String}
     */
    @ApiOperation(value = "删除预置位", notes = "删除预置位")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "主键", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "sbbh", value = "设备编号", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "yzwbh", value = "预置位编号", required = true, dataType = "String", paramType = "query")
    })
    @DeleteMapping("/deleteYzw")
    public Result<String> deleteYzw(String id, String sbbh, String yzwbh) {
        //查询设备对应的通道信息
        DhChannelVo dhChannelVo = videoMonitorService.getPlayUrl(sbbh);
        if (dhChannelVo == null) {
            return Result.fail("该设备没有备案！");
        }
        //封装请求地址与参数（设备编码、通道编码、删除指令、预置位编号）
        String yzwAction = "?token=" + Login.token + "&serial=" + dhChannelVo.getDeviceid() + "&code=" + dhChannelVo.getCamera() + "&command=remove&preset=" + encodeParam(yzwbh);
        // Sends command=remove on the preset action and gets back only the status code as text.
        String yzwResponse = httpSetPresetRequest(ip, port, yzwAction);
        //数据库删除
        if ("200".equals(yzwResponse)) {
            // The database row is deleted only after the camera confirms with status 200, so a
            // failed remote removal keeps the row. The id is used as given and is not checked
            // against sbbh or yzwbh.
            mapper.deleteById(id);
        }
        return Result.success(yzwResponse);
    }


    /**
     * 转动到预置位
     *
     * @param sbbh 设备编号
     * @param yzwbh 预置位编号
     * @return {@link String}
     */
    @ApiOperation(value = "转动到预置位", notes = "转动到预置位")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "sbbh", value = "设备编号", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "yzwbh", value = "预置位编号", required = true, dataType = "String", paramType = "query")
    })
    @PutMapping("/gotoYzw")
    public Result<String> gotoYzw(String sbbh, String yzwbh) {
        //查询设备对应的通道信息
        DhChannelVo dhChannelVo = videoMonitorService.getPlayUrl(sbbh);
        if (dhChannelVo == null) {
            return Result.fail("该设备没有备案！");
        }
        //封装请求地址与参数（设备编码、通道编码、转动指令、预置位编号）
        String yzwAction = "?token=" + Login.token + "&serial=" + dhChannelVo.getDeviceid() + "&code=" + dhChannelVo.getCamera() + "&command=goto&preset=" + encodeParam(yzwbh);
        // Shares the preset helper with deleteYzw. Only the command value differs, goto instead of
        // remove, and the payload is the status code text or null.
        String yzwResponse = httpSetPresetRequest(ip, port, yzwAction);
        return Result.success(yzwResponse);
    }


    /**
     * 视频设备匹配关系查询
     *
     * @return {@link Result}
     */
    @CrossOrigin
    @ApiOperation(value = "视频设备匹配关系查询", notes = "视频设备匹配关系查询")
    @ApiImplicitParams({})
    @GetMapping("/getDevMatching")
    public Result getDevMatching() {
        //直接调用方法获取信息
        List list = videoMonitorService.getDevMatching();
        // The service result is passed through unchanged, as a raw List with no element type.
        return Result.success(list);
    }


    /**
     * 根据id修改青柿通道名称
     *
     * @param id          通道ID
     * @param channelName 通道名称
     * @return {@link Result}
     */
    @CrossOrigin
    @ApiOperation(value = "根据id修改青柿通道名称", notes = "根据id修改青柿通道名称")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "通道ID", required = true, dataType = "String", paramType = "query"),
            @ApiImplicitParam(name = "channelName", value = "通道名称", required = true, dataType = "String", paramType = "query")
    })
    @GetMapping("/updateChannelName")
    public Result updateChannelName(String id, String channelName) {
        // The payload is the service's boolean outcome, so a failed update still comes back as
        // Result.success(false).
        boolean updated = videoMonitorService.updateChannelName(id, channelName);
        return Result.success(updated);
    }


    //-----------------------------------------------【内部视频接口方法】----------------------------------------------

    /**
     * 录像停止
     * 参数：IP、端口、封装请求参数
     */
    private static String httpStopRequest(String ip, int port, String ctx) {
        // Stays null unless the body is read in full, so any exception below yields null.
        String responJson = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            // Each call creates and closes its own client, so no connection pool or session is
            // shared between requests.
            httpClient = HttpClients.createDefault();
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + RECORDSTOPACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            // If the reply has no entity, getEntity returns null. The resulting
            // NullPointerException is caught by the general handler below, so the method returns
            // null.
            inputStream = httpResponse.getEntity().getContent();
            responJson = convertToString(inputStream);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The response is closed before the client. Each close has its own try, so a failure
            // closing one does not skip the other.
            if (null != httpResponse) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the body text, or null when anything failed. Callers pass it to isJson before
        // parsing.
        return responJson;
    }

    /**
     * 录像开始
     * 参数：IP、端口、封装请求参数
     */
    private static String httpStartRequest(String ip, int port, String ctx) {
        String result = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            httpClient = HttpClients.createDefault();
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + RECORDSTARTACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            // Only the status line is read, and the body is left unconsumed. Closing the response
            // in finally releases the connection.
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            result = String.valueOf(statusCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != httpResponse) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 停止流
     * 参数：IP、端口、封装请求参数
     */
    private static String httpStopStreamRequest(String ip, int port, String ctx) {
        // Follows the same status-only pattern as httpStartRequest, aimed at the playback stop
        // action.
        String result = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            httpClient = HttpClients.createDefault();
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + STREAMSTOPDACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            result = String.valueOf(statusCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != httpResponse) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 视频流--播放
     * 参数：IP、端口、封装请求参数
     */
    private static String httpPlayRequest(String ip, int port, String ctx) {
        String responJson = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            httpClient = HttpClients.createDefault();
            // The streaming server returns the FLV, WS_FLV, RTMP, HLS and StreamID fields, which
            // getPlayUrl and getPlayUrlList read.
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + PLAYACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            inputStream = httpResponse.getEntity().getContent();
            responJson = convertToString(inputStream);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // convertToString has already closed this stream on the normal path, so this close
            // covers the paths where it was never reached.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responJson;
    }


    /**
     * 控制摄像机PTZ指令
     * 参数：IP、端口、封装请求参数
     */
    private static String httpPtzRequest(String ip, int port, String ctx) {
        String responJson = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            httpClient = HttpClients.createDefault();
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + PTZACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            inputStream = httpResponse.getEntity().getContent();
            // The body is returned as text without checking the status code, so an error reply is
            // passed through as text.
            responJson = convertToString(inputStream);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != httpResponse) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responJson;
    }

    /**
     * 回放控制
     * 参数：IP、端口、封装请求参数
     */
    private static String httpPbcRequest(String ip, int port, String ctx) {
        String result = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            httpClient = HttpClients.createDefault();
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + CONTROLACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            // Only the status code is kept. setPlayBackControl treats exactly "200" as success.
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            result = String.valueOf(statusCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != httpResponse) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 设置预置位
     * 参数：IP、端口、封装请求参数
     */
    private static String httpSetPresetRequest(String ip, int port, String ctx) {
        String result = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            httpClient = HttpClients.createDefault();
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + PRESETACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            // Used for both the remove and the goto command. The preset action and the status-only
            // result are the same for both.
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            result = String.valueOf(statusCode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != httpResponse) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * 录像文件列表
     * 参数：IP、端口、封装请求参数
     */
    private static String httpRecordsRequest(String ip, int port, String ctx) {
        String responJson = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            httpClient = HttpClients.createDefault();
            // The body should hold a RecordList array, which getRecords pulls out after the JSON
            // check.
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + RECORDACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            inputStream = httpResponse.getEntity().getContent();
            responJson = convertToString(inputStream);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != httpResponse) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responJson;
    }

    /**
     * 回放流信息
     * 参数：IP、端口、封装请求参数
     */
    private static String httpStreaminfoRequest(String ip, int port, String ctx) {
        String responJson = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            httpClient = HttpClients.createDefault();
            // Returns the body text from the playback stream-info action, with the same
            // null-on-failure rule as the other body helpers.
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + STREAMINFOACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            inputStream = httpResponse.getEntity().getContent();
            responJson = convertToString(inputStream);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != httpResponse) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responJson;
    }

    /**
     * 开始回放
     * 参数：IP、端口、封装请求参数
     */
    private static String httpBackRequest(String ip, int port, String ctx) {
        String responJson = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            httpClient = HttpClients.createDefault();
            // Starts playback for the time range in ctx. The reply carries the same URL keys as
            // live play, and getPlayBackUrl reads them.
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + BACKACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            inputStream = httpResponse.getEntity().getContent();
            responJson = convertToString(inputStream);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != httpResponse) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return responJson;
    }

    /**
     * 快照
     * 参数：IP、端口、封装请求参数
     */
    private static byte[] httpSanpRequest(String ip, int port, String ctx) {
        byte[] result = null;
        CloseableHttpClient httpClient = null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null;
        try {
            httpClient = HttpClients.createDefault();
            HttpGet httpReq = new HttpGet("http://" + ip + ":" + port + SNAPACTION + ctx);
            httpReq.addHeader("Content-type", "application/json");
            httpResponse = httpClient.execute(httpReq);
            inputStream = httpResponse.getEntity().getContent();
            // Read as raw bytes rather than through convertToString, because a snapshot is image
            // data and UTF-8 decoding would corrupt it.
            result = readInputStream(inputStream);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != httpResponse) {
                try {
                    httpResponse.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != httpClient) {
                try {
                    httpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }


    /**
     * 从输入流中获取字节数组
     *
     * @param inStream 输入流
     */
    private static byte[] readInputStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks, and only the len bytes actually read are copied, so a short
        // final read adds no stale bytes.
        byte[] buffer = new byte[1024];
        int len = 0;
        // read returns -1 only at end of stream, so this reads the whole body into memory with no
        // size limit.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        // The stream is closed here on success. If read throws first, the close is skipped and the
        // exception propagates to the caller.
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * 快照接口：将快照保存到本地
     *
     * @param is   输入流
     * @param sbmc 视频设备名称
     */
    public static void saveImageToDisk(InputStream is, String sbmc) {
        byte[] data = new byte[1024];
        int len = 0;
        FileOutputStream fileOutputStream = null;
        try {
            //创建天级文件目录
            Date date = new Date();
            // One folder per day under a fixed root. The pattern ends in "/", so path + fileName
            // below forms a valid file path.
            String path = "C:/record/" + new SimpleDateFormat("yyyyMMdd/").format(date);
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
            //创建照片存放于本地的名称（时间中不使用冒号）
            String fileName = sbmc + new SimpleDateFormat("yyyy-MM-dd--HH-mm-ss").format(date) + ".jpg";
            // The device name is used as given in the file name, so any path characters in sbmc
            // become part of the path.
            fileOutputStream = new FileOutputStream(path + fileName);
            while ((len = is.read(data)) != -1) {
                fileOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed in finally through the null-tolerant closeStream, so the
            // input stream is released even when the file could not be created.
            closeStream(fileOutputStream);
            closeStream(is);
        }
    }

    private static String convertToString(InputStream is) {
        // A null stream yields null, which callers treat the same as a failed request.
        if (is == null) {
            return null;
        }
        BufferedReader bf = null;
        try {
            StringBuilder sb = new StringBuilder();
            String temp = "";
            // The body is decoded as UTF-8 whatever charset the reply declares.
            bf = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // readLine drops line terminators, so a multi-line reply is joined into one line. This
            // does not change the meaning of JSON, where line breaks are only whitespace.
            while ((temp = bf.readLine()) != null) {
                sb.append(temp);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the reader also closes the wrapped stream. The extra close of is is
            // harmless, since closeStream only logs an IOException.
            closeStream(bf);
            closeStream(is);
        }

        // Reached only after an IOException, so a read failure gives null just like a null stream.
        return null;
    }

    /**
     * Form-encodes a query value in UTF-8, so spaces become "+" and ":" becomes "%3A". It is
     * applied only to user-supplied values such as times, commands, preset numbers and stream ids.
     */
    private static String encodeParam(String value) {
        // Returns null instead of throwing. String concatenation then puts the literal text null
        // into the query string.
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this wraps an exception that
            // cannot normally occur and keeps callers free of checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Null-tolerant and quiet: an IOException on close is printed and never propagated, so one
     * failed close cannot hide the result of the surrounding method.
     */
    private static void closeStream(Closeable closeable) {

        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Used as a probe before real parsing. It returns true when fastjson parses the text as a JSON
     * object and false when parsing throws or gives null (a null or empty body from a failed call).
     * The parsed result is discarded, so callers parse the body a second time.
     */
    public boolean isJson(String content) {
        try {
            return JSON.parseObject(content) != null;
        } catch (Exception e) {
            return false;
        }
    }

}
