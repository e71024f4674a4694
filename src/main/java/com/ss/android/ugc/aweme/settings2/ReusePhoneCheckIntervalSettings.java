/*
 * Long check interval in milliseconds for the startup IMEI model check, with DEFAULT 0.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.bytedance.ies.abmock.settings.SettingsTag;

/**  RP5在启动app时是否检测IMEI机型 ，检测间隔 ms  */
@SettingsKey
@SettingsTag
public interface ReusePhoneCheckIntervalSettings {
    long DEFAULT = 0;
}
