package com.ss.android.ugc.playerkit.videoview.url;

/**
 * One video the preloader should fetch ahead: its id, URL and how many bytes to fetch.
 */
public class PreloadTarget {
    public final String id;
    public final String url;
    public final long size;

    public PreloadTarget(String id, String url, long size) {
        this.id = id;
        this.url = url;
        this.size = size;
    }
}
