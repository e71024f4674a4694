/*
 * Int settings key for the blacklist and whitelist handling noted below, defaulting to 0.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** 聊天背景、好友备注同步黑白名单处理 */
@SettingsKey
@SettingsTag
public interface MixPermissionSettings {
    int DEFAULT = 0;
}
