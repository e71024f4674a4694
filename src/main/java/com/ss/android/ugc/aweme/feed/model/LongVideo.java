/*
 * Gson reads the nested Video, a type code and a start time from the annotated keys, and the
 * accessors expose them unchanged.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The full-length video a short post is a trailer of.
 */
public class LongVideo implements Serializable {
    /**
     * Null when the key is missing; take its address through Video.getProperPlayAddr, which also
     * handles absent codecs.
     */
    @SerializedName("video")
    public Video video;

    @SerializedName("long_video_type")
    public int longVideoType;

    @SerializedName("trailer_start_time")
    public long trailerStartTime;

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public int getLongVideoType() {
        return longVideoType;
    }

    public void setLongVideoType(int longVideoType) {
        this.longVideoType = longVideoType;
    }

    public long getTrailerStartTime() {
        return trailerStartTime;
    }

    public void setTrailerStartTime(long trailerStartTime) {
        this.trailerStartTime = trailerStartTime;
    }

}
