/*
 * Holds the parameters for one video playback as a mutable set of fields with defaults, many of
 * them with private setters that only this class and its nested Builder can write. The Builder
 * creates a single config when it is constructed, and each setter writes one field and returns the
 * builder so calls can be chained. build() hands back that same instance rather than a copy, so
 * setter calls made after build() still change the returned object. Call order matters in two
 * places: setDataSource only tags addresses on a UrlModel that was set before it, and build()
 * derives playConfig from the UrlModel only when no playConfig was given.
 */
package com.ss.android.ugc.aweme.video

import android.os.Bundle
import android.text.TextUtils
import android.view.Surface
import com.ss.android.ugc.aweme.player.sdk.api.OnPlayerPreparedListener
import com.ss.android.ugc.aweme.player.sdk.api.OnPreRenderListener
import com.ss.android.ugc.aweme.player.sdk.api.PlayerExtra
import com.ss.android.ugc.aweme.player.sdk.api.PlayerListener
import com.ss.android.ugc.aweme.player.sdk.model.PlayerResolution
import com.ss.android.ugc.playerkit.util.InfoFactory
import com.ss.android.ugc.playerkit.exp.PlayerExperiments
import com.ss.android.ugc.playerkit.model.MetaInfo
import com.ss.android.ugc.playerkit.model.PlayerEnvironment
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider
import com.ss.android.ugc.playerkit.simapicommon.model.BitRateOption
import com.ss.android.ugc.playerkit.simapicommon.model.PlayRequest
import com.ss.android.ugc.playerkit.simapicommon.model.UrlModel
import com.ss.android.ugc.playerkit.simapicommon.model.VideoModel
import java.util.HashMap
import org.json.JSONObject

/**
 * 统一播放器配置 - 管理所有播放器参数
 */
class VideoPlayerConfig {
    // 内部类：区间
    class IntPair(val first: Int = 0, val second: Int = 0)
    
    // 基本配置
    var videoModel: VideoModel? = null
        private set
    /**
     * Left null by every Builder setter; build() fills it from urlModel.metaInfo, and it stays
     * null when urlModel is also null.
     */
    var playConfig: MetaInfo? = null
    var autoPlay: Boolean = true
    var loop: Boolean = false
    var muted: Boolean = false
    var startTime: Long = 0L
    
    // 解码配置
    var clipRange: IntPair? = null
    var playerListener: PlayerListener? = null
    var playerCallback: PlayerExtra? = null
    /**
     * Defaults to a lambda that returns its argument unchanged, so a config built without
     * setFrameCallback still has a non-null callback.
     */
    var frameCallback: InfoFactory<Long, Long>? = InfoFactory { it }
    
    /**
     * Separate from the single surface field below; the Builder sets the two independently and
     * never syncs one with the other.
     */
    var surfaces: List<Surface>? = null
    var audioEnabled: Boolean = false
        private set
    var hardwareDecode: Boolean = false
    var keepScreenOn: Boolean = false
    var drmEnabled: Boolean = false
    var completed: Boolean = false
    var firstFrameRendered: Boolean = false
        private set
    var seeking: Boolean = false
        private set
    
    // 缓冲配置
    var cacheEnabled: Boolean = true
        private set
    var preloadEnabled: Boolean = false
    /**
     * Both resolution bounds start at -1 and keep that value unless setMaxResolution or
     * setMinResolution is called.
     */
    var maxResolution: Int = -1
    var minResolution: Int = -1
    
    // 分辨率控制
    var loaded: Boolean = false
    var dataSaver: Boolean = false
    var playUrl: String? = null
        private set
    /**
     * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not zero and not a negative
     * number.
     */
    var playbackRate: Float = Float.MIN_VALUE
        private set
    var selectedBitrate: Int = -1
    
    // ABR配置
    var abrEnabled: Boolean = false
    var retryCount: Int = 0
    var sessionId: String? = null
    
    // 报告配置
    var reportEnabled: Boolean = false
    var extraParams: HashMap<String, Any>? = null
    var audioFocused: Boolean = false
    
    // 其他
    var initialPlayerType: PlayerResolution = PlayerResolution.Undefine
        private set
    var fromCache: Boolean = false
        private set
    var loadStartTime: Long = 0L
        private set
    var cacheKey: String = ""
        private set
    var cacheHit: Boolean = false
        private set
    var videoWidth: Int = 0
        private set
    var videoHeight: Int = 0
        private set
    var bufferedPercent: Int = 0
        private set
    /**
     * Starts at 1, not 0.
     */
    var playCount: Int = 1
    var finished: Boolean = false
    var dataSource: String? = null
    
    // 错误配置
    var errorCode: Int = -1
        private set
    var errorMessage: String? = null
        private set
    var failed: Boolean = false
        private set
    
    // 音频配置
    var volume: Float = 1f
    
    // 生命周期
    var prepared: Boolean = false
        private set
    var started: Boolean = false
    var paused: Boolean = false
    var ended: Boolean = false
    
    /**
     * Nullable and null by default, unlike initialPlayerType, which starts as
     * PlayerResolution.Undefine.
     */
    var playerState: PlayerResolution? = null
    /**
     * Read twice by the Builder: by setDataSource to tag its play addresses and by build() to
     * supply playConfig from its metaInfo.
     */
    var urlModel: UrlModel? = null
    var keepAlive: Boolean = true
    var loggingEnabled: Boolean = true
    var preloadNext: Boolean = true
    var autoLoad: Boolean = true
    var surface: Surface? = null
    var extras: Bundle? = null
        private set
    /**
     * Non-null with an empty default; the Builder setters for sourceUrl and sourceId ignore null,
     * so the previous value is kept.
     */
    var sourceUrl: String = ""
    var sourceId: String = ""
    var preparedListener: OnPlayerPreparedListener? = null
        private set
    var buffering: Boolean = false
    var repeatable: Boolean = true
    /**
     * The type is inferred from FeedbackSubmitListener.Normal, so setScaleType accepts only
     * FeedbackSubmitListener values.
     */
    var scaleType = FeedbackSubmitListener.Normal
    var preRenderListener: OnPreRenderListener? = null
    var traceId: String? = null
        private set
    var zoomLevel: Int = 0
    var extraInfo: JSONObject? = null
    var scaleMode: Int = 0
    var droppedFrames: Int = 0
        private set
    var loadImmediately: Boolean = false
    var bitRateList: List<BitRateOption>? = null
        private set
    var currentIndex: Int = -1
        private set
    var rotation: Int = 0
    var highQuality: Boolean = false
        private set
    var live: Boolean = false
        private set
    var playAddr: PlayRequest? = null
        private set
    var preRender: Boolean = false
    var renderedFrames: Int = 0
        private set
    var inBackground: Boolean = false
    var networkAvailable: Boolean = false
        private set
    var surfaceAttached: Boolean = false
    /**
     * Read from PlayerExperiments each time a config is constructed, so every new Builder takes
     * the experiment value current at that moment; no Builder setter changes it.
     */
    var hardwareAcceleration: Boolean = PlayerExperiments.isHardwareAccelerationEnabled()
    
    /**
     * Each Builder owns exactly one config; reusing a builder after build() keeps editing the
     * object already returned.
     */
    class Builder {
        // Created together with the builder, so every field starts at the defaults declared above
        // before any setter runs.
        private val config = VideoPlayerConfig()

        fun setPreRenderListener(value: OnPreRenderListener) = apply {
            config.preRenderListener = value
        }
        
        fun setUrlModel(urlModel: UrlModel) = apply {
            config.urlModel = urlModel
        }
        
        fun setPreRender(preRender: Boolean) = apply {
            config.preRender = preRender
        }
        
        fun setSurfaceAttached(attached: Boolean) = apply {
            config.surfaceAttached = attached
        }
        
        fun setLoaded(loaded: Boolean) = apply {
            config.loaded = loaded
        }
        
        fun setInBackground(inBackground: Boolean) = apply {
            config.inBackground = inBackground
        }
        
        fun setKeepAlive(keepAlive: Boolean) = apply {
            config.keepAlive = keepAlive
        }
        
        fun setLoggingEnabled(loggingEnabled: Boolean) = apply {
            config.loggingEnabled = loggingEnabled
        }
        
        fun setPreloadNext(preloadNext: Boolean) = apply {
            config.preloadNext = preloadNext
        }
        
        fun setBuffering(buffering: Boolean) = apply {
            config.buffering = buffering
        }
        
        fun setEnded(ended: Boolean) = apply {
            config.ended = ended
        }
        
        fun setStarted(started: Boolean) = apply {
            config.started = started
        }
        
        fun setRotation(rotation: Int) = apply {
            config.rotation = rotation
        }
        
        fun setScaleMode(scaleMode: Int) = apply {
            config.scaleMode = scaleMode
        }
        
        fun setZoomLevel(zoomLevel: Int) = apply {
            config.zoomLevel = zoomLevel
        }
        
        // Unlike most setters here, this one accepts null, which clears any surface set earlier.
        fun setSurface(surface: Surface?) = apply {
            config.surface = surface
        }
        
        // A null argument is ignored rather than stored, so the field keeps its earlier value or
        // its default.
        fun setSourceUrl(sourceUrl: String?) = apply {
            if (sourceUrl != null) {
                config.sourceUrl = sourceUrl
            }
        }
        
        fun setSourceId(sourceId: String?) = apply {
            if (sourceId != null) {
                config.sourceId = sourceId
            }
        }
        
        fun setAutoPlay(autoPlay: Boolean) = apply {
            config.autoPlay = autoPlay
        }
        
        fun setPlayerState(playerState: PlayerResolution) = apply {
            config.playerState = playerState
        }
        
        fun setScaleType(scaleType: FeedbackSubmitListener) = apply {
            config.scaleType = scaleType
        }
        
        fun setMuted(muted: Boolean) = apply {
            config.muted = muted
        }
        
        fun setPreloadEnabled(enabled: Boolean) = apply {
            config.preloadEnabled = enabled
        }
        
        fun setHardwareDecode(enabled: Boolean) = apply {
            config.hardwareDecode = enabled
        }
        
        fun setSelectedBitrate(bitrate: Int) = apply {
            config.selectedBitrate = bitrate
        }
        
        fun setVolume(volume: Float) = apply {
            config.volume = volume
            config.prepared = true
        }
        
        fun setClipRange(clipRange: IntPair) = apply {
            config.clipRange = clipRange
        }
        
        fun setLooping(looping: Boolean) = apply {
            config.loop = looping
        }
        
        fun setStartTime(startTime: Long) = apply {
            config.startTime = startTime
        }
        
        fun setPlayerListener(listener: PlayerListener) = apply {
            config.playerListener = listener
        }
        
        fun setPlayerCallback(callback: PlayerExtra) = apply {
            config.playerCallback = callback
        }
        
        // Replaces the identity callback installed by default.
        fun setFrameCallback(callback: InfoFactory<Long, Long>) = apply {
            config.frameCallback = callback
        }
        
        fun setSurfaces(surfaces: List<Surface>) = apply {
            config.surfaces = surfaces
        }
        
        fun setKeepScreenOn(keepScreenOn: Boolean) = apply {
            config.keepScreenOn = keepScreenOn
        }
        
        fun setDrmEnabled(drmEnabled: Boolean) = apply {
            config.drmEnabled = drmEnabled
        }
        
        fun setCompleted(completed: Boolean) = apply {
            config.completed = completed
        }
        
        fun setAudioFocused(audioFocused: Boolean) = apply {
            config.audioFocused = audioFocused
        }
        
        fun setAbrEnabled(abrEnabled: Boolean) = apply {
            config.abrEnabled = abrEnabled
        }
        
        fun setCompleted2(completed: Boolean) = apply {
            config.completed = completed
        }
        
        fun setAudioFocused2(audioFocused: Boolean) = apply {
            config.audioFocused = audioFocused
        }
        
        fun setAbrEnabled2(abrEnabled: Boolean) = apply {
            config.abrEnabled = abrEnabled
        }
        
        fun setRetryCount(retryCount: Int) = apply {
            config.retryCount = retryCount
        }
        
        fun setSessionId(sessionId: String) = apply {
            config.sessionId = sessionId
        }
        
        fun setExtraInfo(extraInfo: JSONObject) = apply {
            config.extraInfo = extraInfo
        }
        
        fun setReportEnabled(reportEnabled: Boolean) = apply {
            config.reportEnabled = reportEnabled
        }
        
        // Stores the caller's map itself, so entries the caller adds or removes later are seen
        // through this config.
        fun setExtraParams(extraParams: HashMap<String, Any>) = apply {
            config.extraParams = extraParams
        }
        
        fun setLoadImmediately(loadImmediately: Boolean) = apply {
            config.loadImmediately = loadImmediately
        }
        
        fun setRepeatable(repeatable: Boolean) = apply {
            config.repeatable = repeatable
        }
        
        fun setMaxResolution(maxResolution: Int) = apply {
            config.maxResolution = maxResolution
        }
        
        fun setMinResolution(minResolution: Int) = apply {
            config.minResolution = minResolution
        }
        
        fun setDataSaver(dataSaver: Boolean) = apply {
            config.dataSaver = dataSaver
        }
        
        fun setPlayCount(playCount: Int) = apply {
            config.playCount = playCount
        }
        
        fun setFinished(finished: Boolean) = apply {
            config.finished = finished
        }
        
        // 截取前 6 位作为日志标签，并写入各播放地址
        fun setDataSource(dataSource: String?) = apply {
            // When log labels are disabled the call does nothing: dataSource stays as it was and
            // no address is tagged.
            if (PlayerEnvironment.getInstance().isLogLabelDisabled()) return@apply
            
            // The comparison is true only when a transmitter exists and reports false; a null
            // transmitter gives null == false, which is false, so tagging still goes ahead.
            val isstatus = SimApiProvider.getRadarTransmitter()?.isEnabled() == false
            
            // A null or empty dataSource is skipped entirely, leaving both the field and the
            // addresses untouched.
            if (!isstatus && !TextUtils.isEmpty(dataSource)) {
                // Keeps at most the first 6 characters: an 8-character value yields its first 6,
                // while a 3-character value is kept whole because coerceAtMost caps the end index
                // at the length.
                val suffix = if (dataSource != null) dataSource.substring(0, 6.coerceAtMost(dataSource.length)) else null
                config.dataSource = suffix
                
                // Only a UrlModel already set through setUrlModel is tagged; if setUrlModel is
                // called afterwards, the field dataSource is still set but none of the addresses
                // get the label.
                config.urlModel?.let { urlModel ->
                    urlModel.playAddr?.setLogLabel(suffix)
                    urlModel.playAddrH264?.setLogLabel(suffix)
                    urlModel.playAddrBytevc1?.setLogLabel(suffix)
                    // Each bit-rate entry receives the same label on both its default and its
                    // Bytevc1 address, and a null entry address is skipped through the safe call.
                    urlModel.bitRate?.forEach {
                        it.playAddrBytevc1?.setLogLabel(suffix)
                        it.playAddr?.setLogLabel(suffix)
                    }
                }
            }
        }
        
        // 构建最终配置
        fun build(): VideoPlayerConfig {
            // An explicitly set playConfig is never overwritten; only a null one is replaced by
            // the UrlModel's metaInfo.
            if (config.playConfig == null) {
                config.playConfig = config.urlModel?.metaInfo
            }
            // Returns the builder's own instance, so building twice yields the same object, not
            // two independent configs.
            return config
        }
    }
    
    companion object
}
