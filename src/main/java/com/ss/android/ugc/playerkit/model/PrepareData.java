package com.ss.android.ugc.playerkit.model;

import android.view.Surface;

/**
 * What one prepare of the player carries: the video to play, where its bytes come from, and
 * bookkeeping the player layer fills in on the way (stage, stack trace, metric flag).
 */
public class PrepareData {
    /** The key listeners are registered under (the source id). */
    public String id;
    public String videoId;
    public String sourceUrl;
    public String[] urls;
    public String urlKey;
    public boolean metricReported;
    public String prepareStackTrace;
    public int prepareStage;
    public boolean prerender;
    public boolean startImmediately = true;
    public boolean looping;
    public boolean muted;
    public long startTime;
    public long duration;
    public Surface surface;

    public PrepareData() {
    }

    public PrepareData(String id, String sourceUrl) {
        this.id = id;
        this.videoId = id;
        this.sourceUrl = sourceUrl;
    }
}
