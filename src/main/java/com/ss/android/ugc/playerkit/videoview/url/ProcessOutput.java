/*
 * Result of one pass through the URL hook chain: the chosen URL, fixed at construction, plus the
 * hook that produced it, an optional selected rendition, and a software-decode flag that
 * DefaultVideoSelector copies into its result.
 */
package com.ss.android.ugc.playerkit.videoview.url;

import com.ss.android.ugc.playerkit.videoview.model.SelectedVideo;

/**
 * Output record from the URL hook chain.
 */
public final class ProcessOutput {
    public final String url;
    public UrlHook urlHook;
    public SelectedVideo processedVideo;
    public boolean forceSoftwareDecode;

    public ProcessOutput(String url) {
        this.url = url;
    }

    public ProcessOutput(String url, UrlHook hook) {
        this.url = url;
        this.urlHook = hook;
    }

    @Override
    public String toString() {
        return "Output{" +
                "url='" + url + '\'' +
                ", urlHook=" + (urlHook == null ? "null" : urlHook.getName()) +
                ", videoProcessedUrl=" + processedVideo +
                ", forceSoftwareDecode=" + forceSoftwareDecode +
                '}';
    }
}
