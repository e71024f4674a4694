package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 是否长期存储cookie到sqlite
 */
@SettingsKey
@SettingsTag
public interface KeepCookiesSettings {
    /**
     * 默认非长期保存
     */
    boolean DEFAULT = false;
}
