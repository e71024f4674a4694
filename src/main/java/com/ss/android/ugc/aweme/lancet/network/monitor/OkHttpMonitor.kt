/*
 * Hooks that take and return an InterceptContext of okhttp3 Request and Response; only
 * onOkResponse also declares IOException to Java callers.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import java.io.IOException

interface OkHttpMonitor : MonitorHook {
    @Throws(JSONException::class)
    fun onOkRequest(context: InterceptContext<Request, Response>): InterceptContext<Request, Response>
    @Throws(IOException::class, JSONException::class)
    fun onOkResponse(context: InterceptContext<Request, Response>): InterceptContext<Request, Response>
}
