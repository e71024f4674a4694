/*
 * Wraps a platform HttpURLConnection so that the first response-side call runs a pre-connect hook,
 * the response body is captured for a post-connect hook, and a mock response can stand in for the
 * real network. Configuration and request calls pass straight to the delegate. Response-side calls
 * first run preConnect once, then either answer from the mock fields or forward to the delegate.
 * getInputStream drains the real body into memory, hands the bytes to postConnect and serves them
 * back from a cached ByteArrayInputStream. The companion's preConnect and postConnect are shared
 * with the HTTPS wrapper and add hook time into costNanos, which postConnect reports.
 */
package com.bytedance.helios.network.connection

import android.os.Build
import android.os.SystemClock
import com.bytedance.helios.common.utils.HeliosLogger
import com.bytedance.helios.network.NetworkInvoker
import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.api.event.NetworkStackEvent
import com.bytedance.helios.network.stats.CostRecorder
import com.bytedance.helios.statichook.api.HookOptions
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.ProtocolException
import java.net.URL
import java.security.Permission

/**
 * The superclass is built with the delegate's URL, but the overrides below read and write the
 * delegate rather than the inherited state.
 */
class HttpUrlConnectionWrapper(
    private val delegate: HttpURLConnection
) : HttpURLConnection(delegate.getURL()) {
    
    var networkInfo: NetworkStackEvent? = null
    
    /**
     * Filled by preConnect when the hook returns a HookResult, and passed back into postConnect
     * from getInputStream; stays null if preInvoke's result is not a HookResult.
     */
    var hookResult: HookResult? = null
    
    /**
     * Nanoseconds spent inside preConnect and postConnect for this connection, summed; postConnect
     * reports the running total.
     */
    var costNanos: Long = 0
    
    val metrics = ConnectionMetrics(delegate)
    /**
     * -1 is the sentinel for no mock; any other value makes the response-side methods answer
     * locally instead of through the delegate.
     */
    private var mockResponseCode = -1
    private var mockResponseMessage: String? = null
    /**
     * Set by whichever response-side method runs first, so later calls skip preConnect.
     */
    private var connectInvoked = false
    
    @Volatile
    private var cachedStream: java.io.InputStream? = null
    
    /**
     * 设置 mock 响应。当设置后，所有与响应相关的 API 将返回此处设置的值。
     */
    fun setMockResponse(code: Int, msg: String?) {
        // Passing -1 as the code leaves mocking off, since every check compares against -1; the
        // message feeds getResponseMessage and the mock error and input streams.
        mockResponseCode = code
        mockResponseMessage = msg
    }

    override fun getHeaderFieldKey(pos: Int): String? {
        return delegate.getHeaderFieldKey(pos)
    }

    override fun setFixedLengthStreamingMode(contentLength: Int) {
        delegate.setFixedLengthStreamingMode(contentLength)
    }

    override fun setFixedLengthStreamingMode(contentLength: Long) {
        // Below KitKat the delegate is not called, so the long overload has no effect there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        delegate.setFixedLengthStreamingMode(contentLength)
    }

    override fun setChunkedStreamingMode(chunkLength: Int) {
        delegate.setChunkedStreamingMode(chunkLength)
    }

    override fun getHeaderField(position: Int): String? {
        return delegate.getHeaderField(position)
    }

    override fun setInstanceFollowRedirects(followRedirects: Boolean) {
        delegate.setInstanceFollowRedirects(followRedirects)
    }

    override fun getInstanceFollowRedirects(): Boolean {
        return delegate.getInstanceFollowRedirects()
    }

    @Throws(ProtocolException::class)
    override fun setRequestMethod(method: String) {
        delegate.requestMethod = method
    }

    override fun getRequestMethod(): String {
        return delegate.requestMethod
    }

    @Throws(IOException::class)
    override fun getResponseCode(): Int {
        // The shared pre-connect hook runs before the mock check, so the hook also sees requests
        // that end up mocked.
        if (!connectInvoked) {
            connectInvoked = true
            preConnect(this)
        }
        // 如果设置了 mock 响应，直接返回 mock 的响应码，避免后续的网络调用
        if (mockResponseCode != -1) {
            return mockResponseCode
        }
        // 执行真实连接并获取响应码
        return delegate.getResponseCode()
    }

    @Throws(IOException::class)
    override fun getResponseMessage(): String? {
        if (!connectInvoked) {
            connectInvoked = true
            preConnect(this)
        }
        // 如果设置了 mock 响应，直接返回 mock 的响应消息，避免后续的网络调用
        if (mockResponseCode != -1) {
            return mockResponseMessage
        }
        // 执行真实连接并获取响应消息
        return delegate.getResponseMessage()
    }

    override fun getPermission(): Permission {
        return delegate.permission
    }

    override fun getErrorStream(): InputStream? {
        if (!connectInvoked) {
            connectInvoked = true
            preConnect(this)
        }
        // 如果设置了 mock 响应，返回 mock 的错误流
        if (mockResponseCode != -1) {
            // A null mock message yields an empty stream; the text is encoded with Kotlin's
            // default UTF-8.
            return ByteArrayInputStream((mockResponseMessage ?: "").toByteArray())
        }
        // 执行真实连接并获取错误流
        return delegate.errorStream
    }

    override fun disconnect() {
        delegate.disconnect()
    }

    override fun usingProxy(): Boolean {
        return delegate.usingProxy()
    }

    override fun setConnectTimeout(timeoutMillis: Int) {
        delegate.connectTimeout = timeoutMillis
    }

    override fun getConnectTimeout(): Int {
        return delegate.connectTimeout
    }

    override fun setReadTimeout(timeoutMillis: Int) {
        delegate.readTimeout = timeoutMillis
    }

    override fun getReadTimeout(): Int {
        return delegate.readTimeout
    }

    override fun getURL(): URL {
        return delegate.getURL()
    }

    override fun getHeaderField(key: String?): String? {
        if (!connectInvoked) {
            connectInvoked = true
            preConnect(this)
        }
        // 如果设置了 mock 响应，返回空字符串
        if (mockResponseCode != -1) {
            return ""
        }
        // 执行真实连接并获取 header 字段
        return delegate.getHeaderField(key)
    }

    override fun getHeaderFields(): Map<String, List<String>>? {
        if (!connectInvoked) {
            connectInvoked = true
            preConnect(this)
        }
        // 如果设置了 mock 响应，返回空 map
        if (mockResponseCode != -1) {
            return HashMap()
        }
        // 执行真实连接并获取 header 字段
        return delegate.headerFields
    }

    /**
     * Unlike getHeaderField, this method and getHeaderFieldLong do not run preConnect; with a mock
     * set they return the caller's default.
     */
    override fun getHeaderFieldInt(key: String?, defaultValue: Int): Int {
        // 如果设置了 mock 响应，返回默认值
        if (mockResponseCode != -1) {
            return defaultValue
        }
        // 执行真实连接并获取 header 字段
        
        return delegate.getHeaderFieldInt(key, defaultValue)
    }

    override fun getHeaderFieldLong(name: String?, defaultValue: Long): Long {
        // 如果设置了 mock 响应，返回默认值
        if (mockResponseCode != -1) {
            return defaultValue
        }
        // 执行真实连接并获取 header 字段
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            
            return delegate.getHeaderFieldLong(name, defaultValue)
        }
        // Reached only below Android N, where the delegate is not consulted: a call with default
        // -1L returns -1 even if the header is present.
        return defaultValue
    }

    @Throws(IOException::class)
    override fun getInputStream(): InputStream? {
        if (!connectInvoked) {
            connectInvoked = true
            preConnect(this)
        }
        // Mocked bodies are rebuilt on each call and never reach postConnect.
        if (mockResponseCode != -1) {
            return ByteArrayInputStream((mockResponseMessage ?: "").toByteArray())
        }
        // Double-checked locking: the body is drained and postConnect runs only in the thread that
        // still finds cachedStream null under the lock.
        if (cachedStream == null) {
            synchronized(this) {
                if (cachedStream == null) {
                    // When the delegate yields no stream, postConnect still fires with a null
                    // body. Nothing is cached, so a later call asks the delegate and fires
                    // postConnect again.
                    val originalStream = delegate.inputStream ?: run {
                        postConnect(this, null, hookResult)
                        return null
                    }
                    val outputStream = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    try {
                        // Copies in chunks of up to 1024 bytes until read returns -1; a 2500-byte
                        // body could arrive as 1024, 1024 and 452 bytes before the end.
                        while (originalStream.read(buffer).also { bytesRead = it } >= 0) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    } finally {
                        // The finally closes the real stream even when a read throws; the
                        // exception then escapes, postConnect is skipped and cachedStream stays
                        // null.
                        originalStream.close()
                    }
                    outputStream.flush()
                    val rawBytes = outputStream.toByteArray()
                    // postConnect gets the full body, together with the hookResult stored by
                    // preConnect, before the caller can read any of it.
                    postConnect(this, rawBytes, hookResult)
                    cachedStream = ByteArrayInputStream(rawBytes)
                }
            }
        }
        // Later calls return this same stream object, so bytes already consumed by an earlier
        // reader are not replayed.
        return cachedStream
    }

    @Throws(IOException::class)
    override fun getOutputStream(): OutputStream {
        if (!connectInvoked) {
            connectInvoked = true
            preConnect(this)
        }
        // 如果设置了 mock 响应，返回一个空的输出流
        if (mockResponseCode != -1) {
            // The returned sink is detached from the delegate, so bytes written into it are not
            // sent.
            return ByteArrayOutputStream()
        }
        // 执行真实连接并获取输出流
        return delegate.outputStream
    }

    override fun toString(): String {
        return delegate.toString()
    }

    override fun setDoInput(value: Boolean) {
        delegate.setDoInput(value)
    }

    override fun getDoInput(): Boolean {
        return delegate.getDoInput()
    }

    override fun setDoOutput(value: Boolean) {
        delegate.setDoOutput(value)
    }

    override fun getDoOutput(): Boolean {
        return delegate.getDoOutput()
    }

    override fun setAllowUserInteraction(value: Boolean) {
        delegate.setAllowUserInteraction(value)
    }

    override fun getAllowUserInteraction(): Boolean {
        return delegate.getAllowUserInteraction()
    }

    override fun setUseCaches(enabled: Boolean) {
        delegate.setUseCaches(enabled)
    }

    override fun getUseCaches(): Boolean {
        return delegate.getUseCaches()
    }

    override fun setIfModifiedSince(reqDate: Long) {
        delegate.setIfModifiedSince(reqDate)
    }

    override fun getIfModifiedSince(): Long {
        return delegate.getIfModifiedSince()
    }

    override fun getDefaultUseCaches(): Boolean {
        return delegate.defaultUseCaches
    }

    override fun setDefaultUseCaches(defaultUseCaches: Boolean) {
        delegate.defaultUseCaches = defaultUseCaches
    }

    override fun setRequestProperty(field: String?, newValue: String?) {
        delegate.setRequestProperty(field, newValue)
    }

    override fun addRequestProperty(field: String?, newValue: String?) {
        delegate.addRequestProperty(field, newValue)
    }

    override fun getRequestProperty(field: String?): String? {
        return delegate.getRequestProperty(field)
    }

    override fun getRequestProperties(): Map<String, List<String>> {
        return delegate.requestProperties
    }

    @Throws(IOException::class)
    override fun connect() {
        if (!connectInvoked) {
            connectInvoked = true
            preConnect(this)
        }
        // 如果设置了 mock 响应，不执行实际的连接
        if (mockResponseCode != -1) {
            return
        }
        delegate.connect()
    }

    companion object {
        /**
         * Times the preInvoke call, stores its HookResult on whichever wrapper type was passed,
         * and logs the request headers. If the result is not a HookResult the method returns
         * early, so neither hookResult nor costNanos changes and nothing is logged.
         */
        fun preConnect(httpURLConnection: HttpURLConnection) {
            val startWallNS = SystemClock.elapsedRealtimeNanos()
            val hookResult = NetworkInvoker.getInstance()
                .preInvoke(
                    400001,
                    "java.net.HttpURLConnection",
                    "onConnect",
                    httpURLConnection,
                    null,
                    "void",
                    HookOptions(false)
                )
                .result as? HookResult ?: return
            // A plain HttpURLConnection matches neither branch; for it only the log below runs.
            when (httpURLConnection) {
                is HttpUrlConnectionWrapper -> {
                    httpURLConnection.hookResult = hookResult
                    // The elapsed time is added rather than assigned, so pre- and post-connect
                    // costs sum in one field.
                    httpURLConnection.costNanos = httpURLConnection.costNanos + (SystemClock.elapsedRealtimeNanos() - startWallNS)
                }
                
                is HttpsUrlConnectionWrapper -> {
                    httpURLConnection.hookResult = hookResult
                    httpURLConnection.costNanos = httpURLConnection.costNanos + (SystemClock.elapsedRealtimeNanos() - startWallNS)
                }
            }
            // 打印请求头信息
            HeliosLogger.d("HttpURLConnectionWrapper", {
                "UrlConnection requestProperties ${httpURLConnection.requestProperties}"
            }, 2)
        }
        
        /**
         * Forwards the captured body and the HookResult to postInvoke under the same id, class and
         * method name as preConnect. It then adds its own time to costNanos and reports the total.
         */
        fun postConnect(httpURLConnection: HttpURLConnection, result: ByteArray?, hookResult: HookResult?) {
            val startWallNS = SystemClock.elapsedRealtimeNanos()
            NetworkInvoker.getInstance()
                .postInvoke(
                    400001,
                    "java.net.HttpURLConnection",
                    "onConnect",
                    httpURLConnection,
                    arrayOf(result, hookResult),
                    null,
                    HookOptions(false),
                    true
                )
            // Stays 0 for a connection that is neither wrapper, so 0 is recorded and logged for
            // it.
            var connectionCostNanos: Long = 0
            when (httpURLConnection) {
                is HttpUrlConnectionWrapper -> {
                    httpURLConnection.costNanos = httpURLConnection.costNanos + (SystemClock.elapsedRealtimeNanos() - startWallNS)
                    connectionCostNanos = httpURLConnection.costNanos
                }
                
                is HttpsUrlConnectionWrapper -> {
                    httpURLConnection.costNanos = httpURLConnection.costNanos + (SystemClock.elapsedRealtimeNanos() - startWallNS)
                    connectionCostNanos = httpURLConnection.costNanos
                }
            }
            // The total is recorded in microseconds and passed to statisticsApiCost in
            // milliseconds, both by integer division: 3,500,000 ns gives 3500 microseconds and 3
            // ms.
            CostRecorder.record("UrlConnection_onConnect", connectionCostNanos / 1000L)
            NetworkInvoker.getInstance().statisticsApiCost(400001, connectionCostNanos / 1000000)
            // The message is supplied as a lambda; a null costTimeline is appended as the text
            // null.
            HeliosLogger.d("Helios:Network-Cost", {
                StringBuilder("")
                    .append(" \n")
                    .append("========================================================")
                    .append("(CostTimeline)\n")
                    .append("UrlConnection_onConnect")
                    .append("(cost = ")
                    .append(connectionCostNanos / 1000000)
                    .append(" millisecond)\n")
                    .append(hookResult?.costTimeline)
                    .append("\n")
                    .append("========================================================")
                    .toString()
            }, 2)
        }
    }
}
