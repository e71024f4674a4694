package com.ss.android.ugc.aweme.video.preload.api

import android.content.Context
import org.json.JSONObject

/**
 * Where the preloader sends its events.
 */
interface PreloadReporter {
    fun getSource(): String
    fun getVersion(): String
    fun reportEvent(context: Context?, event: String?, params: JSONObject?)
}
