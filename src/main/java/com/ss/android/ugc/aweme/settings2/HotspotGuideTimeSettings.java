package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Though this field is int type, the unit is second. */
@SettingsKey
@SettingsTag
public interface HotspotGuideTimeSettings {
    /**
     * Value is in seconds, so 3 means 3000 ms for millisecond-based timers.
     */
    int DEFAULT = 3;
}
