/*
 * Backs the privacy modules' string store with one private SharedPreferences file, reading
 * synchronously and writing through apply.
 */
package com.bytedance.pumbaa.common.impl.store

import android.content.Context
import com.bytedance.pumbaa.common.interfaces.IStore

/**
 * The privacy modules' store on SharedPreferences ("pumbaa_store").
 */
class SharedPreferencesStore(context: Context) : IStore {
    private val prefs = context.getSharedPreferences("pumbaa_store", Context.MODE_PRIVATE)

    override fun getString(key: String, default: String?): String? = prefs.getString(key, default)

    override fun putString(key: String, value: String?) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value; a null value removes the key.
        prefs.edit().putString(key, value).apply()
    }
}
