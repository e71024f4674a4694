/*
 * Carrier passed through monitor hooks; exception is a val, so a hook that sets it must return
 * copy(exception = ...).
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

import android.webkit.WebView
import org.json.JSONObject

data class InterceptContext<Q, R>(
    var request: Q? = null,
    var response: R? = null,

    val webView: WebView? = null,

    val extra: JSONObject? = null,

    val exception: RuntimeException? = null,
    var action: InterceptAction = InterceptAction.CONTINUE
)
