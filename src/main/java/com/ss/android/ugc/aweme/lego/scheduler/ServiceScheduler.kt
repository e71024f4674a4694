/*
 * Collects service tasks per thread through add and registers each one in the service cache. On
 * flush it files the collected names as pending under the type of the batch's first service, and
 * subclasses then drain that pending set.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.trigger.LegoTriggerTask
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.LegoService
import com.ss.android.ugc.aweme.lego.process.ProcessGuard

abstract class ServiceScheduler : LegoTriggerTask {
    private val pendingServiceIds: ServiceIdHolder = ServiceIdHolder()

    override fun start() {

    }

    override fun stop() {

    }

    final override fun add(task: LegoBaseTask) {
        // A task is dropped only when ProcessGuard is not enabled and the task does not match the
        // process.
        if (!ProcessGuard.isEnabled() && !ProcessGuard.matchesProcess(task)) {
            return
        }
        LegoManager.getServiceCache().register(task.taskName, task as LegoService)
        pendingServiceIds.get()!!.add(task.taskName)
    }

    override fun flush(tasks: List<LegoBaseTask>) {
        val names: List<String> = ArrayList(pendingServiceIds.get())
        pendingServiceIds.get()!!.clear()
        // The batch must be non-empty with a LegoService first, because its type decides where all
        // collected names are filed.
        val head: LegoService = tasks.get(0) as LegoService
        LegoManager.getServiceCache().addPending(head.type(), names)
    }

    internal class ServiceIdHolder : ThreadLocal<MutableList<String>>() {
        override fun initialValue(): MutableList<String> {
            return createEmptyList()
        }

        private fun createEmptyList(): MutableList<String> {
            return ArrayList()
        }
    }
}
