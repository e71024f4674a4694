package com.ss.android.ugc.playerkit.simapicommon.model;

/**
 * One audio stream of a DASH video: bits per second, cache key and URL.
 */
public class SimAudioBitrate {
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

    public int getBitRate() { return bitRate; }

    public String getUrlKey() { return urlKey; }

    public String getUrl() { return url; }
}
