package com.tiktok.tv.legacy.net

/**
 * The network stack's feature flags, set once while the Application is constructed and read when
 * the network library is configured (NetworkInitializer hands [getConfig] to TTNet's app config).
 */
object NetworkHelper {
    @Volatile
    private var flags = 0

    @JvmStatic
    fun setFlags(value: Int) {
        flags = value
    }

    /** The config the network library takes: the flags set at start. */
    @JvmStatic
    fun getConfig(): Map<String, Any> = mapOf("flags" to flags)
}
