/*
 * Sends one "perf_video_bit_rate_select_dev" event through ExecutorProvider.onEvent. The event
 * compares the bitrate gears the server offered for a video with the gear the player selected,
 * along with the player's selection reason and speed and whether the video came from preload. The
 * gear summary is built on the caller's thread before the event is handed off.
 */
package com.ss.android.ugc.aweme.tv.analytics

import com.ss.android.ugc.aweme.app.event.EventParams
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.playerkit.model.VideoModel2
import kotlin.math.max
import kotlin.math.min

object BitRateSelectReporter {
    fun reportBitRateSelection(
        videoUrlModel: VideoUrlModel?,
        videoModel: VideoModel2?,
        isFromPreload: Boolean
    ) {
        // Nothing is reported unless the URL model, the video model and its selected bitrate are
        // all present.
        if (videoUrlModel == null) {
            return
        }
        val videoModel2 = videoModel ?: return
        val selectedBitRate = videoModel2.selectedBitRate ?: return
        val bitrateSet = videoUrlModel.bitRate
        val gearList = StringBuilder()
        // These start values stay in the event when bitRate is null or empty, because the loop
        // then never runs; for example, server_max_bit_rate is sent as Int.MIN_VALUE.
        var maxBitRate = Int.MIN_VALUE
        var minBitRate = Int.MAX_VALUE
        var maxQualityType = Int.MIN_VALUE
        var minQualityType = Int.MAX_VALUE
        bitrateSet?.forEach { bit ->
            gearList.append(bit.gearName).append("&")
            maxBitRate = max(maxBitRate, bit.bitRate)
            minBitRate = min(minBitRate, bit.bitRate)
            maxQualityType = max(maxQualityType, bit.qualityType)
            minQualityType = min(minQualityType, bit.qualityType)
        }
        ExecutorProvider.onEvent(
            "perf_video_bit_rate_select_dev",
            EventParams.create()
                .put("server_gear_list", gearList.toString())
                .put("server_gear_count", bitrateSet?.size)
                .put("server_max_bit_rate", maxBitRate)
                .put("server_min_bit_rate", minBitRate)
                .put("server_max_quality_type", maxQualityType)
                .put("server_min_quality_type", minQualityType)
                .put("selected_gear", selectedBitRate.gearName)
                .put("selected_is_bytevc1", selectedBitRate.isBytevc1)
                .put("selected_bit_rate", selectedBitRate.bitRate)
                .put("selected_quality_type", selectedBitRate.qualityType)
                .put("selected_reason", videoModel2.selectReason)
                .put("selected_speed", videoModel2.speed)
                .put("is_from_preload", isFromPreload)
                .build()
        )
    }
}
