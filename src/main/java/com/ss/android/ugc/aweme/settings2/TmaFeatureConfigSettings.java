/*
 * Settings key holding a Gson JsonObject named VALUE, null by default, and carrying no
 * SettingsTag.
 */
package com.ss.android.ugc.aweme.settings2;

import com.bytedance.ies.abmock.settings.SettingsKey;
import com.google.gson.JsonObject;

/** TMA线上灰度配置 */
@SettingsKey
public interface TmaFeatureConfigSettings {
    JsonObject VALUE = null;
}
