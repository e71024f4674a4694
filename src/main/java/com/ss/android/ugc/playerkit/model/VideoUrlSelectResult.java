package com.ss.android.ugc.playerkit.model;

/**
 * The URL a video selector picked, with the address's bitrate, loudness facts and cache key.
 */
public class VideoUrlSelectResult {
    public String url;
    public int sourceType;
    public int bitRate;
    public int infoId;
    public float loudness;
    public float peak;
    public String urlKey;
    public boolean forceSoftwareDecode;
}
