/*
 * Annotated boolean settings key with a DEFAULT of false and no other members.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

@SettingsKey
@SettingsTag
public interface UseBridgeEngineV2Settings {
    boolean DEFAULT = false;
}
