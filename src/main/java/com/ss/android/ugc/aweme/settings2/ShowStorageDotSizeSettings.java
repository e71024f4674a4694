/*
 * Long space threshold for the storage red dot; DEFAULT 1073741824 equals 1024 × 1024 × 1024.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** 存储界面红点提示升级的空间阈值 */
@SettingsKey
@SettingsTag
public interface ShowStorageDotSizeSettings {
    long DEFAULT = 1073741824L;
}
