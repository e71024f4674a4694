package com.bytedance.helios.network.manager

import com.bytedance.helios.network.api.event.NetworkApiEvent

/**
 * Records the stages an event passed in the pipelines (0–6: filters, fuse, guard; 7: report built;
 * 9: report decided) with their times, as the event's "milestone_events" extra info, which the
 * report carries.
 */
object NetworkStageTracker {
    @JvmStatic
    fun recordStage(stage: Int, event: NetworkApiEvent) {
        val extraInfo = event.baseEvent.extraInfo
        synchronized(extraInfo) {
            @Suppress("UNCHECKED_CAST")
            val milestones = extraInfo["milestone_events"] as? MutableList<Map<String, Any>>
                ?: mutableListOf<Map<String, Any>>().also { extraInfo["milestone_events"] = it }
            milestones.add(mapOf("stage" to stage, "time" to System.currentTimeMillis()))
        }
    }
}
