package com.ss.android.ugc.lib.video.bitrate.select.model;

/**
 * What a selection decided beyond the gear: the DASH streams (when it chose DASH), the rule that
 * picked and the network speed it assumed.
 */
public class SelectionInfo extends DashPlayInfo {
    public String reason;
    public double networkSpeed;

    public SelectionInfo() {
    }

    public SelectionInfo(String videoUrl, String audioUrl, String videoFileHash, String audioFileHash, String extra) {
        super(videoUrl, audioUrl, videoFileHash, audioFileHash, extra);
    }
}
