package com.ss.android.ugc.playerkit.simapicommon.model;

import com.ss.android.ugc.lib.video.bitrate.select.model.BitrateSelection;

/**
 * One audio stream of a DASH video: bits per second, cache key and URL.
 */
public class SimAudioBitrate implements BitrateSelection {
    private int bitRate;
    private String urlKey;
    private String url;

    public SimAudioBitrate() {
    }

    public SimAudioBitrate(int bitRate, String urlKey, String url) {
        this.bitRate = bitRate;
        this.urlKey = urlKey;
        this.url = url;
    }

    @Override
    public int getBitRate() { return bitRate; }

    @Override
    public Integer getQualityType() { return null; }

    public String getUrlKey() { return urlKey; }

    public String getUrl() { return url; }
}
