/*
 * Boolean settings key; the false DEFAULT means empty-process preloading is reported as not
 * enabled.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/** 是否开启了预加载空进程 */
@SettingsKey
@SettingsTag
public interface MiniappPreloadEmptyProcessEnbaleSettings {
    boolean DEFAULT = false;
}
