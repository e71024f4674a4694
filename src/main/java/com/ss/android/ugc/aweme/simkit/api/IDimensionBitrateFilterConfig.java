package com.ss.android.ugc.aweme.simkit.api;

/**
 * Filters bitrate gears by the view's size. The default keeps every gear.
 */
public interface IDimensionBitrateFilterConfig {
    default boolean isEnabled() {
        return false;
    }
}
