package com.ss.android.ugc.aweme.lego

import android.os.Handler
import android.os.Looper
import android.os.Process
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * The main-thread handler and the executors Lego runs its tasks on: a shared pool for unordered
 * background work, one serial thread for tasks that ask for serialExecute, and one pool per
 * deferred priority (P0 and NORMAL wide, SPARSE and IDLE one low-priority thread each).
 */
object MainHandler {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    private val pool: ExecutorService by lazy { newPool("lego-bg", 4, Process.THREAD_PRIORITY_BACKGROUND) }
    private val serial: ExecutorService by lazy { newPool("lego-serial", 1, Process.THREAD_PRIORITY_BACKGROUND) }
    private val p0: ExecutorService by lazy { newPool("lego-p0", 2, Process.THREAD_PRIORITY_DEFAULT) }
    private val normal: ExecutorService by lazy { newPool("lego-normal", 2, Process.THREAD_PRIORITY_BACKGROUND) }
    private val sparse: ExecutorService by lazy { newPool("lego-sparse", 1, Process.THREAD_PRIORITY_LOWEST) }
    private val idle: ExecutorService by lazy { newPool("lego-idle", 1, Process.THREAD_PRIORITY_LOWEST) }

    @JvmStatic
    fun get(): Handler = mainHandler

    @JvmStatic
    fun getHandler(): Handler = mainHandler

    @JvmStatic
    fun getExecutor(): Executor = pool

    /**
     * Serial tasks share one thread, so they run one after another in the order posted.
     */
    @JvmStatic
    fun getExecutor(serialExecute: Boolean): Executor = if (serialExecute) serial else pool

    @JvmStatic
    fun getExecutor(priority: TaskPriority): Executor = when (priority) {
        TaskPriority.P0 -> p0
        TaskPriority.NORMAL -> normal
        TaskPriority.SPARSE -> sparse
        TaskPriority.IDLE -> idle
    }

    @JvmStatic
    fun getTaskExecutor(): Executor = pool

    @JvmStatic
    fun getTaskExecutor(serialExecute: Boolean): Executor = getExecutor(serialExecute)

    private fun newPool(name: String, threads: Int, priority: Int): ExecutorService {
        val count = AtomicInteger()
        val factory = ThreadFactory { runnable ->
            Thread({
                Process.setThreadPriority(priority)
                runnable.run()
            }, "$name-${count.incrementAndGet()}").apply { isDaemon = true }
        }
        return ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, LinkedBlockingQueue(), factory)
            .apply { allowCoreThreadTimeOut(true) }
    }
}
