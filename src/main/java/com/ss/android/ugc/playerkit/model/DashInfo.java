package com.ss.android.ugc.playerkit.model;

/**
 * Whether a play is DASH (separate video and audio) and, if so, its main streams' keys.
 */
public class DashInfo {
    public boolean isDash;
    public boolean mainDash;
    public String videoKey;
    public String audioKey;
}
