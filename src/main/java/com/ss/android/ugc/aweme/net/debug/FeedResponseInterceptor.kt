/*
 * Watches TV feed responses until PriorityRegionTracker reports the priority region handled. A
 * FeedItemList body is passed to the tracker, and the response is returned unchanged.
 */
package com.ss.android.ugc.aweme.net.debug

import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.z
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.feed.fragment.PriorityRegionTracker

class FeedResponseInterceptor : a_2 {
    override fun intercept(chain: a_2.a_3): z<*>? {
        val request = chain.a()
        if (request.o()?.contains("/aweme/v1/tv/feed/") == true
            && !PriorityRegionTracker.isPriorityRegionHandled
        ) {
            val response = chain.a(request)
            // A null response gives a null body, which fails the type check and skips the tracker.
            val body = response?.f()
            if (body is FeedItemList) {
                PriorityRegionTracker.handlePriorityRegion(body)
            }
            return response
        }
        return chain.a(chain.a())
    }
}
