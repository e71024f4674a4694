/*
 * Records network timing for only the first TV feed request. An atomic flag makes every later or
 * concurrent call simply proceed down the chain.
 */
package com.ss.android.ugc.aweme.net.debug

import com.bytedance.retrofit2.d.a_2
import com.bytedance.retrofit2.z
import com.ss.android.ugc.aweme.tv.perf.metrics.sources.FeedMetrics

import java.util.concurrent.atomic.AtomicBoolean

class FirstFeedNetworkRecordInterceptor : a_2 {

    private var firstFeedRequested = AtomicBoolean(false)

    override fun intercept(chain: a_2.a_3): z<*>? {
        if (firstFeedRequested.get()) {
            // Only capture network time of first feed
            return chain.a(chain.a())
        }
        val request = chain.a()
        if (request.o()?.contains("/aweme/v1/tv/feed/") == true) {
            // compareAndSet lets exactly one thread claim the first feed. A thread that loses the
            // race forwards its request normally.
            if (!firstFeedRequested.compareAndSet(false, true)) {
                return chain.a(chain.a())
            }
            // chain.c() is read before proceeding and handed to FeedMetrics once the response
            // returns.
            val connection = chain.c()
            val response = chain.a(chain.a())
            val metrics = FeedMetrics.instance
            metrics.recordNetworkTimes(connection)
            return response
        }
        return chain.a(chain.a())
    }
}
