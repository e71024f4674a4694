package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** The URL of a heartbeat request when the URL is not provided by the API request. */
@SettingsKey
@SettingsTag
public interface HeartbeatDefaultUrlSettings {
    /**
     * Kept as an empty string rather than null, so string calls cannot throw.
     */
    String DEFAULT = "";
}
