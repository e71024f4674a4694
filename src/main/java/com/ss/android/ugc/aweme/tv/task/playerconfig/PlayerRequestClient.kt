/*
 * Sends the player's HTTP requests through a lazily built OkHttpClient shared by all instances.
 * Each JSON reply or failure is handed to the caller's callback. request and requestWithHeaders
 * both go through requestWithBody as GET. Each enqueued call stays in a list until it answers or
 * fails, so cancel() can stop the ones still running.
 */
package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.bytedance.ttnet.HostMapping
import com.ss.android.ugc.aweme.player.sdk.api.RequestClient
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The player's network client (play-info and preload requests): JSON requests over the shared
 * OkHttp stack, placeholder hosts mapped to the backend (HostMapping). Answers come back on an
 * OkHttp thread; [cancel] drops the requests still running.
 */
class PlayerRequestClient : RequestClient {
    /**
     * Copy-on-write because calls are added on the caller's thread and removed on OkHttp callback
     * threads, while cancel() may be iterating.
     */
    private val calls = CopyOnWriteArrayList<Call>()

    override fun cancel() {
        // Cancelled calls still reach onFailure, which removes them and reports ERROR_NETWORK to
        // their callbacks.
        calls.forEach { it.cancel() }
        calls.clear()
    }

    override fun request(url: String?, callback: RequestClient.ResponseCallback?) {
        requestWithHeaders(url, null, callback)
    }

    override fun requestWithHeaders(
        url: String?,
        headers: Map<String, String>?,
        callback: RequestClient.ResponseCallback?
    ) {
        requestWithBody(url, headers, null, METHOD_GET, callback)
    }

    /** [method] 0 is GET, anything else POST with [body] as JSON. */
    override fun requestWithBody(
        url: String?,
        headers: Map<String, String>?,
        body: JSONObject?,
        method: Int,
        callback: RequestClient.ResponseCallback?
    ) {
        val builder = try {
            // A null url becomes "", which Builder.url rejects, so it takes the bad-url path.
            Request.Builder().url(url ?: "")
        } catch (e: IllegalArgumentException) {
            // Only this outcome calls back on the caller's thread; all the others arrive on an
            // OkHttp thread.
            callback?.onResult(null, RequestClient.RequestException(ERROR_BAD_URL, "bad url: $url", e))
            return
        }
        headers?.forEach { (name, value) -> builder.header(name, value) }
        if (method != METHOD_GET) {
            // Any method other than 0 posts; a null body is sent as "{}".
            builder.post(RequestBody.create(JSON, (body ?: JSONObject()).toString()))
        }
        val call = client.newCall(builder.build())
        // Added before enqueue so that a fast answer cannot run calls -= call before the call is
        // in the list.
        calls += call
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                calls -= call
                callback?.onResult(null, RequestClient.RequestException(ERROR_NETWORK, e.message, e))
            }

            override fun onResponse(call: Call, response: Response) {
                calls -= call
                // use closes the response on every return path, including the early ones.
                response.use {
                    val text = it.body()?.string().orEmpty()
                    if (!it.isSuccessful) {
                        // The HTTP status becomes the error code (for example 404), which keeps it
                        // apart from the negative client codes.
                        callback?.onResult(null, RequestClient.RequestException(it.code(), "HTTP ${it.code()}", null))
                        return
                    }
                    val json = try {
                        // The reply must be a JSON object; an array or an empty body fails with
                        // ERROR_PARSE.
                        JSONObject(text)
                    } catch (e: Exception) {
                        callback?.onResult(null, RequestClient.RequestException(ERROR_PARSE, "not JSON", e))
                        return
                    }
                    callback?.onResult(json, null)
                }
            }
        })
    }

    companion object {
        const val METHOD_GET = 0
        const val ERROR_BAD_URL = -1
        const val ERROR_NETWORK = -2
        const val ERROR_PARSE = -3
        private val JSON = MediaType.parse("application/json; charset=utf-8")

        /**
         * Built on first use and shared by every instance: 10 s connect and 15 s read timeouts,
         * and HostMapping applied to each request.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(HostMapping())
                .build()
        }
    }
}
