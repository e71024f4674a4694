/*
 * Int threshold key: with DEFAULT 50, a gap of 60 (say 120 minus 60) exceeds it and prompts.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 *  环境亮度gap，即当前安培值与最小安倍值差值与改值比较
 *  当超过改值时，弹提示
 */
@SettingsKey
@SettingsTag
public interface LightEnhanceThresholdSettings {
    int DEFAULT = 50;
}
