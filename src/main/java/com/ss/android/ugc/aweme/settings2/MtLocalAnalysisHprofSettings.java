/*
 * Int settings key for adding local heap analysis, with an int DEFAULT of 0.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** 添加本地分析heap */
@SettingsKey
@SettingsTag
public interface MtLocalAnalysisHprofSettings {
    int DEFAULT = 0;
}
