package com.ss.android.ugc.lib.video.bitrate.select.model;

/**
 * What is known of a picked bitrate for reports: its quality type (null when the backend gave
 * none).
 */
public interface BitRateInfo {
    Integer getQualityType();
}
