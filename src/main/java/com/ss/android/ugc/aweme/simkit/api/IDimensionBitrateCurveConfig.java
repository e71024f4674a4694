package com.ss.android.ugc.aweme.simkit.api;

/**
 * Maps a view size to a target bitrate. The default has no curve.
 */
public interface IDimensionBitrateCurveConfig {
    default boolean isEnabled() {
        return false;
    }
}
