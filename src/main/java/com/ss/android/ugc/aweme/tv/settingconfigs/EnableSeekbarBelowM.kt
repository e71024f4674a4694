package com.ss.android.ugc.aweme.tv.settingconfigs

import com.bytedance.ies.abmock.SettingsManager

/**
 * Whether the video seek bar may show on Android 6 (M) and older. Server setting "enable_seekbar_on_android_m"; true until the settings say otherwise.
 */
object EnableSeekbarBelowM {
    private const val KEY = "enable_seekbar_on_android_m"
    private const val DEFAULT = true

    fun enable(): Boolean = try {
        SettingsManager.getInstance().getBooleanValue(KEY, DEFAULT)
    } catch (t: Throwable) {
        DEFAULT
    }
}
