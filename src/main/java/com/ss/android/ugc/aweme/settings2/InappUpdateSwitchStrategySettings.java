package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Whether to prompt the user to update the push SDK. Though this field is int type, it is used as a Boolean. */
@SettingsKey
@SettingsTag
public interface InappUpdateSwitchStrategySettings {
    /**
     * Read as a boolean: 0 is false, so the update prompt is off by default.
     */
    int DEFAULT = 0;
}
