/*
 * Boolean settings key for a settings-page entrance; the true DEFAULT shows it unless the server
 * sends otherwise.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 设置页入口
 * 线上by pass，服务端下发控制展示，默认打开
 */
@SettingsKey
@SettingsTag
public interface ShowDoulabEntranceSettings {
    boolean DEFAULT = true;
}
