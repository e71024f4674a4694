/*
 * Collects the details of one failed video play in a mutable record. A caller fills it either
 * through its public vars or through the nested Builder, and then reads or prints it. The Builder
 * creates a single record when it is constructed. Each setter writes one field and returns the
 * Builder for chaining, and build hands back that same record. Free-form values go into customMap
 * through putCustom and putAllCustom, which drop nulls, and toString renders a snake_case summary
 * of most fields.
 */
package com.ss.android.ugc.aweme.simreporter

import com.ss.android.ugc.playerkit.feed.FeedMode

class VideoPlayFailInfo {
    var errorCode: String? = null
    var errorInternalCode: String? = null
    var errorInfo: String? = null
    /**
     * Holds whatever map setExtras was given; toString does not print it.
     */
    var extras: Map<String, Any?>? = null
    var groupId: String? = null
    var videoId: String? = null
    var isBytevc1: String? = null
    var isDash: String? = null
    /**
     * No Builder setter writes this field and nothing in the class assigns it, so toString prints
     * its initial null; the same holds for isFromFeedCache and trafficEconomyMode.
     */
    private var isAd: String? = null
    var internetSpeed: String? = null
    /**
     * Sizes and duration start at -1 and keep that value until a setter or direct assignment
     * changes them; toString prints -1 as is.
     */
    var cacheSize: Long = -1
    var videoSize: Long = -1
    var videoDuration: Long = -1
    var playUrl: String? = null
    var playerType: String? = null
    private var isFromFeedCache: String? = null
    var playSess: String? = null
    private var trafficEconomyMode: String? = null
    val customMap = HashMap<String, Any>()
    /**
     * bufferTime, economyMode and playbackSpeed are left out of toString, so their values are seen
     * only by reading the fields.
     */
    var bufferTime: Int = 0
    var economyMode: FeedMode = FeedMode.DEFAULT
    var playbackSpeed: Float = 1f

    /**
     * Adds one entry and returns this record. A null value is skipped, leaving any earlier entry
     * under that key untouched, while a non-null value replaces it.
     */
    fun putCustom(key: String, value: Any?) = apply {
        if (value != null) {
            customMap[key] = value
        }
    }

    // Copies all non-null entries into the custom map
    fun putAllCustom(map: HashMap<String, Any?>?) = apply {
        // A null map does nothing. Otherwise each key is looked up in the map, so a key mapped to
        // null is skipped as in putCustom, and keys already present are overwritten.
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
        // Fields are appended in a fixed order with snake_case labels. A fresh record begins
        // VideoPlayFailInfo(error_code=null, error_internal_code=null and shows cache_size=-1,
        // while customMap prints as {} when empty.
        strBuilder.append("VideoPlayFailInfo(error_code=")
            .append(errorCode)
            .append(", error_internal_code=")
            .append(errorInternalCode)
            .append(", error_info=")
            .append(errorInfo)
            .append(", group_id=")
            .append(groupId)
            .append(", video_id=")
            .append(videoId)
            .append(", is_bytevc1=")
            .append(isBytevc1)
            .append(", is_dash=")
            .append(isDash)
            .append(", is_ad=")
            .append(isAd)
            .append(", internet_speed=")
            .append(internetSpeed)
            .append(", cache_size=")
            .append(cacheSize)
            .append(", video_size=")
            .append(videoSize)
            .append(", video_duration=")
            .append(videoDuration)
            .append(", play_url=")
            .append(playUrl)
            .append(", player_type=")
            .append(playerType)
            .append(", is_from_feed_cache=")
            .append(isFromFeedCache)
            .append(", play_sess=")
            .append(playSess)
            .append(", traffic_economy_mode=")
            .append(trafficEconomyMode)
            .append(", customMap=")
            .append(customMap)
            .append(")")
        return strBuilder.toString()
    }

    /**
     * Fills one VideoPlayFailInfo that it allocates on construction and never resets, so every
     * call on one Builder writes to the same record.
     */
    class Builder {
        private val info: VideoPlayFailInfo = VideoPlayFailInfo()

        fun setErrorCode(errorCode: String) = apply {
            info.errorCode = errorCode
        }

        fun setErrorInfo(errorInfo: String) = apply {
            info.errorInfo = errorInfo
        }

        fun setPlaybackSpeed(speed: Float) = apply {
            info.playbackSpeed = speed
        }

        fun setErrorInternalCode(errorInternalCode: String) = apply {
            info.errorInternalCode = errorInternalCode
        }

        /**
         * Keeps a reference to the given map rather than a copy, so later changes to that map show
         * through extras.
         */
        fun setExtras(extras: Map<String, Any?>) = apply {
            info.extras = extras
        }

        fun setIsDash(isDash: String) = apply {
            info.isDash = isDash
        }

        fun setGroupId(groupId: String) = apply {
            info.groupId = groupId
        }

        fun setVideoId(videoId: String) = apply {
            info.videoId = videoId
        }

        fun setIsBytevc1(isBytevc1: String) = apply {
            info.isBytevc1 = isBytevc1
        }

        fun setPlayUrl(playUrl: String) = apply {
            info.playUrl = playUrl
        }

        fun setPlaySess(playSess: String) = apply {
            info.playSess = playSess
        }

        fun setPlayerType(playerType: String) = apply {
            info.playerType = playerType
        }

        fun setInternetSpeed(internetSpeed: String) = apply {
            info.internetSpeed = internetSpeed
        }

        fun setCacheSize(cacheSize: Long) = apply {
            info.cacheSize = cacheSize
        }

        fun setVideoSize(videoSize: Long) = apply {
            info.videoSize = videoSize
        }

        fun setVideoDuration(videoDuration: Long) = apply {
            info.videoDuration = videoDuration
        }

        fun setBufferTime(time: Int) = apply {
            info.bufferTime = time
        }

        fun setEconomyMode(mode: FeedMode) = apply {
            info.economyMode = mode
        }

        /**
         * Returns the Builder's own record, not a copy, so setters called after build still change
         * the returned object, and repeated calls return the same instance.
         */
        fun build(): VideoPlayFailInfo {
            return info
        }
    }
}
