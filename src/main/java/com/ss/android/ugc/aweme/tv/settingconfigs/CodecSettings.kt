package com.ss.android.ugc.aweme.tv.settingconfigs

import com.bytedance.ies.abmock.SettingsManager

/**
 * Whether the device's codec list is read and reported for codec choice. Server setting "enable_codec_list_collection"; true until the settings say otherwise.
 */
object CodecSettings {
    private const val KEY = "enable_codec_list_collection"
    private const val DEFAULT = true

    fun enable(): Boolean = try {
        SettingsManager.getInstance().getBooleanValue(KEY, DEFAULT)
    } catch (t: Throwable) {
        DEFAULT
    }
}
