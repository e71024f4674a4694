/*
 * Wraps a platform HttpsURLConnection with the same hook, mock and body-capture behaviour as the
 * plain HTTP wrapper. It reuses that class's companion preConnect and postConnect, whose
 * HttpsUrlConnectionWrapper branch stores hookResult and costNanos here. TLS accessors such as the
 * cipher suite, certificates, principals, hostname verifier and socket factory pass straight to
 * the delegate. Response-side calls run preConnect once, then answer from the mock fields when
 * mockResponseCode is not -1, and otherwise from the delegate. getInputStream reads the full body
 * into memory, hands it to postConnect and returns a cached copy.
 */
package com.bytedance.helios.network.connection

import android.os.Build
import com.bytedance.helios.network.api.event.HookResult
import com.bytedance.helios.network.api.event.NetworkStackEvent
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.ProtocolException
import java.net.URL
import java.security.Permission
import java.security.Principal
import java.security.cert.Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocketFactory

/**
 * Subclassing HttpsURLConnection keeps the wrapper usable where callers cast to the HTTPS type;
 * the overrides use the delegate, not the state inherited from the URL passed up.
 */
class HttpsUrlConnectionWrapper(
    private val delegate: HttpsURLConnection
) : HttpsURLConnection(delegate.getURL()) {
    
    var networkInfo: NetworkStackEvent? = null
    
    /**
     * Written by HttpUrlConnectionWrapper.preConnect and handed to postConnect from
     * getInputStream; null when preInvoke produced no HookResult.
     */
    var hookResult: HookResult? = null
    
    /**
     * Sum of the nanoseconds spent in the two companion hooks for this connection; postConnect
     * reports it after adding its own share.
     */
    var costNanos: Long = 0
    
    val metrics = ConnectionMetrics(delegate)
    /**
     * Mocking is on for any code other than -1.
     */
    private var mockResponseCode = -1
    private var mockResponseMessage: String? = null
    /**
     * Set by the first response-side call so that later calls skip preConnect.
     */
    private var connectInvoked = false
    
    /**
     * Volatile so the unlocked check in getInputStream sees a stream published under the lock.
     */
    @Volatile
    private var cachedStream: java.io.InputStream? = null
    
    /**
     * 设置 mock 响应。当设置后，所有与响应相关的 API 将返回此处设置的值。
     */
    fun setMockResponse(code: Int, msg: String?) {
        // A mock set after preConnect has already run still affects every response-side call made
        // afterwards.
        mockResponseCode = code
        mockResponseMessage = msg
    }

    /**
     * The TLS getters ignore the mock fields and go to the delegate, which may throw
     * SSLPeerUnverifiedException.
     */
    @Throws(SSLPeerUnverifiedException::class)
    override fun getPeerPrincipal(): Principal {
        return delegate.peerPrincipal
    }

    override fun getLocalPrincipal(): Principal? {
        return delegate.localPrincipal
    }

    override fun setHostnameVerifier(v: HostnameVerifier?) {
        delegate.setHostnameVerifier(v)
    }

    override fun getHostnameVerifier(): HostnameVerifier {
        return delegate.getHostnameVerifier()
    }

    override fun setSSLSocketFactory(sf: SSLSocketFactory?) {
        delegate.sslSocketFactory = sf
    }

    override fun getSSLSocketFactory(): SSLSocketFactory {
        return delegate.sslSocketFactory
    }

    override fun getCipherSuite(): String {
        return delegate.cipherSuite
    }

    override fun getLocalCertificates(): Array<Certificate>? {
        return delegate.localCertificates
    }

    @Throws(SSLPeerUnverifiedException::class)
    override fun getServerCertificates(): Array<Certificate> {
        return delegate.serverCertificates
    }

    override fun getHeaderFieldKey(pos: Int): String? {
        return delegate.getHeaderFieldKey(pos)
    }

    override fun setFixedLengthStreamingMode(contentLength: Int) {
        delegate.setFixedLengthStreamingMode(contentLength)
    }

    override fun setFixedLengthStreamingMode(contentLength: Long) {
        // Ignored below KitKat: the delegate is not called.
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
        if (!connectInvoked) {
            connectInvoked = true
            // The shared hook runs before the mock check, so mocked requests are still seen by
            // preInvoke.
            HttpUrlConnectionWrapper.preConnect(this)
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
            HttpUrlConnectionWrapper.preConnect(this)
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
            HttpUrlConnectionWrapper.preConnect(this)
        }
        // 如果设置了 mock 响应，返回 mock 的错误流
        if (mockResponseCode != -1) {
            // A mocked error stream carries the mock message text, or no bytes when the message is
            // null.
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
            HttpUrlConnectionWrapper.preConnect(this)
        }
        // 如果设置了 mock 响应，返回空字符串
        if (mockResponseCode != -1) {
            // Mocked header lookups return an empty string rather than null, so a null check on
            // the result does not detect a missing header.
            return ""
        }
        // 执行真实连接并获取 header 字段
        return delegate.getHeaderField(key)
    }

    override fun getHeaderFields(): Map<String, List<String>>? {
        if (!connectInvoked) {
            connectInvoked = true
            HttpUrlConnectionWrapper.preConnect(this)
        }
        // 如果设置了 mock 响应，返回空 map
        if (mockResponseCode != -1) {
            return HashMap()
        }
        // 执行真实连接并获取 header 字段
        return delegate.headerFields
    }

    /**
     * Neither numeric header getter runs preConnect; under a mock they give back the caller's
     * default.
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
        // Reached only below Android N: the default is returned without asking the delegate.
        return defaultValue
    }

    @Throws(IOException::class)
    override fun getInputStream(): InputStream? {
        if (!connectInvoked) {
            connectInvoked = true
            HttpUrlConnectionWrapper.preConnect(this)
        }
        // Mock bodies skip both the capture and postConnect.
        if (mockResponseCode != -1) {
            return ByteArrayInputStream((mockResponseMessage ?: "").toByteArray())
        }
        // Only the thread that still sees null inside the lock drains the body and calls
        // postConnect.
        if (cachedStream == null) {
            synchronized(this) {
                if (cachedStream == null) {
                    // A null delegate stream reports a null body to postConnect and returns null
                    // without caching anything, so the next call repeats both steps.
                    val originalStream = delegate.inputStream ?: run {
                        HttpUrlConnectionWrapper.postConnect(this, null, hookResult)
                        return null
                    }
                    val outputStream = ByteArrayOutputStream()
                    val buffer = ByteArray(1024)
                    var bytesRead: Int
                    try {
                        // Reads until -1; a 3000-byte body may come as 1024, 1024 and 952 bytes.
                        while (originalStream.read(buffer).also { bytesRead = it } >= 0) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    } finally {
                        // Closed even if reading fails; a thrown IOException skips postConnect and
                        // leaves nothing cached.
                        originalStream.close()
                    }
                    outputStream.flush()
                    val rawBytes = outputStream.toByteArray()
                    // The hook sees the whole body before the caller reads a byte.
                    HttpUrlConnectionWrapper.postConnect(this, rawBytes, hookResult)
                    cachedStream = ByteArrayInputStream(rawBytes)
                }
            }
        }
        // Later calls share this same stream instance, so its read position carries over between
        // them.
        return cachedStream
    }

    @Throws(IOException::class)
    override fun getOutputStream(): OutputStream {
        if (!connectInvoked) {
            connectInvoked = true
            HttpUrlConnectionWrapper.preConnect(this)
        }
        // 如果设置了 mock 响应，返回一个空的输出流
        if (mockResponseCode != -1) {
            // Writes go into a local buffer and are never sent.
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
            HttpUrlConnectionWrapper.preConnect(this)
        }
        // Mocked connections skip the real connect, although preConnect above has already run.
        if (mockResponseCode != -1) {
            return
        }
        delegate.connect()
    }
}
