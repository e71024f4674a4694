package com.bytedance.ttnet.config

import java.util.Locale

/**
 * Region settings of the network stack: the locale channel (the country whose servers the app
 * talks to) and the store region string the network layer sends. Both follow the device locale
 * until set.
 */
object TtnetConfig {
    @Volatile
    private var localeChannel: String? = null

    @Volatile
    private var ttnetString: String? = null

    @JvmStatic
    fun getLocaleChannel(): String =
        localeChannel ?: Locale.getDefault().country.ifEmpty { "US" }

    @JvmStatic
    fun setLocaleChannel(channel: String?) {
        localeChannel = channel
    }

    @JvmStatic
    fun getTtnetString(): String? = ttnetString ?: getLocaleChannel().lowercase(Locale.ROOT)

    @JvmStatic
    fun setTtnetString(value: String?) {
        ttnetString = value
    }
}
