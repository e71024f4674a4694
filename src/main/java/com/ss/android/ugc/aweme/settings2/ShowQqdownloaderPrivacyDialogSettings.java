package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** Whether to display user authorization for Tencent (Android 10)*/
@SettingsKey
@SettingsTag
public interface ShowQqdownloaderPrivacyDialogSettings {
    /**
     * False means the authorization dialog is not shown by default.
     */
    boolean DEFAULT = false;
}
