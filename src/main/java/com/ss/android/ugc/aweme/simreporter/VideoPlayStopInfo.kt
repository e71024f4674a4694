/*
 * Holds the measurements for a video whose playback has stopped, as one mutable object whose
 * fields start at fixed defaults such as -1 or 0 until a caller fills them. Callers can set fields
 * directly, add free-form extras through putCustom and putAllCustom, or use the nested builder.
 * The builder writes straight into a single wrapped instance and returns that same instance from
 * build(). Because build() hands back the live object, later setter calls still change it, and any
 * field nobody sets keeps its default.
 */
package com.ss.android.ugc.aweme.simreporter

import com.ss.android.ugc.aweme.simreporter.metrics.MetricsInfo
import com.ss.android.ugc.playerkit.feed.FeedMode
import com.ss.android.ugc.playerkit.model.DownloadInfo
import com.ss.android.ugc.playerkit.model.RequestInfo
import org.json.JSONArray

class VideoPlayStopInfo {
    var success = 0
    private var errorCode = -1
    /**
     * Starts at -1 while most timestamp fields further down start at 0, so anyone reading this
     * object must know which default each field uses.
     */
    var playDuration = -1L
    var curCacheSize = -1L
    var waitDuration = -1L
    var superResolution = -1
    var srFailReason = 0
    var buffering: Boolean = false
    var networkLibType: String? = null
    var playSess: String? = null
    /**
     * Private, so it is written only through setMetricsInfo, directly or via the builder, and is
     * read in this class only by toString.
     */
    private var metricsInfo: MetricsInfo? = null
    var requests: List<RequestInfo>? = null
    var downloadInfos: List<DownloadInfo>? = null
    /**
     * A val, so the map object itself never changes and only its entries do; it never holds null
     * values because both put methods drop them.
     */
    val customMap = HashMap<String, Any>()
    /**
     * Defaults to 1f, unlike the other numeric fields, which default to -1 or 0.
     */
    var playbackSpeed = 1f

    var extraArray : JSONArray? = null
    private var traffic_economy_mode = -1;
    /**
     * Defaults to -1, while the other time fields below default to 0.
     */
    var startTime: Long = -1
    var cacheStartTime: Long = 0
    var stallDuration: Long = 0
    var prepareDuration: Long = 0
    var bitrate: Int = -1
    var loadStartTime: Long = 0
    var fps: Int = -1
    var loadEndTime: Long = 0
    var videoWidth: Int = -1
    var firstFrameTime: Long = 0
    var videoHeight: Int = -1
    var seekTime: Long = 0
    var totalStallTime: Long = 0
    var decodeTime: Long = 0
    var playStartTime: Long = 0
    var renderTime: Long = 0
    var playEndTime: Long = 0

    /**
     * Accepts null, so a direct caller can clear the value; the builder's version takes only a
     * non-null MetricsInfo.
     */
    fun setMetricsInfo(metricsInfo: MetricsInfo?) {
        this.metricsInfo = metricsInfo
    }

    /**
     * Returns this via apply so calls can chain. A null value is skipped rather than stored, so it
     * neither adds the key nor removes an earlier entry: putCustom("k", 1) then putCustom("k",
     * null) leaves k mapped to 1.
     */
    fun putCustom(key: String, value: Any?) = apply {
        value?.let {
            customMap[key] = it
        }
    }

    /**
     * A null map does nothing. Otherwise each entry is copied in and replaces any value under the
     * same key, while keys that are not in map stay as they are: customMap {a=1, b=2} merged with
     * {a=3} gives {a=3, b=2}.
     */
    fun putAllCustom(map: HashMap<String, Any>?) = apply {
        map?.keys?.forEach { key ->
            val value = map[key]
            value?.let {
                customMap[key] = it
            }
        }
    }

    /**
     * Prints the status, size and request fields plus the private errorCode, traffic_economy_mode
     * and metricsInfo. It leaves out the start and end time, stall, bitrate, fps, dimension, speed
     * and definition fields.
     */
    override fun toString(): String =
        "VideoPlayStopInfo(isSuccess=$success, errorCode=$errorCode, playDuration=$playDuration, curCacheSize=$curCacheSize, waitDuration=$waitDuration, isSuperResolution=$superResolution, srFailReason=$srFailReason, traffic_economy_mode=$traffic_economy_mode, buffering=$buffering, networkLibType=$networkLibType, playSess=$playSess, metricsInfo=$metricsInfo, requests=$requests, downloadInfos=$downloadInfos, customMap=$customMap)"

    /**
     * The primary constructor is private, so every builder starts from a fresh VideoPlayStopInfo
     * made by the no-argument constructor. Each setter writes straight into that instance and
     * returns the builder for chaining.
     */
    class VideoPlayStopInfoBuilder private constructor(private val info: VideoPlayStopInfo) {
        constructor() : this(VideoPlayStopInfo())

        /**
         * Returns the same instance each time rather than a copy, so two build() calls yield one
         * object, and setter calls made afterwards still change it.
         */
        fun build() = info

        fun setLoadStartTime(loadStartTime: Long): VideoPlayStopInfoBuilder {
            info.loadStartTime = loadStartTime
            return this
        }

        fun setLoadEndTime(loadEndTime: Long): VideoPlayStopInfoBuilder {
            info.loadEndTime = loadEndTime
            return this
        }

        fun setFirstFrameTime(firstFrameTime: Long): VideoPlayStopInfoBuilder {
            info.firstFrameTime = firstFrameTime
            return this
        }

        fun setSeekTime(seekTime: Long): VideoPlayStopInfoBuilder {
            info.seekTime = seekTime
            return this
        }

        fun setTotalStallTime(totalStallTime: Long): VideoPlayStopInfoBuilder {
            info.totalStallTime = totalStallTime
            return this
        }

        fun setDecodeTime(decodeTime: Long): VideoPlayStopInfoBuilder {
            info.decodeTime = decodeTime
            return this
        }

        fun setPlayStartTime(playStartTime: Long): VideoPlayStopInfoBuilder {
            info.playStartTime = playStartTime
            return this
        }

        fun setRenderTime(renderTime: Long): VideoPlayStopInfoBuilder {
            info.renderTime = renderTime
            return this
        }

        fun setPlayEndTime(playEndTime: Long): VideoPlayStopInfoBuilder {
            info.playEndTime = playEndTime
            return this
        }

        /**
         * Builder setters such as this one take non-null arguments, so the builder can fill
         * nullable fields but cannot reset them to null; that needs direct property access.
         */
        fun setClientId(clientId: String): VideoPlayStopInfoBuilder {
            info.clientId = clientId
            return this
        }

        fun setDecoderType(decoderType: Int): VideoPlayStopInfoBuilder {
            info.decoderType = decoderType
            return this
        }

        fun setCodecType(codecType: Int): VideoPlayStopInfoBuilder {
            info.codecType = codecType
            return this
        }

        fun setSampleCount(sampleCount: Long): VideoPlayStopInfoBuilder {
            info.sampleCount = sampleCount
            return this
        }

        fun setErrorCount(errorCount: Int): VideoPlayStopInfoBuilder {
            info.errorCount = errorCount
            return this
        }

        fun setDroppedFrames(droppedFrames: Long): VideoPlayStopInfoBuilder {
            info.droppedFrames = droppedFrames
            return this
        }

        fun setAbrLevel(abrLevel: Int): VideoPlayStopInfoBuilder {
            info.abrLevel = abrLevel
            return this
        }

        fun setLoadDuration(loadDuration: Long): VideoPlayStopInfoBuilder {
            info.loadDuration = loadDuration
            return this
        }

        fun setScreenOrientation(screenOrientation: Int): VideoPlayStopInfoBuilder {
            info.screenOrientation = screenOrientation
            return this
        }

        fun setAvgBitrate(avgBitrate: Long): VideoPlayStopInfoBuilder {
            info.avgBitrate = avgBitrate
            return this
        }

        fun setAudioMode(audioMode: Int): VideoPlayStopInfoBuilder {
            info.audioMode = audioMode
            return this
        }

        fun setExtraInfo(extraInfo: String): VideoPlayStopInfoBuilder {
            info.extraInfo = extraInfo
            return this
        }

        fun setSuccess(isSuccess: Int): VideoPlayStopInfoBuilder {
            info.success = isSuccess
            return this
        }

        fun setPlay_sess(play_sess: String): VideoPlayStopInfoBuilder {
            info.playSess = play_sess
            return this
        }

        fun setNetworkLibType(networkLibType: String): VideoPlayStopInfoBuilder {
            info.networkLibType = networkLibType
            return this
        }

        /**
         * Goes through info.setMetricsInfo because the metricsInfo field is private to the outer
         * class.
         */
        fun setMetricsInfo(metricsInfo: MetricsInfo): VideoPlayStopInfoBuilder {
            info.setMetricsInfo(metricsInfo)
            return this
        }

        fun setCurCacheSize(curCacheSize: Long): VideoPlayStopInfoBuilder {
            info.curCacheSize = curCacheSize
            return this
        }

        fun setRequests(requests: List<RequestInfo>): VideoPlayStopInfoBuilder {
            info.requests = requests
            return this
        }

        fun setExtraArray(extraArray: JSONArray): VideoPlayStopInfoBuilder {
            info.extraArray = extraArray
            return this
        }

        fun setSrFailReason(srFailReason: Int): VideoPlayStopInfoBuilder {
            info.srFailReason = srFailReason
            return this
        }

        fun setPlaybackSpeed(speed: Float): VideoPlayStopInfoBuilder {
            info.playbackSpeed = speed
            return this
        }

        fun setSuperResolution(superResolution: Int): VideoPlayStopInfoBuilder {
            info.superResolution = superResolution
            return this
        }

        fun setDownloadInfos(downloadInfos: List<DownloadInfo>): VideoPlayStopInfoBuilder {
            info.downloadInfos = downloadInfos
            return this
        }

        fun setStartTime(startTime: Long): VideoPlayStopInfoBuilder {
            info.startTime = startTime
            return this
        }

        fun setCacheStartTime(cacheTime: Long): VideoPlayStopInfoBuilder {
            info.cacheStartTime = cacheTime
            return this
        }

        fun setStallDuration(stallDuration: Long): VideoPlayStopInfoBuilder {
            info.stallDuration = stallDuration
            return this
        }

        fun setPrepareDuration(prepareDuration: Long): VideoPlayStopInfoBuilder {
            info.prepareDuration = prepareDuration
            return this
        }

        fun setBitrate(bitrate: Int): VideoPlayStopInfoBuilder {
            info.bitrate = bitrate
            return this
        }

        fun setFps(fps: Int): VideoPlayStopInfoBuilder {
            info.fps = fps
            return this
        }

        fun setVideoWidth(videoWidth: Int): VideoPlayStopInfoBuilder {
            info.videoWidth = videoWidth
            return this
        }

        fun setVideoHeight(videoHeight: Int): VideoPlayStopInfoBuilder {
            info.videoHeight = videoHeight
            return this
        }

        fun setDefinition(definition: FeedMode): VideoPlayStopInfoBuilder {
            info.definition = definition
            return this
        }

    }


    /**
     * These are ordinary members of the outer class even though they are declared after the
     * builder, and the builder's setters above reach them like the fields at the top.
     */
    var clientId: String? = null
    var decoderType = 0
    var codecType = 0
    var sampleCount: Long = 0

    var errorCount = 0
    var droppedFrames: Long = 0

    var abrLevel = 0
    var loadDuration: Long = 0

    var screenOrientation = 0

    var avgBitrate: Long = 0

    var audioMode = 0

    companion object
    var extraInfo: String? = null

    /**
     * 播放清晰度
     */
    var definition: FeedMode = FeedMode.DEFAULT
}
