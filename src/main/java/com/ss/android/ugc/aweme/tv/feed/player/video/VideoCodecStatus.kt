/*
 * Counts H.265 playback failures in the Keva repo "video_codec_status", so the count lasts across
 * restarts. Once the count reaches the H265FailCountExp limit, the next failure turns H.265 off.
 * That clears VideoViewConfig.enableH265 and calls onH265Disabled on the preload config.
 */
package com.ss.android.ugc.aweme.tv.feed.player.video

import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.tv.exp.H265FailCountExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.playerkit.videoview.VideoViewConfig

/**
 * The class tracks failed H265 playback.
 * Once the failure count reaches the configured limit, H265 video playing function will be turned off.
 */
object VideoCodecStatus {
    private val repoName = "video_codec_status"
    private val failedCountKey = "play_h265_failed_count"
    private var repo: Keva = Keva.getRepo(repoName)

    private var h265FailedCount: Int = repo.getInt(failedCountKey, 0)

    fun recordH265Failure() {
        // With a limit of 3, calls raise the stored count 0→1→2→3, and the fourth and later calls
        // disable H.265 instead of counting.
        if (h265FailedCount >= H265FailCountExp.getH265FailCount()) {
            disableH265Playback()
        } else {
            val value = ++h265FailedCount
            repo.storeInt(failedCountKey, value)
        }
    }

    fun getH265FailedCount(): Int {
        return repo.getInt(failedCountKey, 0)
    }

    fun isH265Disabled(): Boolean {
        return getH265FailedCount() >= H265FailCountExp.getH265FailCount()
    }

    private fun disableH265Playback() {
        VideoViewConfig.enableH265 = false

        PlayerFlags.getVideoPreloadConfig().onH265Disabled()
    }
}
