package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Whether the push parameters are initialized asynchronously: 1: asynchronously; 0: synchronously. */
@SettingsKey
@SettingsTag
public interface PushdelayinitSwitchSettings {
    /**
     * The default of 0 means push parameters are initialized synchronously.
     */
    int DEFAULT = 0;
}
