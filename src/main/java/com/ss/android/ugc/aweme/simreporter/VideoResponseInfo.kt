/*
 * Holds the outcome of a video response. success and status both start at -1, and extras go into
 * customMap. The nested builder sets only success and status on one wrapped instance, which
 * build() returns directly.
 */
package com.ss.android.ugc.aweme.simreporter

import com.ss.android.ugc.aweme.simreporter.callback.UpdateCallback
import com.ss.android.ugc.playerkit.feed.FeedMode

class VideoResponseInfo {
    var sourceUrl: String? = null
    var success = -1
    private var callback: UpdateCallback? = null
    private var status = -1
    val customMap = HashMap<String, Any>()

    /**
     * 播放清晰度
     */
    val definition: FeedMode = FeedMode.DEFAULT

    fun setStatus(status: Int) {
        this.status = status
    }

    /**
     * Uses the same merge rule as the play-stop info: a null map is ignored, and keys already
     * present are overwritten.
     */
    fun putAllCustom(map: HashMap<String, Any>?) = apply {
        map?.keys?.forEach { key ->
            val value = map[key]
            value?.let {
                customMap[key] = it
            }
        }
    }


    override fun toString(): String =
        "VideoResponseInfo(isSuccess=$success, status=$status, customMap=$customMap, callback=$callback)"

    class VideoResponseInfoBuilder private constructor(private val info: VideoResponseInfo) {
        constructor() : this(VideoResponseInfo())

        fun setSuccess(isSuccess: Int): VideoResponseInfoBuilder {
            info.success = isSuccess
            return this
        }

        fun setStatus(status: Int): VideoResponseInfoBuilder {
            info.setStatus(status)
            return this
        }

        fun build() = info
    }
}
