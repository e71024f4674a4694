package com.ss.android.ugc.lib.video.bitrate.select.model;

/**
 * A bitrate stream that a selection picked (a video gear or an audio stream). The player
 * remembers the pick per source (BitrateSession) and reports it.
 */
public interface BitrateSelection extends BitRateInfo {
    /** Bits per second. */
    int getBitRate();
}
