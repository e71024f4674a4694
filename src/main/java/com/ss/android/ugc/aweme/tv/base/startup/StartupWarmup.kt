/*
 * Runs cold-start warmup only when at least one of three startup experiments is enabled, and posts
 * at most one warmup event into the feed view model's LiveData until resetFlag clears the flag.
 * refreshDelayed reaches the same path after 3000 ms on the main looper.
 */
package com.ss.android.ugc.aweme.tv.base.startup

import android.os.Handler
import android.os.Looper
import com.ss.android.ugc.aweme.tv.exp.perf.StartupDuplicatedMeasureExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutPreloadExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupNavBarLazyLoadExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 冷启加速
 */
object StartupWarmup {

    /**
     * 标识是否有预热 event 在事件队列中
     * 置位后直到重置前不会再通过 postValue 发送新的 event
     */
    private val pendingFlag = AtomicBoolean(false)

    fun refreshIfEnabled(from: String? = null) =
        runIfStartupEnabled { postRefreshEvent() }

    /**
     * 延时刷新方案，延时 3 秒后再尝试刷新。
     */
    fun refreshDelayed(from: String? = null) =
        runIfStartupEnabled { postDelayedRefresh(from) }

    /**
     * 重置标志位
     */
    @JvmStatic
    fun resetFlag() {
        pendingFlag.set(false)
    }

    /**
     * 通过 feed ViewModel 的 LiveData 发送一次预热 event。
     */
    private fun postRefreshEvent() {
        // getAndSet checks and claims the flag in one atomic step, so concurrent callers on any
        // thread post a single event. If feedViewModel is null, the flag still stays set until
        // resetFlag runs.
        if (!pendingFlag.getAndSet(true)) {
            MainTvActivity.feedViewModel
                ?.eventLiveData
                ?.postValue(Any())
        }
    }

    /**
     * 3e3.toLong() is 3000 ms. The experiment check runs twice: once before scheduling, and again
     * inside refreshIfEnabled when the task fires.
     */
    private fun postDelayedRefresh(from: String?) =
        Handler(Looper.getMainLooper()).postDelayed({ refreshStartup(from) }, 3e3.toLong())

    private fun refreshStartup(from: String?) = refreshIfEnabled(from)

    /**
     * 只有命中任一启动实验时才触发预热。
     */
    private fun runIfStartupEnabled(block: () -> Unit) =
        if (StartupLayoutPreloadExp.isEnable()
            || StartupNavBarLazyLoadExp.isEnabled()
            || StartupDuplicatedMeasureExp.isEnabled()
        ) {
            block()
        } else {
            Unit
        }
}
