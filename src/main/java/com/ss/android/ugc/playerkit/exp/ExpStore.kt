/*
 * Reads experiment values stored as JSON strings in a named SharedPreferences obtained through
 * LegacyKevaProvider. The values are parsed into the requested type with the Gson instance shared
 * from SettingCache.
 */
package com.ss.android.ugc.playerkit.exp

import android.content.Context
import android.content.SharedPreferences
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider
import com.tiktok.tv.legacy.keva.LegacyKevaProvider
import java.lang.reflect.Type

class ExpStore(private val prefsName: String) {

  private var prefs: SharedPreferences? = null

  private fun getPreferences(): SharedPreferences? {
    // Preferences are opened on first use and kept in prefs. While no application is available
    // this returns null, so containsKey gives false and getObject hands a null string to Gson.
    return prefs ?: run {
      val app = SimApiProvider.getApplication() ?: return null
      prefs = LegacyKevaProvider.getSharedPreferences(
          app, prefsName, Context.MODE_PRIVATE
      )
      prefs
    }
  }

  fun containsKey(key: String): Boolean {
    return getPreferences()
            ?.contains(key) == true
  }

  private fun getString(key: String) = getPreferences()?.getString(key, null)

  fun <T : Any?> getObject(key: String, typeOfT: Type): T? {
    return SettingCache.gson.fromJson<T>(getString(key), typeOfT)
  }

}
