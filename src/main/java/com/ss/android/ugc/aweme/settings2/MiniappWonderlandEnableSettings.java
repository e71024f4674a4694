package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Make Wonderland available. The default value is false. */
@SettingsKey
@SettingsTag
public interface MiniappWonderlandEnableSettings {
    /**
     * Kept false, so Wonderland stays unavailable unless this value changes.
     */
    boolean DEFAULT = false;
}
