/*
 * Boolean settings key; the false DEFAULT keeps the error-file tolerance instead of letting the
 * app crash.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** 主动关闭入侵者播放错误文件的容错，直接把app弄crash。downloadCenter使用 */
@SettingsKey
@SettingsTag
public interface SupportFilterErrorFileSettings {
    boolean DEFAULT = false;
}
