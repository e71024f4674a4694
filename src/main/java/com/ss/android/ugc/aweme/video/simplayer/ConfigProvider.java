package com.ss.android.ugc.aweme.video.simplayer;

import com.ss.android.ugc.aweme.video.config.EventConfig;
import com.ss.android.ugc.aweme.video.config.VideoConfig;

/**
 * Gives the listener dispatcher the current report settings (read on every event).
 */
public interface ConfigProvider {
    VideoConfig getVideoConfig();

    EventConfig getEventConfig();
}
