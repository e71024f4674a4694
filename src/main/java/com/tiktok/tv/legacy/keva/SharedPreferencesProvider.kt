package com.tiktok.tv.legacy.keva

import android.content.Context
import android.content.SharedPreferences

/** Named preference files; the same files LegacyKevaProvider opens. */
object SharedPreferencesProvider {
    @JvmStatic
    fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences =
        LegacyKevaProvider.getSharedPreferences(context, name, mode)
}
