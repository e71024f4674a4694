package com.ss.android.ugc.lib.video.bitrate.select.model;

/**
 * Why a gear was selected: the rule that picked it and the network speed it assumed.
 */
public class SelectionInfo {
    public String reason;
    public double networkSpeed;
}
