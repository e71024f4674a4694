package com.bytedance.helios.api.consumer

/**
 * The three parts of one monitor event (category, metric, log_extra) under its service name, filled
 * field by field before the event is handed to the event monitor.
 */
class ReportPayload(val serviceName: String) {
    val category: MutableMap<String, Any?> = linkedMapOf()
    val metric: MutableMap<String, Any?> = linkedMapOf()
    val logExtra: MutableMap<String, Any?> = linkedMapOf()
}
