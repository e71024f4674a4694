package com.bytedance.helios.api.config

/**
 * Source of the current Helios settings.
 */
abstract class HeliosSettingsProvider {
    abstract fun getModel(): HeliosSettings
}
