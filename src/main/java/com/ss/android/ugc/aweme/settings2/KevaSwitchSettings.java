package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Whether to use SharedPreferences instead of Keva. 1: use SharedPreferences; 0: use Keva. */
@SettingsKey
@SettingsTag
public interface KevaSwitchSettings {
    /**
     * 1 selects SharedPreferences; changing it to 0 uses Keva instead.
     */
    int DEFAULT = 1;
}
