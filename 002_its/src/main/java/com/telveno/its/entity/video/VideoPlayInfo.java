/*
 * Carries the playback addresses for one device's video preview: a download URL and preview URLs
 * in flv, ws_flv, rtmp and hls forms, plus a stream identifier, a message text and a boolean
 * status. It is a serializable bean whose Swagger annotations describe it in the API docs. Every
 * field is reached only through its getter and setter pair. equals, hashCode and toString all read
 * the fields through those getters, so the three stay consistent field for field. No field is
 * marked required, so any String field may be null.
 */
package com.telveno.its.entity.video;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "VideoPlayInfo", description = "设备视频预览的URL信息")
public class VideoPlayInfo implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @ApiModelProperty(required = false, dataType = "String", value = "设备编号")
    private String sbbh;

    @ApiModelProperty(required = false, dataType = "String", value = "视频下载的URL")
    private String url;

    @ApiModelProperty(required = false, dataType = "String", value = "视频预览flv格式的URL")
    private String flvUrl;

    @ApiModelProperty(required = false, dataType = "String", value = "视频预览ws_flv格式的URL")
    private String ws_flv;

    @ApiModelProperty(required = false, dataType = "String", value = "视频预览rtmp格式的URL")
    private String rtmpUrl;

    @ApiModelProperty(required = false, dataType = "String", value = "视频预览hls格式的URL")
    private String hlsUrl;

    @ApiModelProperty(required = false, dataType = "String", value = "视频流标识")
    private String StreamID;

    @ApiModelProperty(required = false, dataType = "String", value = "返回内容提示")
    private String msg;

    /**
     * Primitive boolean, so it defaults to false and can never be null, unlike the String fields;
     * equals compares it directly with != and hashCode maps it to 79 or 97.
     */
    @ApiModelProperty(required = false, dataType = "boolean", value = "返回状态提示")
    private boolean status;

    public String getSbbh() {
        return sbbh;
    }

    public String getUrl() {
        return url;
    }

    public String getFlvUrl() {
        return flvUrl;
    }

    public String getWs_flv() {
        return ws_flv;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getStreamID() {
        return StreamID;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setSbbh(final String sbbh) {
        this.sbbh = sbbh;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setFlvUrl(final String flvUrl) {
        this.flvUrl = flvUrl;
    }

    public void setWs_flv(final String ws_flv) {
        this.ws_flv = ws_flv;
    }

    public void setRtmpUrl(final String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    public void setHlsUrl(final String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public void setStreamID(final String StreamID) {
        this.StreamID = StreamID;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public void setStatus(final boolean status) {
        this.status = status;
    }

    @Override
    public boolean equals(final Object o) {
        // Identity shortcut first; otherwise the other object must be a VideoPlayInfo and must
        // itself accept this one through canEqual, so a subclass that narrows canEqual cannot end
        // up equal in one direction only.
        if (o == this) return true;
        if (!(o instanceof VideoPlayInfo)) return false;
        final VideoPlayInfo other = (VideoPlayInfo) o;
        if (!other.canEqual(this)) return false;
        final Object this$sbbh = this.getSbbh();
        final Object other$sbbh = other.getSbbh();
        // Each String field is compared null-safely: two nulls count as equal, null against
        // non-null does not, otherwise String.equals decides, and the first mismatch returns
        // false.
        if (this$sbbh == null ? other$sbbh != null : !this$sbbh.equals(other$sbbh)) return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        final Object this$flvUrl = this.getFlvUrl();
        final Object other$flvUrl = other.getFlvUrl();
        if (this$flvUrl == null ? other$flvUrl != null : !this$flvUrl.equals(other$flvUrl)) return false;
        final Object this$ws_flv = this.getWs_flv();
        final Object other$ws_flv = other.getWs_flv();
        if (this$ws_flv == null ? other$ws_flv != null : !this$ws_flv.equals(other$ws_flv)) return false;
        final Object this$rtmpUrl = this.getRtmpUrl();
        final Object other$rtmpUrl = other.getRtmpUrl();
        if (this$rtmpUrl == null ? other$rtmpUrl != null : !this$rtmpUrl.equals(other$rtmpUrl)) return false;
        final Object this$hlsUrl = this.getHlsUrl();
        final Object other$hlsUrl = other.getHlsUrl();
        if (this$hlsUrl == null ? other$hlsUrl != null : !this$hlsUrl.equals(other$hlsUrl)) return false;
        final Object this$StreamID = this.getStreamID();
        final Object other$StreamID = other.getStreamID();
        if (this$StreamID == null ? other$StreamID != null : !this$StreamID.equals(other$StreamID)) return false;
        final Object this$msg = this.getMsg();
        final Object other$msg = other.getMsg();
        if (this$msg == null ? other$msg != null : !this$msg.equals(other$msg)) return false;
        if (this.isStatus() != other.isStatus()) return false;
        return true;
    }

    /**
     * A subclass can override this to refuse equality with plain VideoPlayInfo objects, which
     * keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof VideoPlayInfo;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals checks them: result starts at 1 and each step
        // multiplies by 59 and adds the field's hash, or 43 for null; with sbbh null the first
        // step gives 1*59+43 = 102, and with url also null the next gives 102*59+43 = 6061.
        // Arithmetic wraps on int overflow, which still yields a usable hash.
        final int PRIME = 59;
        int result = 1;
        final Object $sbbh = this.getSbbh();
        result = result * PRIME + ($sbbh == null ? 43 : $sbbh.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $flvUrl = this.getFlvUrl();
        result = result * PRIME + ($flvUrl == null ? 43 : $flvUrl.hashCode());
        final Object $ws_flv = this.getWs_flv();
        result = result * PRIME + ($ws_flv == null ? 43 : $ws_flv.hashCode());
        final Object $rtmpUrl = this.getRtmpUrl();
        result = result * PRIME + ($rtmpUrl == null ? 43 : $rtmpUrl.hashCode());
        final Object $hlsUrl = this.getHlsUrl();
        result = result * PRIME + ($hlsUrl == null ? 43 : $hlsUrl.hashCode());
        final Object $StreamID = this.getStreamID();
        result = result * PRIME + ($StreamID == null ? 43 : $StreamID.hashCode());
        final Object $msg = this.getMsg();
        result = result * PRIME + ($msg == null ? 43 : $msg.hashCode());
        // status adds 79 when true and 97 when false, so two instances that differ only in status
        // hash differently.
        result = result * PRIME + (this.isStatus() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, because string concatenation converts them that way.
        return "VideoPlayInfo(sbbh=" + this.getSbbh() + ", url=" + this.getUrl() + ", flvUrl=" + this.getFlvUrl() + ", ws_flv=" + this.getWs_flv() + ", rtmpUrl=" + this.getRtmpUrl() + ", hlsUrl=" + this.getHlsUrl() + ", StreamID=" + this.getStreamID() + ", msg=" + this.getMsg() + ", status=" + this.isStatus() + ")";
    }
}
