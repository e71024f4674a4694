package com.ss.android.ugc.aweme.video;

/**
 * The picture quality a playback asks for.
 */
public enum VideoQuality {
    Low,
    Normal,
    High
}
