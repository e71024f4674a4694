/*
 * Boolean settings key; the false DEFAULT hides the creator-tool entry button described below.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** 是否显示创作者工具Double+加热按钮入口。*/
@SettingsKey
@SettingsTag
public interface WithDouplusEntrySettings {
    boolean DEFAULT = false;
}
