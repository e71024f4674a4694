package com.bytedance.helios.network.manager

import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.common.utils.HeliosLogger
import com.bytedance.helios.network.api.handler.EventHandler
import com.bytedance.helios.network.api.event.NetworkApiEvent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Runs a pipeline's stage ("fuse" or "guard") over an event: every switched-on event handler
 * (INetworkService.switchEventHandler) gets the event; one handler's failure does not stop the
 * others.
 */
object PipelineStageRunner {
    private val handlers = CopyOnWriteArraySet<EventHandler>()

    @JvmStatic
    fun addHandler(handler: EventHandler) {
        handlers.add(handler)
    }

    @JvmStatic
    fun removeHandler(handler: EventHandler) {
        handlers.remove(handler)
    }

    @JvmStatic
    fun dispatch(event: Any) {
        handlers.forEach { handler ->
            try {
                handler.handle(event)
            } catch (t: Throwable) {
                HeliosLogger.log("Helios:Network-Invoke", { "event handler $handler failed" }, 6, t)
            }
        }
    }

    @JvmStatic
    fun run(event: NetworkApiEvent, pipelineType: String, timeline: CostTimeline) {
        dispatch(event)
        timeline.logCostTime("stage_$pipelineType")
    }
}
