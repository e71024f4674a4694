/*
 * Boolean settings key; the false DEFAULT leaves the forced app update for stickers off.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 贴纸更新app时强制更新
 * 默认false
 */
@SettingsKey
@SettingsTag
public interface StickerUpdateAppSettings {
    boolean DEFAULT = false;
}
