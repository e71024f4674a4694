/*
 * Request and response hooks; TTNetMonitorInterceptor calls onRetrofitRequest before proceeding
 * and onRetrofitResponse on the same context afterwards.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.z
import org.json.JSONException

interface RetrofitMonitor : MonitorHook {
    @Throws(JSONException::class)
    fun onRetrofitRequest(context: InterceptContext<c_2, z<*>>): InterceptContext<c_2, z<*>>
    @Throws(JSONException::class)
    fun onRetrofitResponse(context: InterceptContext<c_2, z<*>>): InterceptContext<c_2, z<*>>
}
