/*
 * Keeps an in-memory copy of the priority region from feed responses in step with the region
 * stored through EventLogger and with the AppLog custom header. isPriorityRegionHandled turns true
 * after the first response that carries a non-empty region.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.os.Bundle
import android.text.TextUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.feed.model.FeedItemList
import com.ss.android.ugc.aweme.tv.analytics.EventLogger

object PriorityRegionTracker {
    private const val PRIORITY_REGION_KEY = "priorityregion"
    private var priorityRegionHandled = false
    private var priorityRegion: String? = ""
    val isPriorityRegionHandled: Boolean
        get() = priorityRegionHandled

    /**
     * An empty region returns without setting the handled flag. The cache is loaded from storage
     * only while it is empty. Example: with "A" stored, a response with "A" writes nothing, while
     * "B" is saved and sent as the header.
     */
    fun handlePriorityRegion(feedItemList: FeedItemList?) {
        val region = feedItemList?.priorityRegion

        if (TextUtils.isEmpty(region)) {
            return
        }

        if (TextUtils.isEmpty(priorityRegion)) {
            priorityRegion = EventLogger.getPriorityRegion()
        }

        if (priorityRegion != region) { // region changed: persist it and update the log header
            priorityRegion = region
            EventLogger.savePriorityRegion(priorityRegion)
            val params = Bundle().apply {
                putString("priority_region", priorityRegion)
            }
            AppLog.setCustomerHeader(params)
        }
        priorityRegionHandled = true
    }
}
