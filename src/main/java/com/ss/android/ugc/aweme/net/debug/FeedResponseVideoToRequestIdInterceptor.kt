/*
 * Indexes the bodies of responses whose o() path contains either feed prefix, and returns every
 * response unchanged. A FeedItemList with no requestId gets one copied from its logPb impression
 * id before going to AwemeIndexCache. A SearchFeedResponse goes to the search results cache.
 */
package com.ss.android.ugc.aweme.net.debug

import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.z
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.feed.utils.cache.AwemeIndexCache
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchFeedResponse

class FeedResponseVideoToRequestIdInterceptor : a_2 {
    override fun intercept(chain: a_2.a_3): z<*>? {
        val request = chain.a()
        if (request.o()?.contains("/aweme/v1/") == true ||
            request.o()?.contains("/tiktok/tv/category/feed/v1/") == true
        ) {
            val response = chain.a(request)
            // Any exception thrown while indexing is swallowed, so a malformed body never stops
            // the response from reaching the caller.
            try {
                when (val body = response?.f()) {
                    is FeedItemList -> {
                        if (body.requestId == null) {
                            body.requestId = body.logPb.imprId
                        }
                        AwemeIndexCache.cacheFeedItems(body)
                    }

                    is SearchFeedResponse -> {
                        AwemeIndexCache.cacheSearchResults(body)
                    }
                }
            } catch (e: Exception) {
                // Ignored; the response is returned either way.
            }
            return response
        }
        return chain.a(chain.a())
    }

    companion object
}
