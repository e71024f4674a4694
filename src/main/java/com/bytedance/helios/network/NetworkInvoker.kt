package com.bytedance.helios.network

import com.bytedance.helios.api.consumer.ApiEventInfo
import com.bytedance.helios.api.consumer.ApiInfo
import com.bytedance.helios.common.utils.CostTimeline
import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.connection.UrlConnectionService
import com.bytedance.helios.network.manager.ShutdownManager
import com.bytedance.helios.network.stats.CostRecorder
import com.bytedance.helios.statichook.api.HookOptions
import java.net.HttpURLConnection
import com.bytedance.helios.statichook.api.HookResult as StaticHookResult

/**
 * Where the network hooks hand their calls. preInvoke turns a hooked request into a HookResult
 * (URL, method, request headers) and runs the network rules (ShutdownManager) on it; a fused
 * HttpURLConnection is answered by the drop code and message instead of being sent, and header
 * rewrites are put on the connection before it connects.
 */
class NetworkInvoker private constructor() {

    fun preInvoke(
        id: Int,
        className: String,
        methodName: String,
        thisOrClass: Any?,
        args: Array<Any?>?,
        returnType: String,
        options: HookOptions
    ): StaticHookResult {
        val connection = thisOrClass as? HttpURLConnection ?: return StaticHookResult(false, null)
        val headers = linkedMapOf<String, List<String>>()
        runCatching {
            connection.requestProperties.forEach { (key, values) ->
                if (key != null && values.isNotEmpty()) headers[key] = values.toList()
            }
        }
        val result = HookResult(
            ApiEventInfo(api = ApiInfo(id, "$className.$methodName"), stage = "before"),
            connection.url.toString(), connection.requestMethod, null, LinkedHashMap(headers), UrlConnectionService
        )
        result.connection = connection
        ShutdownManager.applyShutdown(result, result.costTimeline)
        if (result.apiInfo.handleResult.modified) {
            result.headers.forEach { (key, value) ->
                if (headers[key] != value) runCatching { connection.setRequestProperty(key, value.joinToString(",")) }
            }
        }
        return StaticHookResult(result.apiInfo.handleResult.fused, result)
    }

    fun postInvoke(
        id: Int,
        className: String,
        methodName: String,
        thisOrClass: Any?,
        args: Array<Any?>?,
        returnValue: Any?,
        options: HookOptions,
        isReflect: Boolean
    ) {
        (args?.getOrNull(1) as? HookResult)?.apiInfo?.stage = "after"
    }

    fun statisticsApiCost(id: Int, costMillis: Long) {
        CostRecorder.record("api_$id", costMillis * 1000L)
    }

    companion object {
        private val INSTANCE = NetworkInvoker()

        @JvmStatic
        fun getInstance(): NetworkInvoker = INSTANCE
    }
}
