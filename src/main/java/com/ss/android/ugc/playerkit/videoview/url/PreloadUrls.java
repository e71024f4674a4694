/*
 * Holds a subtitle model with a key and its URL list, set once in the constructor. The getters
 * expose the model and the URL array itself.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import com.ss.android.ugc.playerkit.simapicommon.model.SubtitleModel;

public final class PreloadUrls {
    private SubtitleModel source;
    private String key;
    private String[] urls;

    public PreloadUrls(SubtitleModel source, String key, String[] urls) {
        this.source = source;
        this.key = key;
        this.urls = urls;
    }

    public SubtitleModel getSource() {
        return source;
    }

    public String[] getUrls() {
        return urls;
    }
}
