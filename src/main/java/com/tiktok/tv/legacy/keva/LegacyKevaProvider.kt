package com.tiktok.tv.legacy.keva

import android.content.Context
import android.content.SharedPreferences
import com.ss.android.ugc.aweme.global.config.settings.SettingsWatcher

/**
 * The app's named preference files for code written against SharedPreferences. All three names
 * open the same file for the same name; the application context is used so no activity leaks.
 */
object LegacyKevaProvider {
    @JvmStatic
    fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences {
        val app = context.applicationContext ?: context
        return app.getSharedPreferences(name, mode)
    }

    @JvmStatic
    fun getPrefs(context: Context, name: String, mode: Int): SharedPreferences =
        getSharedPreferences(context, name, mode)

    @JvmStatic
    fun open(context: Context, name: String, mode: Int): SharedPreferences =
        getSharedPreferences(context, name, mode)

    /**
     * The watcher that keeps the preference files in step with server settings; these files take
     * nothing from settings, so it does nothing.
     */
    @JvmStatic
    fun getSettingsWatcher(): SettingsWatcher = SettingsWatcher { }
}
