// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its animation frame scheduler type, a hook of the config service.
package com.bytedance.lighten.core;

/** Schedules the frames of animated images; the pipeline here draws animations itself. */
public interface AnimationFrameScheduler {
}
