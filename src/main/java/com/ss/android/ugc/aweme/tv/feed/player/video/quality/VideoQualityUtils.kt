package com.ss.android.ugc.aweme.tv.feed.player.video.quality

import com.ss.android.ugc.aweme.feed.model.BitRate
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel

/**
 * The gear (bitrate entry) a play address stands for, as the play events report it: the entry of
 * the address's bitrate list whose own address has the same uri, else the first entry. No address
 * or an empty list reports 0 for both values.
 */
object VideoQualityUtils {
    @JvmStatic
    fun getBitrate(playAddr: VideoUrlModel?): Int = currentGear(playAddr)?.bitRate ?: 0

    @JvmStatic
    fun getQuality(playAddr: VideoUrlModel?): Int = currentGear(playAddr)?.qualityType ?: 0

    private fun currentGear(playAddr: VideoUrlModel?): BitRate? {
        val gears = playAddr?.bitRate?.filterNotNull()?.takeIf { it.isNotEmpty() } ?: return null
        val uri = playAddr.uri
        return gears.firstOrNull { !uri.isNullOrEmpty() && it.playAddr?.uri == uri } ?: gears.first()
    }
}
