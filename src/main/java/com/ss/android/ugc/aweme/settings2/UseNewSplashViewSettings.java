/*
 * Boolean settings key for splash page customization; the false DEFAULT keeps the customization
 * off.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 启动页定制
 * 服务端配置下发，线上控制
 */
@SettingsKey
@SettingsTag
public interface UseNewSplashViewSettings {
    boolean DEFAULT = false;
}
