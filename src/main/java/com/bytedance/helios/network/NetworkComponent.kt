package com.bytedance.helios.network

import com.bytedance.helios.api.config.HeliosSettings

/**
 * The network module's state: where its settings come from (the host's Helios settings supplier,
 * read on each call so setting changes apply at once).
 */
object NetworkComponent {
    @Volatile
    private var settingsSupplier: (() -> HeliosSettings)? = null

    @JvmStatic
    fun setSettingsSupplier(supplier: (() -> HeliosSettings)?) {
        settingsSupplier = supplier
    }

    @JvmStatic
    fun getSettings(): HeliosSettings? = runCatching { settingsSupplier?.invoke() }.getOrNull()
}
