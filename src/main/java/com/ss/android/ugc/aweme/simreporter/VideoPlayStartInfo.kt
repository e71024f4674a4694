/*
 * Collects the start-of-play details of one video play in a mutable record, covering timings,
 * buffer, error, seek and loading counts, and cache state. A caller fills it either through its
 * public vars or through the nested Builder. Each Builder setter writes one field of a single
 * record created with the Builder and returns the Builder for chaining; build returns that same
 * record. customMap takes extra values through putCustom and putAllCustom, which skip nulls, and
 * toString prints an identity and cache summary rather than every field.
 */
package com.ss.android.ugc.aweme.simreporter

import com.ss.android.ugc.playerkit.feed.FeedMode

class VideoPlayStartInfo {
    /**
     * Timing and counter fields start at zero, and none of them appears in toString.
     */
    var playStartTime: Long = 0L
    var firstFrameTime: Long = 0L
    var bufferCount: Int = 0
    var bufferDuration: Long = 0L
    var errorCount: Int = 0
    var seekCount: Int = 0

    var loadingCount: Int = 0

    /**
     * String fields start empty rather than null, so toString prints nothing after their labels,
     * as in appId=, until a setter fills them.
     */
    var appId: String = ""
    var groupId: String = ""
    var appVersion: String = ""
    /**
     * These numeric fields start at fixed defaults (-1, 2, -3). The defaults stay in place, and
     * are printed as is, until the matching setter runs.
     */
    var videoDuration: Int = -1
    var preloaderType: Int = 2
    var playSess: String = ""
    var access: String = ""
    var isHitCache: Int = -1
    var isCacheCompleted: Int = -1
    var preCacheSize: Int = -3
    /**
     * networkType, cdnIp and economyMode can be set through the Builder but are left out of
     * toString.
     */
    var networkType: Int = -1
    var cdnIp: String = ""
    val customMap = HashMap<String, Any>()
    var economyMode: FeedMode = FeedMode.DEFAULT

    /**
     * Adds one entry and returns this record. A null value is dropped, so an earlier entry under
     * the same key survives.
     */
    fun putCustom(key: String, value: Any?) = apply {
        if (value != null) {
            customMap[key] = value
        }
    }

    // Copies all non-null entries into the custom map
    fun putAllCustom(map: HashMap<String, Any?>?) = apply {
        // Does nothing for a null map. Otherwise it copies key by key, overwriting entries already
        // present under the same keys.
        map?.apply {
            keys.forEach {
                val value = this[it]
                if (value != null) {
                    customMap[it] = value
                }
            }
        }
    }

    override fun toString(): String {
        val strBuilder = StringBuilder()
        // Prints appVersion, appId, videoDuration, group_id, preloader_type, play_sess, access,
        // the two cache flags, preCacheSize and customMap in that order; a fresh record shows
        // videoDuration=-1, preloader_type=2 and preCacheSize=-3.
        strBuilder.append("VideoPlayStartInfo(appVersion=")
            .append(appVersion)
            .append(", appId=")
            .append(appId)
            .append(", videoDuration=")
            .append(videoDuration)
            .append(", group_id=")
            .append(groupId)
            .append(", preloader_type=")
            .append(preloaderType)
            .append(", play_sess=")
            .append(playSess)
            .append(", access=")
            .append(access)
            .append(", isHitCache=")
            .append(isHitCache)
            .append(",isCacheCompleted=")
            .append(isCacheCompleted)
            .append(", preCacheSize=")
            .append(preCacheSize)
            .append(", customMap=")
            .append(customMap)
            .append(")")
        return strBuilder.toString()
    }

    /**
     * Offers no setter for customMap, so custom entries are added on the built record with
     * putCustom or putAllCustom.
     */
    class Builder {
        private val info: VideoPlayStartInfo = VideoPlayStartInfo()

        fun setAppId(appId: String) = apply {
            info.appId = appId
        }

        fun setAccess(access: String) = apply {
            info.access = access
        }

        fun setAppVersion(appVersion: String) = apply {
            info.appVersion = appVersion
        }

        fun setVideoDuration(videoDuration: Int) = apply {
            info.videoDuration = videoDuration
        }

        fun setGroupId(groupId: String) = apply {
            info.groupId = groupId
        }

        fun setPreloaderType(type: Int) = apply {
            info.preloaderType = type
        }

        fun setPlaySess(playSess: String) = apply {
            info.playSess = playSess
        }

        fun setIsCacheCompleted(isCompleted: Int) = apply {
            info.isCacheCompleted = isCompleted
        }

        fun setCdnIp(cdnIp: String) = apply {
            info.cdnIp = cdnIp
        }

        fun setNetworkType(networkType: Int) = apply {
            info.networkType = networkType
        }

        fun setIsHitCache(isHitCache: Int) = apply {
            info.isHitCache = isHitCache
        }

        fun setPlayStartTime(playStartTime: Long) = apply {
            info.playStartTime = playStartTime
        }

        fun setFirstFrameTime(firstFrameTime: Long) = apply {
            info.firstFrameTime = firstFrameTime
        }

        fun setPreCacheSize(preCacheSize: Int) = apply {
            info.preCacheSize = preCacheSize
        }

        fun setBufferDuration(bufferDuration: Long) = apply {
            info.bufferDuration = bufferDuration
        }

        fun setBufferCount(bufferCount: Int) = apply {
            info.bufferCount = bufferCount
        }

        fun setErrorCount(errorCount: Int) = apply {
            info.errorCount = errorCount
        }

        fun setSeekCount(seekCount: Int) = apply {
            info.seekCount = seekCount
        }

        fun setLoadingCount(loadingCount: Int) = apply {
            info.loadingCount = loadingCount
        }

        fun setEconomyMode(mode: FeedMode) = apply {
            info.economyMode = mode
        }

        /**
         * Returns the Builder's own record rather than a copy, so later setter calls on the
         * Builder still alter it.
         */
        fun build(): VideoPlayStartInfo {
            return info
        }
    }

}
