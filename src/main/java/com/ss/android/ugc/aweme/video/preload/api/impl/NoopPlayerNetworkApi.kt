/*
 * Request client whose request, header and body calls return without invoking the callback, so a
 * caller waiting on a response is never notified. getHeaders returns a new empty map, and cancel
 * does nothing.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import com.ss.android.ugc.aweme.player.sdk.api.RequestClient
import org.json.JSONObject

internal object NoopPlayerNetworkApi : RequestClient {
    override fun request(url: String, callback: RequestClient.ResponseCallback?) {
    }

    override fun requestWithHeaders(
        url: String,
        headers: MutableMap<String, String>?,
        callback: RequestClient.ResponseCallback?
    ) {
    }

    override fun requestWithBody(
        url: String,
        headers: Map<String, String>?,
        body: JSONObject?,
        responseType: Int,
        callback: RequestClient.ResponseCallback
    ) {
    }

    override fun getHeaders(url: String): Map<String, String> = LinkedHashMap()

    override fun cancel() {
    }
}
