/*
 * Declares per-stage hooks for monitoring HttpURLConnection traffic, plus an on/off check. Each
 * hook takes an InterceptContext and returns one, so an implementation may hand back the same
 * object changed or a copy. The response slot holds an Int for the response-code and
 * content-length stages and an InputStream for the others.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

import org.json.JSONException
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * 实现 HttpURLConnection 的拦截能力
 */
interface HttpMonitor : MonitorHook {

    //判断当前是否开始监控
    fun isEnabled(): Boolean
    @Throws(JSONException::class)
    fun processRequest(context: InterceptContext<HttpURLConnection, InputStream>): InterceptContext<HttpURLConnection, InputStream>
    @Throws(IOException::class, JSONException::class)
    fun processResponse(context: InterceptContext<HttpURLConnection, InputStream>): InterceptContext<HttpURLConnection, InputStream>
    @Throws(JSONException::class)
    fun processStream(context: InterceptContext<HttpURLConnection, InputStream>): InterceptContext<HttpURLConnection, InputStream>
    fun processError(context: InterceptContext<HttpURLConnection, InputStream>): InterceptContext<HttpURLConnection, InputStream>
    @Throws(JSONException::class)
    fun processResponseCode(context: InterceptContext<HttpURLConnection, Int>): InterceptContext<HttpURLConnection, Int>
    fun processContentLength(context: InterceptContext<HttpURLConnection, Int>): InterceptContext<HttpURLConnection, Int>
    @Throws(JSONException::class)
    fun processHeaders(context: InterceptContext<HttpURLConnection, InputStream>): InterceptContext<HttpURLConnection, InputStream>

    @Throws(JSONException::class)
    fun processBody(context: InterceptContext<HttpURLConnection, InputStream>): InterceptContext<HttpURLConnection, InputStream>

    /**
     * This is the only hook with a default body: it returns the context untouched, so
     * implementations need not override it.
     */
    fun passUrlConnection(
        context: InterceptContext<URL, URLConnection>
    ): InterceptContext<URL, URLConnection> {
        return context
    }
}
