/*
 * Builds a multi-line text describing the current video, player and device, and hands it to a
 * callback for display. update formats the text from an Aweme and a VideoPlayer and remembers it.
 * appendLine adds lines below that remembered text, and each call pushes the full text to the
 * callback. Instances come only from create, which returns one only while the video_information
 * switch is on.
 */
package com.ss.android.ugc.aweme.tv.settings.debug

import android.os.Build
import com.ss.android.deviceregister.util.SystemPropertiesReader
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings.isSwitchEnabled
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.exp.PersonalizedToggleOptExp
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp
import com.ss.android.ugc.aweme.tv.feed.player.core.VideoPlayer
import com.ss.android.ugc.aweme.tv.feed.utils.cache.AwemeIndexCache
import java.text.SimpleDateFormat
import java.util.Date

class VideoDebugInfo private constructor(private val callback: (String) -> Unit) {
    private var lastText: String = ""

    fun update(aweme: Aweme?, player: VideoPlayer?) {
        // A null aweme clears the display by sending an empty string.
        val text = if (aweme == null) "" else {
            val awemeIndex = AwemeIndexCache.getAwemeIndex(aweme)
            // Duration uses integer division, so 15500 becomes 15 and shows as "Duration: 15s".
            // Only the first bit rate entry is used, giving -1 and an empty name when the list is
            // empty or that entry is null. createTime is multiplied by 1000 for Date, and a value
            // of 0 leaves the publish time empty.
            buildInfoText(
                aweme.aid,
                aweme.region ?: "",
                aweme.video.duration / 1000,
                if (aweme.video.bitRate.isNotEmpty()) aweme.video.bitRate[0]?.bitRate
                    ?: -1 else -1,
                if (aweme.video.bitRate.isNotEmpty()) aweme.video.bitRate[0]?.gearName
                    ?: "" else "",
                if (player?.getVideoUrlModel()?.isBytevc1 == true) "H265" else "H264",
                if (aweme.createTime == 0L) "" else SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(
                    Date(aweme.createTime * 1000)
                ),
                "${if (UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled()) "surfaceview" else "textureview"}, decodetype:${player?.isHardwareDecode()}",
                awemeIndex?.requestId ?: "-1",
                awemeIndex?.index ?: 0
            )
        }
        callback(text)
        // Kept so appendLine can add lines below the latest text.
        lastText = text
    }

    /**
     * Each call grows the text, e.g. "A" then appendLine("B") gives "A\nB"; the next update replaces
     * it.
     */
    fun appendLine(line: String) {
        // Sends the grown text before storing it, so the callback and lastText end up with the
        // same value.
        callback("$lastText\n$line")
        lastText = "$lastText\n$line"
    }

    private fun buildInfoText(
        itemId: String,
        countries: String,
        duration: Int,
        bitrate: Int,
        dimension: String,
        codecType: String,
        publishTime: String,
        playerType: String,
        requestId: String,
        requestIndex: Int
    ): String {
        return StringBuilder()
            .append("Item-id: $itemId")
            .append("\n")
            .append("Published countries: $countries")
            .append("\n")
            .append("Duration: ${duration}s")
            .append("\n")
            .append("Dimension: $dimension")
            .append("\n")
            .append("Bitrate: $bitrate")
            .append("\n")
            .append("Codec Type: $codecType")
            .append("\n")
            .append("Publish time: $publishTime")
            .append("\n")
            .append("Player Version: $playerType")
            .append("\n")
            .append("Personalized Toggle: ${if (ConsentManager.instance.hasConsent()) "on" else "off"}, opt: ${PersonalizedToggleOptExp.getGroupValue()}")
            .append("\n")
            .append(
                "device model:" + Build.MODEL + "," + Build.HARDWARE + "," + Build.BOARD + "," + kotlin.run {
                    // Reading the firmware tag can throw. Any failure falls back to "unknown" so
                    // the rest of the text is still built.
                    try {
                        SystemPropertiesReader().get("ro.build.firmwaretag", "unknown")
                    } catch (e: Throwable) {
                        "unknown"
                    }
                }
            )
            .append("\n")
            .append("Request ID: $requestId")
            .append("\n")
            .append("Request Index: $requestIndex")
            .append("\n")
            .append("os_version: ${android.os.Build.VERSION.RELEASE} os_api: ${android.os.Build.VERSION.SDK_INT}")
            .toString()
    }

    companion object {
        /**
         * When the switch is on, existing is reused if given, and callback is then ignored. When
         * the switch is off, this returns null even if existing is given.
         */
        fun create(existing: VideoDebugInfo?, callback: (String) -> Unit): VideoDebugInfo? {
            return if (isSwitchEnabled("video_information")) {
                existing ?: VideoDebugInfo(callback)
            } else {
                null
            }
        }
    }
}
