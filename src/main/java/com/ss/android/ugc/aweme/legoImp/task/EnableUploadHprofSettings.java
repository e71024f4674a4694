/*
 * Marks a settings key whose declared default value is false.
 */
package com.ss.android.ugc.aweme.legoImp.task;

import com.bytedance.ies.abmock.settings.SettingsKey;

@SettingsKey
public interface EnableUploadHprofSettings {
    public static final boolean DEFAULT = false;
}
