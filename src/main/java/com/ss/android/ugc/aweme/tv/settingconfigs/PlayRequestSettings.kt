package com.ss.android.ugc.aweme.tv.settingconfigs

import com.bytedance.ies.abmock.SettingsManager

/**
 * Whether a play request carries the rate info's bitrate entry. Server setting "enable_playrequest_bitrate"; true until the settings say otherwise.
 */
object PlayRequestSettings {
    private const val KEY = "enable_playrequest_bitrate"
    private const val DEFAULT = true

    fun enable(): Boolean = try {
        SettingsManager.getInstance().getBooleanValue(KEY, DEFAULT)
    } catch (t: Throwable) {
        DEFAULT
    }
}
