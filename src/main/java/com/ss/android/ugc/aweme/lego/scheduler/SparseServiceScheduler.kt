/*
 * Spreads sparse service loads across handler messages. flush files the collected names as pending
 * through the base class and, if sparse names are pending and no 1202 message is queued, sends one
 * at once. Each message polls one name, resolves it through get on the task executor, and rearms
 * after 50 while names remain.
 */
package com.ss.android.ugc.aweme.lego.scheduler

import android.os.Handler
import android.os.Message
import com.ss.android.ugc.aweme.lego.LegoBaseTask
import com.ss.android.ugc.aweme.lego.LegoManager
import com.ss.android.ugc.aweme.lego.MainHandler
import com.ss.android.ugc.aweme.lego.TaskType
import com.ss.android.ugc.aweme.lego.boot.DelayedHandler
import java.util.concurrent.Executor

class SparseServiceScheduler : ServiceScheduler(), Handler.Callback {

    private val handler: DelayedHandler = DelayedHandler(this)
    private var running = false

    override fun flush(tasks: List<LegoBaseTask>) {
        super.flush(tasks)
        // The hasMessages check lets repeated flushes share one chain.
        if (LegoManager.getServiceCache().hasPending(TaskType.SPARSE) && !handler.hasMessages(1202)) {
            handler.schedule(1202)
        }
    }

    override fun start() {
        running = true;
    }

    override fun stop() {
        running = false;
    }

    override fun handleMessage(msg: Message): Boolean {
        scheduleNext()
        return true
    }

    private fun scheduleNext() {
        val name: String? = LegoManager.getServiceCache().pollPending(TaskType.SPARSE)
        if (name != null) {
            val executor: Executor = MainHandler.getTaskExecutor()
            executor.execute(SparseServiceRunnable(name))
        }
        if (LegoManager.getServiceCache().hasPending(TaskType.SPARSE)) {
            // With three pending names, messages fire at about 0, 50 and 100. After the third poll
            // nothing is pending, so the chain ends.
            handler.scheduleDelayed(1202, 50)
        }
    }

    internal class SparseServiceRunnable(private val name: String) : Runnable {
        override fun run() {
            LegoManager.getServiceCache().get(name)
        }
    }
}
