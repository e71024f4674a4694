/*
 * Holds hooked TTNet calls in a bounded, keyed queue until their report parameters arrive.
 * cacheEvent offers a call. pairCacheEvent looks up the "before" and "after" entries for a uuid,
 * appends the report params to each and removes them. The emitter's callback trims expired entries
 * from the head after each result, hands an event to NetworkReportManager on error, and polls up
 * to 100 head entries on begin.
 */
package com.bytedance.helios.network.manager

import com.bytedance.helios.api.consumer.ReportParam
import com.bytedance.helios.common.utils.HeliosLogger
import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.dispatch.EventEmitter
import com.bytedance.helios.network.dispatch.NetworkCallback
import com.bytedance.helios.network.utils.NetworkStackUtils

object TTNetEventCacheManager {

    /**
     * Capacity and expiry are read from the cache settings on each use. The key is uuid plus the
     * event's stage, and pairCacheEvent looks up uuid plus "before" and "after".
     */
    private val cache = EventEmitter<HookResult>(
        { NetworkStackUtils.getCacheSettings().capacity },
        { it.apiInfo.uuid + it.apiInfo.stage },
        object : NetworkCallback<HookResult> {
            override fun onResult(emitter: EventEmitter<HookResult>, data: HookResult) {
                // Stops at the first unexpired event, so this relies on the head being the oldest.
                // For example, with expireInterval 5000, a head 6000 ms old is polled, and one
                // 3000 ms old ends the loop.
                while (true) {
                    val event = emitter.peek() ?: break
                    if ((System.currentTimeMillis() - event.apiInfo.timestamp) <= NetworkStackUtils.getCacheSettings().expireInterval) {
                        break
                    } else {
                        emitter.poll()
                    }
                }
            }

            override fun onError(emitter: EventEmitter<HookResult>, data: HookResult) {
                NetworkReportManager.report(data)
            }

            override fun onBegin(emitter: EventEmitter<HookResult>) {
                // Drop up to 100 events from the head of the queue
                repeat(100) { emitter.poll() }
            }
        }
    )

    @JvmStatic
    fun cacheEvent(call: HookResult) {
        cache.offer(call)
        HeliosLogger.log("Helios:Network-Invoke", {
            "TTNetEventCacheManager cacheEvent id: ${call.apiInfo.api.id} uuid:${call.apiInfo.uuid}"
        }, 2)
    }

    @JvmStatic
    fun pairCacheEvent(callInfo: List<ReportParam>) {
        var id = -1
        // Takes the first param keyed "uuid". A null or blank uuid skips the lookup and only logs.
        val uuid = callInfo.firstOrNull { it.key == "uuid" }?.value as String?
        if (!uuid.isNullOrBlank()) {
            listOf("before", "after").forEach {
                // Both stages are tried, so id ends as the last one found: the "after" call's id
                // when both exist, and -1 if neither does.
                cache.getElementByUniqueKey(uuid + it)?.also { call ->
                    id = call.apiInfo.api.id
                    call.apiInfo.reportParams += callInfo
                    // Removing the paired call means a second pairing with the same uuid finds
                    // nothing.
                    cache.remove(call)
                }
            }
        }
        HeliosLogger.log("Helios:Network-Invoke", {
            "TTNetEventCacheManager pairCacheEvent id: $id uuid:$uuid rest:(${cache.size}, ${cache.mapSize})"
        }, 2)
    }

}
