package com.bytedance.ies.abmock.debugtool.mock

import android.content.Context
import com.bytedance.ies.abmock.datacenter.PrefsConfigStorage
import com.bytedance.ies.abmock.datacenter.source.ConfigSource
import com.google.gson.Gson

/**
 * The local mock layer: values put here (by the debug settings panel, see AbMockUtils) override the
 * stored A/B values while mocking is switched on. Kept across restarts in their own preferences
 * file; mocking starts switched off.
 */
object ConfigMock : ConfigSource {

    private const val KEY_ENABLED = "__abmock_enabled"
    private val storage = PrefsConfigStorage("abmock_mock_values")
    private val gson = Gson()

    override fun init(context: Context) {
        // Values are read from storage on each lookup; nothing to load ahead.
    }

    override fun enable(): Boolean = storage.getBoolean(KEY_ENABLED, false)

    fun setMockEnabled(enabled: Boolean) {
        storage.putBoolean(KEY_ENABLED, enabled)
    }

    override fun get(param: String): Any? {
        if (param == KEY_ENABLED) return null
        return storage.getRaw(param)
    }

    /** Booleans, numbers and text are kept as they are; any other value as its JSON text. */
    fun put(key: String, value: Any?) {
        when (value) {
            null -> storage.deleteKey(key)
            is Boolean -> storage.putBoolean(key, value)
            is Int -> storage.putInt(key, value)
            is Long -> storage.putLong(key, value)
            is Float -> storage.putFloat(key, value)
            is Double -> storage.putFloat(key, value.toFloat())
            is String -> storage.putString(key, value)
            else -> storage.putString(key, gson.toJson(value))
        }
    }

    fun delete(key: String) {
        storage.deleteKey(key)
    }

    /** Drops every mocked value; the switch keeps its state. */
    fun clear() {
        val enabled = enable()
        storage.clear()
        if (enabled) setMockEnabled(true)
    }
}
