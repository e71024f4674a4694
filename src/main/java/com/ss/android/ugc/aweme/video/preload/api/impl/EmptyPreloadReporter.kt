/*
 * Reporter that returns empty source and version strings and drops every event, whatever context,
 * name or params it receives.
 */
package com.ss.android.ugc.aweme.video.preload.api.impl

import android.content.Context
import com.ss.android.ugc.aweme.video.preload.api.PreloadReporter
import org.json.JSONObject

// 空的预加载上报器
internal object EmptyPreloadReporter : PreloadReporter {
    override fun getSource(): String = ""

    override fun getVersion(): String = ""

    override fun reportEvent(context: Context?, event: String?, params: JSONObject?) {
    }

}
