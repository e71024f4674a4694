package com.tiktok.tv.legacy

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate

/**
 * The app draws its TV screens on a dark theme (the feed sets its dark mode on); init makes the
 * app's AppCompat night mode follow that before the first activity is created.
 */
object NightModeManager {

    @JvmStatic
    fun init(context: Context?) {
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }
}
