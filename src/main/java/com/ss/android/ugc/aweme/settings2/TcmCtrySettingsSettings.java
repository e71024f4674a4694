package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Control the switch of the game anticheat module. By default, it is off. */
@SettingsKey
@SettingsTag
public interface TcmCtrySettingsSettings {
    /**
     * 0 keeps the anticheat module switched off by default.
     */
    int DEFAULT = 0;
}
