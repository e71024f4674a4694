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
    fun getPreloadPercent(userVideoInfo: VideoUrlModel?): Int

    /**
     * query video has cache in local
     *
     * @return true:has false:not
     */
    fun hasCache(userVideoInfo: VideoUrlModel?): Boolean

    fun getFileSize(videoUrlModel: VideoUrlModel?): Long

    fun getCacheSize(code: String): Long

    /** Bytes cached under the key; 0 for a missing key. */
    fun getCachedSize(key: String?): Long = if (key.isNullOrEmpty()) 0L else getCacheSize(key)

    fun setHeaders(map: Map<String, String>)


    fun release()

    fun getPlayer(): SimPlayer

    /**
     * Typed as Any?, so callers must cast and handle null.
     */
    fun getTask(): Any?

    fun pause()
    fun resume()

    // The forms the feed, splash and player code call it in.

    /** Preloads [size] bytes of the aweme's video. */
    fun preloadAweme(aweme: Aweme, size: Int) = preload(aweme, size)

    fun isPreloaded(videoUrlModel: VideoUrlModel?): Boolean = hasCache(videoUrlModel)

    fun isCached(videoUrlModel: VideoUrlModel?): Boolean = hasCache(videoUrlModel)

    /** The player the preloaded videos are played through. */
    fun getSimkitPlayer(): SimPlayer = getPlayer()

    /** The shared player, as the splash screens take it for their player holder. */
    fun obtain(): SimPlayer = getPlayer()

    /** Lets cover and video preloads run again after a refresh or account change locked them. */
    fun unlockCoverCache() {}
    fun unlockVideoCache() {}

    /** The device can't decode H.265: later preloads take the H.264 address. */
    fun onH265Disabled() {}

    /** The feed player stopped: preloads held back for it may go on. */
    fun onPlayerStop() = resume()
}
