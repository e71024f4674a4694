/*
 * Holds the immutable settings that Otis.init reads, assembled through a nested Builder. The
 * Builder collects tracer factories, plugins, an executor and scene filters. build() then appends
 * a default interceptor and a default scene filter, fills in a cached thread pool when no executor
 * was set, and wraps each collection read-only.
 */
package com.bytedance.otis.core

import android.content.Context
import com.bytedance.otis.core.impl.interceptor.DefaultInterceptor
import com.bytedance.otis.core.listener.TraceListener
import com.bytedance.otis.core.interceptor.ReportInterceptor
import com.bytedance.otis.core.plugin.MetricsPlugin
import com.bytedance.otis.core.filter.DefaultSceneFilters
import com.bytedance.otis.core.filter.SceneFilter
import com.bytedance.otis.core.tracer.Tracer
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class OtisConfig private constructor(
    val context: Context,
    val tracerFactories: Map<String, Tracer.Factory>,
    val listeners: List<TraceListener>,
    val interceptors: List<ReportInterceptor>,
    val plugins: List<MetricsPlugin>,
    val executor: Executor,
    val sceneFilters: List<SceneFilter>
) {
    class Builder(context: Context) {
        private val context: Context
        private val tracerFactories: MutableMap<String, Tracer.Factory> = LinkedHashMap()
        private val listeners: MutableList<TraceListener> = ArrayList()
        private val interceptors: MutableList<ReportInterceptor> = ArrayList()
        private val plugins: MutableList<MetricsPlugin> = ArrayList()
        private var executor: Executor? = null
        private val sceneFilters: MutableList<SceneFilter> = ArrayList()

        /**
         * Keeps the application context rather than the given one; a null application context
         * throws IllegalArgumentException.
         */
        init {
            this.context = context.applicationContext
                ?: throw IllegalArgumentException("Cannot get application context from context : $context")
        }

        /**
         * The lambda fills a temporary list, and each pair then goes through putFactory, so a
         * repeated scene throws. Pairs before the repeated one have already been stored.
         */
        fun addFactories(configureAction: MutableList<Pair<String, Tracer.Factory>>.() -> Unit) = apply {
            val collection = ArrayList<Pair<String, Tracer.Factory>>()
            collection.configureAction()
            collection.forEach {
                putFactory(it.first, it.second)
            }
        }

        /**
         * Unlike factories, plugins have no duplicate check and are appended in order.
         */
        fun addPlugins(configureAction: MutableList<MetricsPlugin>.() -> Unit) = apply {
            val collection = ArrayList<MetricsPlugin>()
            collection.configureAction()
            plugins.addAll(collection)
        }

        fun executor(executor: Executor) = apply {
            this.executor = executor
        }

        fun addSceneFilter(filter: SceneFilter) = apply {
            sceneFilters += filter
        }

        /**
         * Each call appends another default interceptor and default filter to the Builder's own
         * lists. The filter goes last, so filters the caller added are matched before it.
         */
        fun build(): OtisConfig {
            interceptors += DefaultInterceptor()
            sceneFilters += DefaultSceneFilters.defaultFilter()

            // The unmodifiable wrappers are views over the Builder's collections, so the config
            // cannot change them, but later Builder calls would show through.
            return OtisConfig(
                context,
                Collections.unmodifiableMap(tracerFactories),
                Collections.unmodifiableList(listeners),
                Collections.unmodifiableList(interceptors),
                Collections.unmodifiableList(plugins),
                executor ?: Executors.newCachedThreadPool(),
                Collections.unmodifiableList(sceneFilters)
            )
        }

        private fun putFactory(scene: String, factory: Tracer.Factory): Builder {
            // put stores the new factory before the check, so on a duplicate the second factory
            // has already replaced the first when the exception is thrown.
            if (tracerFactories.put(scene, factory) != null) {
                throw IllegalArgumentException("Cannot set two FluencyTracer.Factory with same scene $scene.")
            }
            return this
        }
    }
}
