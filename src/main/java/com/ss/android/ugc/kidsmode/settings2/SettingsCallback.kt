/*
 * Receives settings from a fetch that returned status_code 0.
 */
package com.ss.android.ugc.kidsmode.settings2

import com.ss.android.ugc.kidsmode.model.KidsSettings

interface SettingsCallback {
    fun onSettingsLoaded(settings: KidsSettings)
}
