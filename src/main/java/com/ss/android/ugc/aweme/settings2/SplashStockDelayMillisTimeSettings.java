package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**
 * 设置严格按照开机屏时长来显示时间
 * Android 7 以前启动页面显示的时候开始算。
 * Android 7(包含)以上启动页面显示后2000毫秒算。
 * 如果不设置
 * 默认是2000毫秒
 */
@SettingsKey
@SettingsTag
public interface SplashStockDelayMillisTimeSettings {
    /**
     * 2000 ms, which is two seconds, applies when no value is set.
     */
    long DEFAULT = 2000L;
}
