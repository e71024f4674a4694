package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**Whether to block voice changing on the edition page */
@SettingsKey
@SettingsTag
public interface ForbidVoiceChangeOnEditPageSettings {
    /**If left default, voice changing will be blocked */
    boolean DEFAULT = true;
}
