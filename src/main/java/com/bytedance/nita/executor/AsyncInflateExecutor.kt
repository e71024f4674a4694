/*
 * Builds one shared thread pool for asynchronous inflation and lazily creates it on first request.
 * The pool has a fixed size and a bounded queue, and each worker thread can raise its own priority
 * before it runs its task.
 */
package com.bytedance.nita.executor

import android.os.Process
import com.by.inflate_lib.InflateConfig
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.Executor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * executor for nita
 */
object AsyncInflateExecutor {
    private var executor: Executor? = null

    @Synchronized
    fun getExecutor(): Executor {
        if (executor == null) {
            val factory = PriorityThreadFactory(-20)

            // Core and maximum sizes are both coreCount(), so the thread count never grows past
            // that and the zero keep-alive never applies.
            executor = ThreadPoolExecutor(
                    InflateConfig.coreCount(),
                    InflateConfig.coreCount(),
                    0L,
                    TimeUnit.SECONDS,
                    ArrayBlockingQueue(MAX_QUEUE_SIZE),
                    factory,
                    ThreadPoolExecutor.DiscardOldestPolicy()
            )
        }
        return executor!!
    }

    const val MAX_QUEUE_SIZE = 10000

    /**
     * The priority is set inside the new thread, because the one-argument
     * Process.setThreadPriority acts on the calling thread; threadPriorityHigh() is checked once
     * per thread, when it starts. Thread names count up from 1.
     */
    class PriorityThreadFactory(val priority: Int) : ThreadFactory {
        private val threadCounter = AtomicInteger(1)

        override fun newThread(r: Runnable): Thread {
            return Thread(Runnable {
                if (InflateConfig.threadPriorityHigh()) {
                    Process.setThreadPriority(priority)
                }
                r.run()
            }, "AsyncInflate #${threadCounter.getAndIncrement()}")
        }
    }
}
