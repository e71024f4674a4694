/*
 * Hook for WebView resource loads: the request is a String, the response a WebResourceResponse.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

import android.webkit.WebResourceResponse

interface WebViewMonitor : MonitorHook {

    fun onWebResourceRequest(
        context: InterceptContext<String, WebResourceResponse>
    ): InterceptContext<String, WebResourceResponse>
}
