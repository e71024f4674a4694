package com.ss.android.ugc.aweme.video.config;

/**
 * How playback events are named when reported: a prefix for the event names and the page they
 * belong to.
 */
public class EventConfig {
    public String eventPrefix = "video_";
    public String enterFrom = "";
}
