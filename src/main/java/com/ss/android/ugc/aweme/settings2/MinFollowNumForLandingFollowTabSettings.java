/*
 * Int minimum follow count; with DEFAULT 100, a count of 99 falls short of the requirement.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**  主页落地要求最小关注数  */
@SettingsKey
@SettingsTag
public interface MinFollowNumForLandingFollowTabSettings {
    int DEFAULT = 100;
}
