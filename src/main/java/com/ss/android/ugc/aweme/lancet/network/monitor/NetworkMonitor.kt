package com.ss.android.ugc.aweme.lancet.network.monitor

import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.z
import okhttp3.Request
import okhttp3.Response
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The network monitor: hands every request and response of the monitored stacks to the registered
 * hooks, in the order they were added, while the switches of [config] allow it (the master switch
 * and the stack's own). Each hook gets the context the previous one returned; a hook that sets
 * INTERCEPT or EXCEPTION ends the round. With every switch off (the default) contexts pass through
 * unchanged.
 */
class NetworkMonitor private constructor() : RetrofitMonitor {

    private val hooks = CopyOnWriteArrayList<MonitorHook>()

    @Volatile
    var config: NetworkMonitorConfig = NetworkMonitorConfig()

    fun addHook(hook: MonitorHook) {
        hooks.addIfAbsent(hook)
    }

    fun removeHook(hook: MonitorHook) {
        hooks.remove(hook)
    }

    private fun ttNetOn() = config.networkMonitorEnabled && config.ttNetMonitorEnabled

    private fun okHttpOn() = config.networkMonitorEnabled && config.okHttpMonitorEnabled

    private fun <Q, R> run(
        enabled: Boolean,
        context: InterceptContext<Q, R>,
        step: (MonitorHook, InterceptContext<Q, R>) -> InterceptContext<Q, R>?
    ): InterceptContext<Q, R> {
        if (!enabled) return context
        var current = context
        for (hook in hooks) {
            current = step(hook, current) ?: current
            if (current.action == InterceptAction.INTERCEPT || current.action == InterceptAction.EXCEPTION) break
        }
        return current
    }

    override fun onRetrofitRequest(context: InterceptContext<c_2, z<*>>): InterceptContext<c_2, z<*>> =
        run(ttNetOn(), context) { hook, c -> (hook as? RetrofitMonitor)?.onRetrofitRequest(c) }

    override fun onRetrofitResponse(context: InterceptContext<c_2, z<*>>): InterceptContext<c_2, z<*>> =
        run(ttNetOn(), context) { hook, c -> (hook as? RetrofitMonitor)?.onRetrofitResponse(c) }

    fun onRequest(context: InterceptContext<Request, Response>): InterceptContext<Request, Response> =
        run(okHttpOn(), context) { hook, c -> (hook as? OkHttpMonitor)?.onOkRequest(c) }

    fun onResponse(context: InterceptContext<Request, Response>): InterceptContext<Request, Response> =
        run(okHttpOn(), context) { hook, c -> (hook as? OkHttpMonitor)?.onOkResponse(c) }

    companion object {
        @JvmField
        val instance = NetworkMonitor()

        /** The OkHttp side. */
        val monitor: NetworkMonitor
            get() = instance

        /** The API (Retrofit) side. */
        val retrofitMonitor: RetrofitMonitor
            get() = instance
    }
}
