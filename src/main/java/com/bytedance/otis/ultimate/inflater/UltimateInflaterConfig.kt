package com.bytedance.otis.ultimate.inflater

import android.content.Context
import com.bytedance.otis.ultimate.inflater.compat.lifecycle.CompatLifecycleOwner
import com.bytedance.otis.ultimate.inflater.compat.lifecycle.impl.CompatLifecycleOwnerFactoryStaticBuilder
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Settings of UltimateInflater, made with [Builder]. Keep-alive times are in milliseconds.
 */
class UltimateInflaterConfig private constructor(
    val applicationContext: Context,
    val applicationThemeId: Int,
    val executor: Executor,
    val monitor: UltimateInflaterMonitor?,
    val creatingCacheKeepAliveTime: Long,
    val readyCacheKeepAliveTime: Long,
    val lifecycleOwnerFactories: List<CompatLifecycleOwner.Factory>
) {

    class Builder(context: Context) {
        private val applicationContext: Context = context.applicationContext ?: context
        private val applicationThemeId: Int = applicationContext.applicationInfo?.theme ?: 0
        private var executor: Executor? = null
        private var monitor: UltimateInflaterMonitor? = null
        private var creatingCacheKeepAliveTime: Long = DEFAULT_KEEP_ALIVE_MILLIS
        private var readyCacheKeepAliveTime: Long = DEFAULT_KEEP_ALIVE_MILLIS

        /** Runs the preload, relay and attach work; a single background thread when not set. */
        fun executor(executor: Executor): Builder = apply { this.executor = executor }

        fun monitor(monitor: UltimateInflaterMonitor?): Builder = apply { this.monitor = monitor }

        /** How long a preload may stay unused while it is still being created. */
        fun creatingCacheKeepAliveTime(time: Long, unit: TimeUnit): Builder =
            apply { creatingCacheKeepAliveTime = unit.toMillis(time) }

        /** How long a created preload may stay unused before it is dropped. */
        fun readyCacheKeepAliveTime(time: Long, unit: TimeUnit): Builder =
            apply { readyCacheKeepAliveTime = unit.toMillis(time) }

        fun build(): UltimateInflaterConfig = UltimateInflaterConfig(
            applicationContext,
            applicationThemeId,
            executor ?: Executors.newSingleThreadExecutor { r -> Thread(r, "ultimate-inflater").apply { isDaemon = true } },
            monitor,
            creatingCacheKeepAliveTime,
            readyCacheKeepAliveTime,
            listOf(CompatLifecycleOwnerFactoryStaticBuilder.instance.factory)
        )
    }

    private companion object {
        const val DEFAULT_KEEP_ALIVE_MILLIS = 30_000L
    }
}
