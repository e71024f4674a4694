/*
 * Same shape as the ad variant: an annotated key with an int DEFAULT of 0, meaning disabled.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Disabled by default */
@SettingsKey
@SettingsTag
public interface IsAdapterVideoPlaySizeSettings {
    int DEFAULT = 0;
}
