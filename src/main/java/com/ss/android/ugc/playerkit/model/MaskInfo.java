package com.ss.android.ugc.playerkit.model;

/**
 * A mask (subject outline) frame reported by the engine for a video.
 */
public class MaskInfo {
    public long pts;
    public String content;
}
