/*
 * Base for the request schedulers. start and stop toggle a running flag, and add is final and does
 * nothing, so requests reach subclasses only through their own flush.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.trigger.LegoTriggerTask
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoDeferredTask

abstract class RequestScheduler : LegoTriggerTask {

    private val pendingRequests: RequestListHolder = RequestListHolder()
    private var running = false

    override fun start() {
        running = true
    }

    final override fun stop() {
        running = false
    }

    final override fun add(task: LegoBaseTask) {
    }

    /**
     * Each thread gets its own empty list on first access.
     */
    internal class RequestListHolder : ThreadLocal<MutableList<LegoDeferredTask>>() {
        override fun initialValue(): MutableList<LegoDeferredTask>? {
            return createEmptyList()
        }

        private fun createEmptyList(): MutableList<LegoDeferredTask> {
            return ArrayList<LegoDeferredTask>()
        }
    }
}
