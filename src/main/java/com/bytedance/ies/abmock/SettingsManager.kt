package com.bytedance.ies.abmock

import com.bytedance.ies.abmock.datacenter.AbDataCenter
import com.bytedance.ies.abmock.datacenter.AbSource
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Typed reads of server settings. A value comes from the last settings response that held the key
 * (stored by [updateSettings] through the A/B layer's fetch path), else from the key's local default
 * in [AbConfigDefaults], else from the caller's default. Settings are not mocked. A value that
 * can't be read as the asked type gives the caller's default.
 */
class SettingsManager private constructor() {

    /** Told after each settings update, on the updating thread. */
    fun interface SettingsListener {
        fun onSettingsChanged(settings: JsonObject)
    }

    private val listeners = CopyOnWriteArrayList<SettingsListener>()

    fun addSettingsListener(listener: SettingsListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeSettingsListener(listener: SettingsListener) {
        listeners.remove(listener)
    }

    /**
     * Stores a settings response ({"key": value, ...}) and tells the listeners. Keys missing from
     * the response lose their stored value, so they read their default again.
     */
    fun updateSettings(settings: JsonObject) {
        AbMockManager.getInstance().update(AbConfig.Builder().setFetchConfig(settings).build())
        for (listener in listeners) {
            listener.onSettingsChanged(settings)
        }
    }

    fun getBooleanValue(key: String, defaultValue: Boolean): Boolean =
        AbDataCenter.getInstance().getBoolean(key, defaultValue, true, AbSource.REMOTE)

    fun getIntValue(key: String, defaultValue: Int): Int =
        AbDataCenter.getInstance().getInt(key, defaultValue, true, AbSource.REMOTE)

    fun getLongValue(key: String, defaultValue: Long): Long =
        AbDataCenter.getInstance().getLong(key, defaultValue, true, AbSource.REMOTE)

    fun getFloatValue(key: String, defaultValue: Float): Float =
        AbDataCenter.getInstance().getFloat(key, defaultValue, true, AbSource.REMOTE)

    fun getStringValue(key: String, defaultValue: String?): String? =
        AbDataCenter.getInstance().getString(key, defaultValue, true, AbSource.REMOTE)

    /**
     * The value parsed into [clazz]; [defaultValue] when nothing is stored or registered, or when
     * the stored text does not parse.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, clazz: Class<T>, defaultValue: T? = null): T? {
        return try {
            (AbDataCenter.getInstance().getObject(key, true, false, clazz, AbSource.REMOTE) as T?)
                ?: defaultValue
        } catch (t: Throwable) {
            defaultValue
        }
    }

    fun <T> a(key: String, clazz: Class<T>, defaultValue: T? = null): T? = getValue(key, clazz, defaultValue)

    fun a(key: String, defaultValue: Boolean): Boolean = getBooleanValue(key, defaultValue)

    companion object {
        private val INSTANCE by lazy { SettingsManager() }

        @JvmStatic
        fun getInstance(): SettingsManager = INSTANCE

        @JvmStatic
        fun a(): SettingsManager = INSTANCE

        /** Same as the instance read; callers use both forms. */
        fun getBooleanValue(key: String, defaultValue: Boolean): Boolean =
            INSTANCE.getBooleanValue(key, defaultValue)
    }
}
