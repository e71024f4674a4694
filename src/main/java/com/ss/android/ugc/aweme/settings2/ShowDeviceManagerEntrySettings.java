/*
 * Int flag key where 1 shows the device manager entry and 0, the DEFAULT, hides it.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 客户端根据线上settings字段展示设备管理入口，1：展示 0：不展示（默认0）
 * 服务端需下发 ：此字段 & result字段
 */
@SettingsKey
@SettingsTag
public interface ShowDeviceManagerEntrySettings {
    int DEFAULT = 0;
}
