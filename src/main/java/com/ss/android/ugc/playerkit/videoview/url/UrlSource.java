/*
 * Pairs a VideoUrlModel with its resolved key and URL list. DefaultVideoSelector builds one from
 * the filtered bundle and hands it to the hook chain as the starting input.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import com.ss.android.ugc.playerkit.simapicommon.model.VideoUrlModel;

/**
 * URL model with its resolved key and URL list.
 */
public final class UrlSource {
    private VideoUrlModel source;
    private String key;
    private String[] urls;

    public UrlSource(VideoUrlModel source, String key, String[] urls) {
        this.source = source;
        this.key = key;
        this.urls = urls;
    }

    public VideoUrlModel getSource() {
        return source;
    }

    public String getKey() {
        return key;
    }

    public String[] getUrls() {
        return urls;
    }
}
