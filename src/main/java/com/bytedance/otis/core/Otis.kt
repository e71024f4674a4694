package com.bytedance.otis.core

import android.content.Context
import com.bytedance.otis.core.impl.dispatch.ListenerDispatcher
import com.bytedance.otis.core.impl.factory.TracerFactoryProvider
import com.bytedance.otis.core.listener.TraceListener
import com.bytedance.otis.core.interceptor.ReportInterceptor
import com.bytedance.otis.core.plugin.MetricsPlugin
import com.bytedance.otis.core.filter.SceneFilter
import com.bytedance.otis.core.tracer.Tracer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Central entry point for scene tracing. init stores a configuration exactly once. trace looks up
 * or creates a per-scene Tracer and notifies listeners when the tracer accepts the tags. doFinish
 * notifies listeners and discards the tracer, so the next trace of that scene starts a fresh one.
 * Every public call other than init assumes init has already run.
 */
object Otis {
    private var appContext: Context? = null
    var interceptors: List<ReportInterceptor>? = null
        private set
    var tracerFactories: Map<String, Tracer.Factory>? = null
        private set
    var plugins: List<MetricsPlugin>? = null
        private set
    var executor: Executor? = null
        private set
    private var sceneFilters: List<SceneFilter>? = null
    private var listeners: ListenerDispatcher? = null
    private val tracers = ConcurrentHashMap<String, Tracer>()
    private val initialized = AtomicBoolean(false)

    /**
     * The cheap atomic check skips the lock after initialization. compareAndSet inside the lock
     * lets only the first config apply, so any later call is ignored.
     */
    fun init(config: OtisConfig) {
        if (!initialized.get()) {
            synchronized(this) {
                if (initialized.compareAndSet(false, true)) {
                    appContext = config.context
                    tracerFactories = config.tracerFactories
                    listeners = ListenerDispatcher(config.listeners)
                    interceptors = config.interceptors
                    plugins = config.plugins
                    executor = config.executor
                    sceneFilters = config.sceneFilters
                }
            }
        }
    }

    fun trace(scene: String, tags: Map<String, String>? = null) {
        if (!initialized.get()) return
        // A scene must pass the filter check before a tracer is ever created for it.
        if (!isSceneEnabled(scene)) return

        getTracer(scene)?.let {
            val needTrace = it.accept(tags)
            if (needTrace) {
                listeners!!.forEach { listener ->
                    listener.onTrace(scene)
                }
            }
        }
    }

    /**
     * Same as doFinish with no tags.
     */
    fun finish(scene: String) {
        doFinish(scene, null)
    }

    fun doFinish(scene: String, tags: Map<String, String>? = null) {
        if (!initialized.get()) return

        // Only a tracer created by an earlier trace can finish; unknown scenes are ignored.
        tracers[scene]?.let {
            if (it.shouldFinish(tags)) {
                listeners!!.forEach { listener ->
                    listener.onFinish(scene)
                }
                // Removal happens after listeners are told, so the next trace of the scene builds
                // a new tracer.
                synchronized(tracers) {
                    tracers.remove(scene)
                }
            }
        }
    }

    fun addListener(listener: TraceListener) {
        // Before init, listeners is null and the !! throws.
        listeners!!.add(listener)
    }

    /**
     * The first filter that matches decides the result. If no filter matches, the scene is
     * disabled. Builder.build appends the default filter last, so filters the caller adds take
     * precedence.
     */
    private fun isSceneEnabled(scene: String): Boolean {
        val matchedFilter = sceneFilters!!.firstOrNull { it.matches(scene) }
        return matchedFilter?.isEnabled(scene) ?: false
    }

    /**
     * Double-checked lookup under the tracers lock. If the factory provider returns null, nothing
     * is cached and trace does nothing for that scene.
     */
    private fun getTracer(scene: String): Tracer? {
        var tracer = tracers[scene]
        if (tracer == null) {
            synchronized(tracers) {
                tracer = tracers[scene]
                if (tracer == null) {
                    tracer = TracerFactoryProvider.createTracer(scene) ?: return null
                    tracers[scene] = tracer!!
                }
            }
        }

        return tracer
    }
}
