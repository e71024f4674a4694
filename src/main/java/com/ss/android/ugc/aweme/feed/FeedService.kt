package com.ss.android.ugc.aweme.feed

import com.bytedance.android.service.ServiceRegistry

/**
 * The feed module's service, as the start monitor looks it up (plugin first, then the service
 * registry). Callers take no members of it yet.
 */
interface FeedService {
    companion object {
        /** Registers the app's own implementation with the service registry (once). */
        @JvmStatic
        fun registerDefault() {
            val registry = ServiceRegistry.getInstance()
            if (registry.lookup(FeedService::class.java).get() == null) {
                registry.register(FeedService::class.java, DefaultFeedService)
            }
        }
    }
}

/** The app's own feed service. */
object DefaultFeedService : FeedService
