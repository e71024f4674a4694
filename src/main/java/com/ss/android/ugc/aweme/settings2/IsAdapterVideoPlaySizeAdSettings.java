/*
 * Annotated settings key whose sole member is the int DEFAULT; 0 stands for the disabled state.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Disabled by default */
@SettingsKey
@SettingsTag
public interface IsAdapterVideoPlaySizeAdSettings {
    int DEFAULT = 0;
}
