package com.ss.android.ugc.aweme.tv.feed.player.video.preload

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.aweme.simkit.api.SimPlayer

/**
 * Preload requests are per Aweme; cache and size queries take a VideoUrlModel or a code string.
 */
interface VideoPreloader {
    /** send preload request by Aweme  */
    fun preload(aweme: Aweme)
    /**
     * send preload request by Aweme
     */
    fun preload(aweme: Aweme, postion: Int)

    /**
     * Takes the same position as preload(aweme, postion).
     */
    fun cancelPreload(aweme: Aweme, postion: Int)

    /** cancel all preload requests */
    fun cancelAll()

    /**
     * query preload progress
     */
    fun getPreloadPercent(userVideoInfo: VideoUrlModel): Int

    /**
     * query video has cache in local
     *
     * @return true:has false:not
     */
    fun hasCache(userVideoInfo: VideoUrlModel): Boolean

    fun getFileSize(videoUrlModel: VideoUrlModel): Long

    fun getCacheSize(code: String): Long

    fun setHeaders(map: Map<String, String>)


    fun release()

    fun getPlayer(): SimPlayer

    /** The same player under the name the splash's MediaBox session asks for it. */
    fun getSimkitPlayer(): SimPlayer = getPlayer()

    /**
     * Typed as Any?, so callers must cast and handle null.
     */
    fun getTask(): Any?

    fun pause()
    fun resume()
}
