/*
 * Boolean settings key whose false DEFAULT leaves users out of the resident-process behavior
 * described below.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 是否为发烧友用户
 * 如果为发烧友用户则常驻进程
 */
@SettingsKey
@SettingsTag
public interface IsHotUserSettings {
    boolean DEFAULT = false;
}
