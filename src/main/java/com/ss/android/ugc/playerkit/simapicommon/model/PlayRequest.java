/*
 * A mutable bean passed between the bitrate selectors and the player, where the selectors write
 * the hit fields back after choosing. SimUrlModel extends it, so each play address carries the
 * full request fields too. Only urlList has a non-null default; the gear list, hit fields and
 * video model stay null until set, so readers must check them.
 */
package com.ss.android.ugc.playerkit.simapicommon.model;

import com.ss.android.ugc.lib.video.bitrate.select.model.BitRateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the player is asked to play: the source id, its URLs and cache key, the bitrate gears the
 * backend offers, and what the selection picked (hit bitrates, written back by the selectors).
 * createTime is on the SystemClock.elapsedRealtime clock; URLs expire relative to it.
 */
public class PlayRequest {
    private String sourceId;
    private String uri;
    private String originUri;
    private String dashVideoId;
    private String urlKey;
    private List<String> urlList = new ArrayList<>();
    private String fileCheckSum;
    /**
     * Null until set, unlike urlList, so an absent gear list and an empty one are different
     * states.
     */
    private List<BitRate2> bitRate;
    /**
     * Typed as BitRateInfo, whereas the DASH hits below hold a concrete BitRate2 and
     * SimAudioBitrate.
     */
    private BitRateInfo hitBitrate;
    private BitRate2 hitDashVideoBitrate;
    private SimAudioBitrate hitDashAudioBitrate;
    private int codecType;
    private String ratio;
    /**
     * Milliseconds on the elapsedRealtime clock, which stops at no wall-clock change, so it can
     * only be compared with other values from that clock.
     */
    private long createTime;
    private long cdnUrlExpired;
    private long size;
    private boolean coldBoot;
    /**
     * Set separately from the hit DASH fields; being true does not mean hitDashVideoBitrate or
     * hitDashAudioBitrate has been filled.
     */
    private boolean dashBitrate;
    /**
     * Held as a plain Object, so readers must cast it to the engine's type themselves.
     */
    private Object videoModel;

    public String getSourceId() { return sourceId; }

    public void setSourceId(String sourceId) { this.sourceId = sourceId; }

    public String getUri() { return uri; }

    public void setUri(String uri) { this.uri = uri; }

    public String getOriginUri() { return originUri; }

    public void setOriginUri(String originUri) { this.originUri = originUri; }

    public String getDashVideoId() { return dashVideoId; }

    public void setDashVideoId(String dashVideoId) { this.dashVideoId = dashVideoId; }

    public String getUrlKey() { return urlKey; }

    public void setUrlKey(String urlKey) { this.urlKey = urlKey; }

    public List<String> getUrlList() { return urlList; }

    /**
     * Stores the caller's list without copying it, and turns null into a new empty list so
     * getUrlList never returns null.
     */
    public void setUrlList(List<String> urlList) { this.urlList = urlList == null ? new ArrayList<>() : urlList; }

    public String getFileCheckSum() { return fileCheckSum; }

    public void setFileCheckSum(String fileCheckSum) { this.fileCheckSum = fileCheckSum; }

    public List<BitRate2> getBitRate() { return bitRate; }

    public void setBitRate(List<BitRate2> bitRate) { this.bitRate = bitRate; }

    public BitRateInfo getHitBitrate() { return hitBitrate; }

    public void setHitBitrate(BitRateInfo hitBitrate) { this.hitBitrate = hitBitrate; }

    public BitRate2 getHitDashVideoBitrate() { return hitDashVideoBitrate; }

    public void setHitDashVideoBitrate(BitRate2 bitrate) { this.hitDashVideoBitrate = bitrate; }

    public SimAudioBitrate getHitDashAudioBitrate() { return hitDashAudioBitrate; }

    public void setHitDashAudioBitrate(SimAudioBitrate bitrate) { this.hitDashAudioBitrate = bitrate; }

    public int getCodecType() { return codecType; }

    public void setCodecType(int codecType) { this.codecType = codecType; }

    public String getRatio() { return ratio; }

    public void setRatio(String ratio) { this.ratio = ratio; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public long getCdnUrlExpired() { return cdnUrlExpired; }

    public void setCdnUrlExpired(long cdnUrlExpired) { this.cdnUrlExpired = cdnUrlExpired; }

    public long getSize() { return size; }

    public void setSize(long size) { this.size = size; }

    public boolean isColdBoot() { return coldBoot; }

    public void setColdBoot(boolean coldBoot) { this.coldBoot = coldBoot; }

    /** Whether the gears are DASH streams (separate video and audio). */
    public boolean hasDashBitrate() { return dashBitrate; }

    public void setDashBitrate(boolean dashBitrate) { this.dashBitrate = dashBitrate; }

    /** The engine's video model of the source (multi-stream play info), when the backend sent one. */
    public Object getVideoModel() { return videoModel; }

    public void setVideoModel(Object videoModel) { this.videoModel = videoModel; }

    /**
     * True for any non-null value, whatever its type.
     */
    public boolean hasVideoModel() { return videoModel != null; }
}
