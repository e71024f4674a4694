package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Whether bytedance:// (including deeplink) started by the system has secLevel */
@SettingsKey
@SettingsTag
public interface UgShareWebviewSecLevelSettings {
    int DEFAULT = 0;
}
