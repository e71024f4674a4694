/*
 * Rewrites each outgoing request through one builder. Requests to blocked paths get
 * channel=inhouse. When DebugSettings names a network lane other than production, lane headers are
 * appended. Both steps edit the same builder, so the forwarded request carries both changes.
 */
package com.ss.android.ugc.aweme.net.debug

import android.net.Uri
import android.text.TextUtils
import com.bytedance.retrofit2.b.b_2
import com.bytedance.retrofit2.b.c_2
import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.z
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings

class NetworkLaneMockInterceptor : a_2 {
    // Requests to these paths are sent with channel=inhouse
    private val blockedPaths: Array<String> by lazy {
        arrayOf("/aweme/v1/user/block/")
    }

    override fun intercept(chain: a_2.a_3): z<*>? {
        val request = chain.a()
        val builder = request.m()
        applyInhouseChannel(request, builder)
        addLaneHeaders(request, builder)
        return chain.a(builder.a())
    }

    private fun applyInhouseChannel(request: c_2, builder: c_2.a_2) {
        val url = request.b()
        if (blockedPaths.none { url.contains(it) }) {
            return
        }
        // An existing channel value is replaced up to the next ampersand, so ?channel=gp&x=1
        // becomes ?channel=inhouse&x=1. A URL without a channel parameter gets one appended.
        val newUrl = if (url.contains("channel=")) {
            url.replace("channel=[^&]*".toRegex(), "channel=inhouse")
        } else {
            val uriBuilder = Uri.parse(url).buildUpon()
            uriBuilder.appendQueryParameter("channel", "inhouse")
            uriBuilder.build().toString()
        }
        builder.a(newUrl)
    }

    private fun addLaneHeaders(request: c_2, builder: c_2.a_2) {
        val env = DebugSettings.getNetworkLanePpe()
        if (env == null || TextUtils.equals(env, "production")) {
            return
        }
        // The original headers are copied and then extended, so none of them is dropped.
        val headers = ArrayList(request.c())
        headers.add(b_2("x-use-ppe", "1"))
        headers.add(b_2("x-tt-env", env))
        builder.a(headers)
    }
}
