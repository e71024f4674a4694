/*
 * Int settings key for a maximum show count of the guide, with a DEFAULT of 0.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 直播列表二次曝光蒙层贴纸引导的最大展示数
 **/
@SettingsKey
@SettingsTag
public interface LiveSquareGuideShowCountSettings {
    int DEFAULT = 0;
}
