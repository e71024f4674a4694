package com.ss.android.ugc.aweme.utils

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarUtils {
    /**
     * Switches the light navigation bar style on or off.
     */
    @JvmStatic
    fun setLightStatusBar(window: Window, lightStatusBar: Boolean) {
        val sdk = Build.VERSION.SDK_INT
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26 (O); older versions are left
        // unchanged.
        if (sdk < Build.VERSION_CODES.O) {
            return
        }
        val systemUiVisibility = window.decorView.systemUiVisibility
        val systemUiVis =
            if (lightStatusBar) {
                // let the window draw an opaque navigation bar background
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // The light flag only takes effect with both window flag changes above.
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            } else {
                // Clear SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR to recover default.
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            }
        // Writes only on a change; all other visibility bits are kept.
        if (systemUiVis != systemUiVisibility) {
            window.decorView.systemUiVisibility = systemUiVis
        }
    }
}
