package com.bytedance.helios.network.utils

import com.bytedance.helios.network.NetworkComponent
import com.bytedance.helios.network.api.event.NetworkStackEvent
import java.util.Collections
import java.util.WeakHashMap

/**
 * Where a request's stack information (a NetworkStackEvent collected by a stack hook) is found: a
 * stack event itself, or one attached to the request's object (OkHttp call, request, connection)
 * with attach. Also the settings of the TTNet event cache.
 */
object NetworkStackUtils {
    private val attached: MutableMap<Any, NetworkStackEvent> = Collections.synchronizedMap(WeakHashMap())

    @JvmStatic
    fun attach(source: Any, stack: NetworkStackEvent) {
        attached[source] = stack
    }

    @JvmStatic
    fun findNetworkStack(source: Any?): NetworkStackEvent? = when (source) {
        null -> null
        is NetworkStackEvent -> source
        else -> attached[source]
    }

    /** The TTNet event cache: at most capacity events, each kept expireInterval ms for pairing. */
    data class CacheSettings(val capacity: Int, val expireInterval: Long)

    @JvmStatic
    fun getCacheSettings(): CacheSettings =
        CacheSettings(200, NetworkComponent.settings?.networkConfig?.pairCacheInterval ?: 1000L)
}
