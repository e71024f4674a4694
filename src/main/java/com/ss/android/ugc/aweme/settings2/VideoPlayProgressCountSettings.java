/*
 * Annotated int settings key with a DEFAULT of 0 and no other members.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

@SettingsKey
@SettingsTag
public interface VideoPlayProgressCountSettings {
    int DEFAULT = 0;
}
