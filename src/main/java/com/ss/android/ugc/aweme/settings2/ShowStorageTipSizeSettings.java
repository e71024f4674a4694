/*
 * Long low-storage threshold; 314572800 equals 300 × 1024 × 1024, so 299M free triggers the listed
 * reminders.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 存储空间不足提醒触发的阈值,默认300M
 * 比如：小于300M以后 1.开启打点拍摄 2.到设置界面时toast展示 3.crash后页面toast提示：“存储空间不足，会影响应用的正常使用，请及时清理存储空间”
 */
@SettingsKey
@SettingsTag
public interface ShowStorageTipSizeSettings {
    long DEFAULT = 314572800L;
}
