/*
 * Boolean settings key; the false DEFAULT means a user is not counted as an old user for nearby.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 是否老用户（至少安装两个月以上)
 * 兼容老用户、且老用户默认关闭附近功能
 */
@SettingsKey
@SettingsTag
public interface IsNearbyOldUserSettings {
    boolean DEFAULT = false;
}
