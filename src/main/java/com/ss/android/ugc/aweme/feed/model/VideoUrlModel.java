/*
 * Maps one play-address JSON object onto fields added to those of UrlModel. Each field is bound to
 * its JSON key by @SerializedName, so Gson fills it on parsing. The getters and setters read and
 * write those same public fields with no checks.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import java.io.Serializable;
import java.util.List;

/**
 * A play address: the urls of one video stream, with its bit rates, codec and length.
 */
public class VideoUrlModel extends UrlModel implements Serializable {
    @SerializedName("file_cs")
    public String fileCheckSum;

    /**
     * Gson leaves this null when "bit_rate" is absent, so check it before iterating.
     */
    @SerializedName("bit_rate")
    public List<BitRate> bitRate;

    /**
     * Stays false when the key is missing, just as duration stays 0.0.
     */
    @SerializedName("is_bytevc1")
    public boolean isBytevc1;

    @SerializedName("duration")
    public double duration;

    @SerializedName("source_id")
    public String sourceId;

    /**
     * Bound to the key "ratio_uri" although the field name differs; the accessor pair below
     * follows the field name.
     */
    @SerializedName("ratio_uri")
    public String bitRatedRatioUri;

    /** The definition of this address (e.g. "720p"). */
    @SerializedName("ratio")
    public String ratio;

    /** The DASH video id; empty for a plain (mp4) address. */
    @SerializedName("dash_video_id")
    public String dashVideoId;

    public String getFileCheckSum() {
        return fileCheckSum;
    }

    public void setFileCheckSum(String fileCheckSum) {
        this.fileCheckSum = fileCheckSum;
    }

    public List<BitRate> getBitRate() {
        return bitRate;
    }

    public void setBitRate(List<BitRate> bitRate) {
        // Stores the caller's list itself, so later changes to that list show here.
        this.bitRate = bitRate;
    }

    public boolean isBytevc1() {
        return isBytevc1;
    }

    public void setBytevc1(boolean isBytevc1) {
        this.isBytevc1 = isBytevc1;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getBitRatedRatioUri() {
        return bitRatedRatioUri;
    }

    public void setBitRatedRatioUri(String bitRatedRatioUri) {
        this.bitRatedRatioUri = bitRatedRatioUri;
    }

}
