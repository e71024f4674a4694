package com.ss.android.ugc

import java.util.concurrent.ConcurrentHashMap

/**
 * Services that a plugin module provides, by interface. A caller asks here first and, when no
 * plugin provides the service, makes its own implementation once and keeps it in one of the
 * fields below (double-checked by the caller).
 */
object MonsterPluginManager {
    private val plugins = ConcurrentHashMap<Class<*>, Any>()

    /** The app's own IPumbaaService, once made by PumbaaServiceImpl. */
    @JvmField
    @Volatile
    var pumbaaService: Any? = null

    /** The app's own IPNSConsentService, once made by PNSConsentServiceImpl. */
    @JvmField
    @Volatile
    var consentServiceInstance: Any? = null

    /** The app's own consent KeyValueStorage, once made by PNSConsentStorageServiceImpl. */
    @JvmField
    @Volatile
    var consentStorageService: Any? = null

    /** The app's own PrivacyGate (CronetSwitchImpl). */
    @JvmField
    @Volatile
    var privacyGate: Any? = null

    /** The app's own ComplianceSettingsProvider (KidsModeAppService). */
    @JvmField
    @Volatile
    var instance: Any? = null

    /** Makes [implementation] the plugin's answer for [service]. */
    @JvmStatic
    fun <T : Any> register(service: Class<T>, implementation: T) {
        plugins[service] = implementation
    }

    @JvmStatic
    fun unregister(service: Class<*>) {
        plugins.remove(service)
    }

    /** The plugin's implementation of [service], or null when no plugin provides it. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> getService(service: Class<T>): T? = plugins[service] as T?

    /** Same as [getService]. */
    @JvmStatic
    fun <T> get(service: Class<T>): T? = getService(service)

    /** Same as [getService], for adapter services of libraries. */
    @JvmStatic
    fun <T> getAdapterService(service: Class<T>): T? = getService(service)
}
