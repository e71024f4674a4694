package com.ss.android.ugc.aweme.tv.exp.duplicatedid

import com.bytedance.ies.abmock.SettingsManager
import com.bytedance.ies.abmock.settings.SettingsKey

/**
 * Controls how frequently to validate the duplicated device id.
 */
@SettingsKey
object ValidateIntervalSettings {

    /**
     * Returns milliseconds; DEFAULT is used when the setting has no value.
     */
    fun get(): Int {
        return SettingsManager.getInstance().getIntValue("tv_validate_duplicated_did_interval", DEFAULT)
    }

    /**
     * default interval is 1 week (could change with setting settings)
     */
    const val DEFAULT = 604800000
}
