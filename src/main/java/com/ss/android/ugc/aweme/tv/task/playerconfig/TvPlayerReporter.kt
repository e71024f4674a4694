package com.ss.android.ugc.aweme.tv.task.playerconfig

import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent
import org.json.JSONObject

/**
 * Sends the player layer's events to the app's analytics.
 */
class TvPlayerReporter : IEvent {
    override fun onEvent(eventName: String?, data: JSONObject?) {
        if (eventName.isNullOrEmpty()) return
        AppLog.onEventV3(eventName, data ?: JSONObject())
    }
}
