/*
 * Boolean settings key; the false DEFAULT keeps the follow tab from using LazyViewPager.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**  是否关注tab使用LazyViewPager  */
@SettingsKey
@SettingsTag
public interface MainTabFollowUseLazyViewpagerSettings {
    boolean DEFAULT = false;
}
