package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Whether to forbid inserting a placeholder as in-box content */
@SettingsKey
@SettingsTag
public interface MtForbidInsertPlaceholderWordSettings {
    /**
     * False leaves inserting the placeholder as in-box content allowed.
     */
    boolean DEFAULT = false;
}
