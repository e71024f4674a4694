/*
 * A mutable holder for one play address; every field is set and read through its plain getter and
 * setter, with no checks and no copies.
 */
package com.ss.android.ugc.playerkit.simapicommon.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One play address of a video for the URL selectors: URLs, cache key, checksum, bitrate, the
 * loudness facts, and its expiry (createTime on SystemClock.elapsedRealtime, cdnUrlExpired an
 * epoch second or null).
 */
public class VideoUrlModel {
    private String sourceId;
    /**
     * Starts as an empty list, so it is non-null until setUrlList stores whatever list it is
     * given, null included; that list is stored as is, not copied.
     */
    private List<String> urlList = new ArrayList<>();
    private String urlKey;
    private String fileCheckSum;
    /**
     * The boxed numbers (bitRate, infoId, loudness, peak, cdnUrlExpired) can be null when never
     * set, while the primitive createTime reads 0 until it is set.
     */
    private Integer bitRate;
    private Integer infoId;
    private Float loudness;
    private Float peak;
    private long createTime;
    private Long cdnUrlExpired;

    public String getSourceId() { return sourceId; }

    public void setSourceId(String sourceId) { this.sourceId = sourceId; }

    /**
     * Returns the stored list itself, so a caller that changes it changes this model.
     */
    public List<String> getUrlList() { return urlList; }

    public void setUrlList(List<String> urlList) { this.urlList = urlList; }

    public String getUrlKey() { return urlKey; }

    public void setUrlKey(String urlKey) { this.urlKey = urlKey; }

    public String getFileCheckSum() { return fileCheckSum; }

    public void setFileCheckSum(String fileCheckSum) { this.fileCheckSum = fileCheckSum; }

    public Integer getBitRate() { return bitRate; }

    public void setBitRate(Integer bitRate) { this.bitRate = bitRate; }

    public Integer getInfoId() { return infoId; }

    public void setInfoId(Integer infoId) { this.infoId = infoId; }

    public Float getLoudness() { return loudness; }

    public void setLoudness(Float loudness) { this.loudness = loudness; }

    public Float getPeak() { return peak; }

    public void setPeak(Float peak) { this.peak = peak; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public Long getCdnUrlExpired() { return cdnUrlExpired; }

    public void setCdnUrlExpired(Long cdnUrlExpired) { this.cdnUrlExpired = cdnUrlExpired; }
}
