package com.ss.android.ugc.playerkit.videoview.url;

import com.ss.android.ugc.playerkit.simapicommon.model.AudioUrlModel;

/**
 * Audio counterpart of UrlSource. key is stored but has no getter.
 */
public final class PreloadUrls {
    private AudioUrlModel source;
    private String key;
    private String[] urls;

    public PreloadUrls(AudioUrlModel source, String key, String[] urls) {
        this.source = source;
        this.key = key;
        this.urls = urls;
    }

    public AudioUrlModel getSource() {
        return source;
    }

    public String[] getUrls() {
        return urls;
    }
}
