package com.ss.android.ugc.aweme.lancet.network.monitor

import okhttp3.ac
import okhttp3.ae
import org.json.JSONException
import java.io.IOException

interface OkHttpMonitor : MonitorHook {
    @Throws(JSONException::class)
    fun onOkRequest(context: InterceptContext<ac, ae>): InterceptContext<ac, ae>
    /**
     * Unlike onOkRequest, this hook also declares IOException to Java callers.
     */
    @Throws(IOException::class, JSONException::class)
    fun onOkResponse(context: InterceptContext<ac, ae>): InterceptContext<ac, ae>
}
