/*
 * Records trigger tasks by name in the shared request recorder. On flush it posts a removal of
 * each name recorded on the flushing thread to the main handler. The names live in a per-thread
 * list, so a flush only clears what the same thread added, and the tasks argument is not read.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import com.ss.android.ugc.trigger.LegoTriggerTask
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoInflate
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.MainHandler

class RequestRecorder : LegoTriggerTask {

    private val requestIds = RequestIdHolder()

    override fun add(task: LegoBaseTask) {
        val taskName = task.taskName
        // A name already present in the shared recorder is skipped, so the same name is never
        // registered or listed twice.
        if (LegoManager.getRequestRecorder().contains(taskName)) {
            return
        }
        LegoManager.getRequestRecorder().register(taskName, task as LegoInflate)
        requestIds.get()!!.add(taskName)
    }

    override fun flush(tasks: List<LegoBaseTask>) {
        val names: List<String> = ArrayList(requestIds.get())
        requestIds.get()!!.clear()
        for (name in names) {
            MainHandler.getHandler().post(RemoveRecordedRequestTask(name))
        }
    }

    override fun start() {

    }

    override fun stop() {

    }

    internal class RemoveRecordedRequestTask(private val name: String) : Runnable {
        override fun run() {
            LegoManager.getRequestRecorder().remove(name)
        }
    }

    internal class RequestIdHolder : ThreadLocal<MutableList<String>>() {
        override fun initialValue(): MutableList<String> {
            return createEmptyList()
        }

        private fun createEmptyList(): MutableList<String> {
            return ArrayList()
        }
    }
}
