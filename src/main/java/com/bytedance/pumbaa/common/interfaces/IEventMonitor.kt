package com.bytedance.pumbaa.common.interfaces

/**
 * Monitoring events (counts, timings) of the privacy modules.
 */
interface IEventMonitor {
    fun monitorEvent(serviceName: String, category: Map<String, Any?>, metric: Map<String, Number>)
}
