package com.ss.android.ugc.playerkit.startup

import android.os.Handler
import android.os.Looper
import com.ss.android.ugc.playerkit.startup.task.InitTask
import com.ss.android.ugc.playerkit.exp.PlayerExperiments
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object CbofScheduler {

    @Volatile
    private var scheduled: Boolean = false

    @Volatile
    private var ready: Boolean = false

    private var completed: Boolean = false
    private var preloadFlag: Boolean = false
    private var bypassed: Boolean = false
    private val tag = "Cbof"

    /**
     * Guarded by itself. The start thread takes the queued runnables out of the list, then runs
     * them in insertion order.
     */
    private val pendingTasks: MutableList<Runnable> = mutableListOf()
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val startTask = Runnable {
        runPending()
    }

    @Volatile
    private var delayAllowed: Boolean = true
    private var postAllowed: Boolean = true

    fun markReady(forceBypass: Boolean) {
        ready = true
    }

    fun isReady(): Boolean = ready

    fun disallowDelay(forceBypass: Boolean) {
        delayAllowed = false
    }

    fun isDelayAllowed() = delayAllowed

    fun isCompleted(): Boolean = completed

    /**
     * After this, runOrQueue runs tasks inline instead of queuing them.
     */
    fun markCompleted(forceBypass: Boolean) {
        completed = true
        scheduleStart()
    }

    private fun runPending() {
        val tasks =
            synchronized(pendingTasks) { pendingTasks.toList().also { pendingTasks.clear() } }
        tasks.forEach { it?.run() }
    }

    @JvmStatic
    fun isBypassed() = bypassed

    @JvmStatic
    fun isPreloadAllowed() = PlayerExperiments.deferPreloadManagerServiceInit() && preloadFlag

    fun bypass() {
        bypassed = true
    }

    /**
     * Repeat calls return early once scheduled is set, so only the first call posts a start.
     */
    private fun scheduleStart() {
        if (scheduled) return
        scheduled = true

        // A positive taskDelay posts after that many milliseconds; zero or negative posts at once.
        // Either way the main looper only starts the worker thread, and pending tasks run off the
        // main thread.
        PlayerExperiments.taskDelay().let { delayMs ->
            if (delayMs > 0) {
                mainHandler.postDelayed({ runDelayed() }, delayMs.toLong())
            } else {
                mainHandler.post { runImmediately() }
            }
        }
    }

    private fun runDelayed() {
        startThread()
    }

    private fun runImmediately() {
        startThread()
    }

    private fun startThread() {
        Thread(startTask, "cbof-thread").start()
    }

    /**
     * Runs inline unless preload is allowed, which needs both the experiment and usePreload.
     * Otherwise a new single-thread scheduled executor runs it after taskDelay (inline when the
     * delay is zero or less), or it waits in pendingTasks until the start thread runs it (inline
     * once markCompleted was called).
     */
    fun runWithPreload(initTask: InitTask, usePreload: Boolean) {
        preloadFlag = usePreload
        if (!isPreloadAllowed()) {
            initTask.toRunnable().run()
            return
        }
        if (PlayerExperiments.useScheduledExecutor()) {
            PlayerExperiments.taskDelay().let { delayMs ->
                if (delayMs > 0) {
                    Executors.newSingleThreadScheduledExecutor().schedule({
                        runTask(initTask)
                    }, delayMs.toLong(), TimeUnit.MILLISECONDS)
                } else {
                    initTask.toRunnable().run()
                }
            }
        } else {
            val queued =
                synchronized(pendingTasks) { !completed && pendingTasks.add(initTask.toRunnable()) }
            if (!queued) initTask.toRunnable().run()
        }
    }

    private fun runTask(initTask: InitTask) {
        initTask.toRunnable().run()
    }

    /**
     * Runs inline once completed or when the task's experiment is off; otherwise it waits for the
     * start thread. completed is checked again under the list's lock, so a task that comes after
     * the start thread took the list runs inline instead of waiting for nothing.
     */
    fun runOrQueue(initTask: InitTask) {
        if (completed || !initTask.isEnabled()) {
            initTask.toRunnable().run()
        } else {
            val queued =
                synchronized(pendingTasks) { !completed && pendingTasks.add(initTask.toRunnable()) }
            if (!queued) initTask.toRunnable().run()
        }
    }

    /**
     * Each canRun check is true only while its experiment is on and markCompleted has not been
     * called.
     */
    fun canRunAdditionalInit() = PlayerExperiments.deferAdditionalInit() && !completed

    fun canRunPreloadImpl() = PlayerExperiments.deferPreloadManagerServiceImplInit() && !completed

    @JvmStatic
    fun canRunBmInit() = PlayerExperiments.deferBmfPluginInit() && !completed

    fun canRunMdl() = PlayerExperiments.deferMdlStart() && !completed

    fun canRunBrightness() = PlayerExperiments.deferBrightnessInit() && !completed
}
