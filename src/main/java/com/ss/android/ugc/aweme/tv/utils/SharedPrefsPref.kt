/*
 * Base for one typed value kept under key in the SharedPreferences file "default_SP", obtained
 * through LegacyKevaProvider. Subclasses supply readValue and writeValue. load returns null when
 * the key is absent; otherwise it returns whatever readValue gives.
 */
package com.ss.android.ugc.aweme.tv.utils

import android.content.SharedPreferences
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.tiktok.tv.legacy.keva.LegacyKevaProvider

abstract class SharedPrefsPref<out T : Any> {

    val key: String

    constructor(key: String) {
        this.key = key
    }

    companion object {
        private fun defaultPreferences() =
            LegacyKevaProvider.getSharedPreferences(AppContextHolder.getAppContext(), "default_SP", 0)
    }

    fun load(): T? {
        val sharedPreferences = defaultPreferences();
        // Checking first keeps readValue from ever handling an absent key.
        if (sharedPreferences.contains(key) == false) {
            return null
        }
        return readValue(sharedPreferences);
    }

    /**
     * May still return null even when the key exists.
     */
    protected abstract fun readValue(sharedPreferences: SharedPreferences): T?

    fun save(value: @UnsafeVariance T) {
        val sharedPreferences = defaultPreferences();
        writeValue(sharedPreferences, value)
    }


    protected abstract fun writeValue(
        sharedPreferences: SharedPreferences,
        value: @UnsafeVariance T
    )
}
