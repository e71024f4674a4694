package com.ss.android.ugc.playerkit.simapicommon.model;

/**
 * Extra facts of a video gear from the backend (its raw extra JSON and frame rate).
 */
public class SimVideoExtra {
    public String extra;
    public int fps;
}
