/*
 * Turns session change events into monitor launch and terminate events. The launched flag limits
 * launch logging to one per session: repeated Start events are ignored until End clears the flag,
 * after which the next Start logs again. LogSessionBatch is handed to SessionLogHelper and every
 * other event type is ignored. End also looks up the feed service and discards the result.
 */
package com.tiktok.tv.legacy

import com.bytedance.android.service.ServiceLocator
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.ies.ugc.statisticlogger.SessionChangeEvent
import com.bytedance.ies.ugc.statisticlogger.SessionType
import com.ss.android.common.lib.EventLogger
import com.ss.android.ugc.MonsterPluginManager
import com.ss.android.ugc.aweme.SessionLogHelper
import com.ss.android.ugc.aweme.feed.FeedService

object StartupMonitor  {
    private var launched = false

    init {
        // Nothing else registers the feed service, and getFeedInstance fails without one.
        FeedService.registerDefault()
    }

    @JvmStatic
    fun onStatisticEvent(event: SessionChangeEvent) {
        when (event.type) {
            SessionType.Start -> {
                if (launched) {
                    return
                }
                launched = true
                EventLogger.onEvent(AppContextHolder.getContext(), "monitor", "launch")
            }
            SessionType.LogSessionBatch -> {
                SessionLogHelper.onSessionBatch()
            }
            SessionType.End -> {
                EventLogger.onEvent(AppContextHolder.getContext(), "monitor", "terminate")
                launched = false
                getFeedInstance()
            }
            else -> {

            }
        }
    }

    /**
     * Asks the plugin manager first and falls back to the service locator only when that returns
     * null; the cast throws if the result is not a FeedService.
     */
    private fun getFeedInstance() : FeedService {
        return (MonsterPluginManager.getService(FeedService::class.java)
            ?: ServiceLocator.getInstance().lookup(FeedService::class.java).get()) as FeedService
    }
}
