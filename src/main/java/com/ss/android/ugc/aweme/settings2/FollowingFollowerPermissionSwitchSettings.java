package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Whether to enable the permission of the mutual-following list. It is disabled by default. */
@SettingsKey
@SettingsTag
public interface FollowingFollowerPermissionSwitchSettings {
    /**
     * False keeps the mutual-following list permission disabled, as documented above.
     */
    boolean DEFAULT = false;
}
