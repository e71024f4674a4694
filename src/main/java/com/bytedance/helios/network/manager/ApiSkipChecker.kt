package com.bytedance.helios.network.manager

import com.bytedance.helios.network.NetworkComponent
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Skips the events of an API id once it was seen more often than its auto-skip config's maxCount
 * (network config auto_skip_api_configs); ids without a config are never skipped.
 */
object ApiSkipChecker {
    private val counts = ConcurrentHashMap<Int, AtomicInteger>()

    @JvmStatic
    fun isSkipApi(id: Int): Boolean {
        val config = NetworkComponent.settings?.networkConfig?.autoSkipApiConfigs?.get(id) ?: return false
        val count = counts.getOrPut(id) { AtomicInteger() }.incrementAndGet()
        return count > config.maxCount
    }
}
