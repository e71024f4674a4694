/*
 * Plays feed videos on a single SimPlayer that bindMediaBox obtains from a PlayerSession, so
 * bindMediaBox must run first. Until then every player call is skipped through safe calls and
 * every getter reads zero. A play request turns a video into a VideoUrlModel, then into a
 * VideoModel2 (taken from a small per-player cache that background preloading fills, or built
 * fresh), then into a VideoSource whose options come from experiment switches; the source is then
 * set on the player. Pause and stop write the current position into an LRU cache shared by all
 * instances. The info listener builds analytics maps from the latest video, model and tag.
 */
package com.ss.android.ugc.aweme.tv.feed.player

import bolts.Task
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.LruCache
import android.util.Size
import com.bytedance.crash.CrashReporter
import com.google.common.cache.CacheBuilder
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.feed.model.Video
import com.ss.android.ugc.aweme.feed.model.VideoUrlModel
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.simkit.api.SimPlayer
import com.ss.android.ugc.aweme.simkit.api.VideoSource
import com.ss.android.ugc.aweme.simkit.impl.player.SimPlayerImpl
import com.ss.android.ugc.aweme.simkit.model.source.VideoSourceBuilder
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.analytics.BitRateSelectReporter
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.PlaybackStats
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.analytics.VideoSwitchRecorder
import com.ss.android.ugc.aweme.tv.base.startup.StartupWarmup
import com.ss.android.ugc.aweme.tv.exp.EtMigrationExp
import com.ss.android.ugc.aweme.tv.exp.FirstFrameDelayExp
import com.ss.android.ugc.aweme.tv.exp.PlayerConnectionExp
import com.ss.android.ugc.aweme.tv.exp.PlayerSaveReadHistoryExp
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp
import com.ss.android.ugc.aweme.tv.exp.Vertical720pSoftwareExp
import com.ss.android.ugc.aweme.tv.exp.VideoProgressBarExp
import com.ss.android.ugc.aweme.tv.exp.VolumeEqualizerV2Exp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupPlayerStartExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.StartupTimingState
import com.ss.android.ugc.aweme.tv.feed.player.controller.VideoPlayer
import com.ss.android.ugc.aweme.tv.feed.player.filter.LongVideoFilter
import com.ss.android.ugc.aweme.tv.feed.player.video.VideoState
import com.ss.android.ugc.aweme.tv.feed.player.video.VideoUrlResolver
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.ui.VideoPlayerModel
import com.ss.android.ugc.aweme.tv.settingconfigs.PlayRequestSettings
import com.ss.android.ugc.aweme.utils.LaunchFirstSuffix
import com.ss.android.ugc.aweme.video.config.PlayerConfig
import com.ss.android.ugc.mediabox.PlayerSession
import com.ss.android.ugc.networkspeed.NetworkSpeedUtils
import com.ss.android.ugc.playerkit.PlayerKitUtils as PlayerTypeSupport
import com.ss.android.ugc.playerkit.cache2.PlayTimeCache
import com.ss.android.ugc.playerkit.model.DashInfo
import com.ss.android.ugc.playerkit.model.MediaType
import com.ss.android.ugc.playerkit.model.PlaybackMeta.PlayerType
import com.ss.android.ugc.playerkit.model.VideoModel2
import com.ss.android.ugc.playerkit.session.Session
import com.ss.android.ugc.playerkit.videoview.PlayRequestConverter
import com.ss.android.ugc.playerkit.videoview.manager.PlayerManager
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * disableCache, when true, stops saveProgress from writing to the shared sourceCache; both
 * factories create players with it false.
 */
class TvFeedPlayer private constructor(private val disableCache: Boolean = false) : VideoPlayer {

    /**
     * Holds the shared player, a factory for extra players, and state that every instance shares.
     */
    companion object Factory {
        /**
         * Java callers see this getter as sharedInstance().
         */
        @get:JvmName("sharedInstance")
        val instance: TvFeedPlayer by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TvFeedPlayer(false).apply { isStarted = true }
        }

        /** The shared player ([instance]), as PlayerFlags asks for it. */
        @JvmStatic
        fun getInstance(): TvFeedPlayer = instance

        /**
         * Each call returns a new, separate, already started player, but it still shares
         * sourceCache and instanceCreated with every other instance.
         */
        fun createInstance(): TvFeedPlayer {
            return TvFeedPlayer().apply { isStarted = true }
        }

        /**
         * Every entry counts as size 1, so the 100 limit is an entry count: putting a 101st key
         * evicts the least recently used one.
         */
        private val sourceCache = object : LruCache<String, VideoState?>(100) {
            override fun sizeOf(key: String?, value: VideoState?): Int = 1
        }

        /**
         * While true, the next resume clears it and returns after a single play(), skipping
         * saveProgress and leaving isPlaying unchanged.
         */
        private var instanceCreated = false

        /**
         * Runs on a background thread: it skips videos without a resolvable address and stores a
         * model built with useCache = true under its VideoUrlModel. resolveVideoModel later finds
         * it by the same key. It returns null only because Callable needs a value.
         */
        private fun preloadInBackground(aweme: List<Aweme>, player: TvFeedPlayer): Any? {
            for (item in aweme) {
                val url = player.resolvePlayAddress(item.video) ?: continue
                player.urlModelCache.put(url, player.buildVideoModel(url, false, true))
            }
            return null
        }
    }

    /**
     * Guards the release flag so that only one caller can switch it.
     */
    private val lock = Object()
    /**
     * Stays null until bindMediaBox; if obtainPlayer returns null it stays null, and every call
     * through it does nothing.
     */
    private var player: SimPlayer? = null
    private var mediaBox: PlayerSession? = null
    private var playbackListener: VideoPlayerModel? = null
    private var session: Session? = null
    /**
     * If zero or less and StartupPlayerStartExp is on, the source is built on the main thread;
     * otherwise, with the render path off, it is how long the background build sleeps, in
     * milliseconds, for any video after the first.
     */
    private var initialStartDelay = FirstFrameDelayExp.getFirstFrameDelay().toLong()
    private var isStarted = false
    /**
     * Cleared by resetState and at the start of every play; checkPlayableWithDelay reads it as a
     * fallback address.
     */
    private var playUrlModel: DashInfo? = null
    private var videoUrlModel: VideoUrlModel? = null
    private var currentAweme: Aweme? = null
    private var isPaused: Boolean = false
    private var surfaceSize: Size? = null
    /**
     * Volatile so that the check outside the lock in releaseInternal sees a write made by another
     * thread.
     */
    @Volatile
    private var isReleased: Boolean = false // player被 release
    @Volatile
    private var isPlaying: Boolean = false
    private var playbackTag: String? = null // 播放标签（含启动后首个播放标记）
    /**
     * Holds at most 20 VideoUrlModel to VideoModel2 entries; the cache evicts older ones when
     * full. Only preloading puts entries here.
     */
    private val urlModelCache = CacheBuilder.newBuilder().maximumSize(20).build<VideoUrlModel, VideoModel2>() // 缓存url模型，避免重复计算
    private var needsReset: Boolean = true
    private var isAutoPlay: Boolean = true
    private var loopCount: Int = 1
    /**
     * Maps aid to the last URL handed to the player, so error events can report play_url; it keeps
     * insertion order and gets one entry per distinct non-empty aid.
     */
    private val playUrlsByAid = linkedMapOf<String, String>()

    /**
     * Reads 0 before a player is bound.
     */
    override val currentPosition
        get() = player?.params?.position ?: 0L

    /**
     * Only PlayerEventListener objects are registered; any other listener is dropped without
     * notice.
     */
    override fun addPlaybackCallback(listener: Any) {
        if (listener is PlayerEventListener) {
            player?.addListener(listener)
        }
    }

    /**
     * The same value goes to both channels, and only when the player is a SimPlayerImpl.
     */
    override fun setVolume(volumn: Float) {
        (player as? SimPlayerImpl)?.controller?.setVolume(volumn, volumn)
    }

    override val duration
        get() = player?.params?.duration ?: 0L

    /**
     * Falls back to TT when no session exists; address resolution and model processing both depend
     * on it.
     */
    private val playerType: PlayerType
        get() = session?.playerType ?: PlayerType.TT

    /**
     * Returns at once; the work runs on the Bolts background executor, and its result is not
     * awaited.
     */
    override fun preloadVideos(aweme: List<Aweme>) {
        Task.call({ preloadInBackground(aweme, this) }, Task.BACKGROUND_EXECUTOR)
    }

    override fun pause() {
        pauseInternal(false)
    }

    /**
     * Progress is saved after pausing, so the stored position is where playback stopped.
     */
    private fun pauseInternal(removeViewLayer: Boolean) {
        player?.pause()
        isPlaying = false

        saveProgress()
        isPaused = true
    }

    /**
     * When the experiment is on, the position is written to PlayTimeCache before playing;
     * createVideoSource reads it back as the start position of the next source for this video.
     */
    override fun resume() {
        // 根据实验配置情况保存播放进度
        if (PlayerSaveReadHistoryExp.isPlayerSaveReadHistoryEnabled()) {
            PlayTimeCache.setPlayTime(currentAweme, currentPosition)
        }

        player?.play()

        if (instanceCreated) {
            instanceCreated = false
            return
        }

        saveProgress()
        player?.play()
        isPlaying = true
    }

    override fun resetState() {
        videoUrlModel = null
        playUrlModel = null
        needsReset = true
    }

    /**
     * With delay 0 this never starts playback: it returns a code or pauses the player.
     */
    override fun checkPlayable(aweme: Aweme, video: Video?, mediaBox: Any?): String {
        return checkPlayableWithDelay(aweme, video, mediaBox, 0)
    }

    /**
     * Checks run in order: no mediaBox gives "102", no video gives "104", no address at all gives
     * "105". A positive delay starts playback and gives "106"; otherwise the player pauses and
     * "108" is returned. Example: a mediaBox, a video with only an H264 address and delay 300 lead
     * to playWithInitialStart(…, 300) and "106".
     */
    override fun checkPlayableWithDelay(aweme: Aweme, video: Video?, mediaBox: Any?, delay: Int): String {
        if (mediaBox == null) {
            return "102"
        }
        if (video == null) {
            return "104"
        }
        val playAddrBytevc1 = video.playAddrBytevc1
        val playAddrH264 = video.playAddrH264
        // playUrlModel is cleared at the start of every play, so after one play this check rests
        // on the two addresses alone.
        if (playAddrBytevc1 == null && playAddrH264 == null && playUrlModel == null) {
            return "105"
        }
        if (delay > 0) {
            playWithInitialStart(aweme, video, true, delay)
            return "106"
        }
        player?.pause()
        isPlaying = false
        return "108"
    }

    override fun setSurfaceSize(surfaceSize: Size) {
        this.surfaceSize = surfaceSize
    }

    override val playbackSpeed: Float
        get() = player?.params?.speed ?: 0.0f

    override fun getVideoUrlModel(): VideoUrlModel? = videoUrlModel

    override fun release() {
        releaseInternal(false)
    }

    /**
     * Delegates with the first-play flag set; the result is always an empty string.
     */
    override fun playWithInitialStart(aweme: Aweme, video: Video?, delay: Boolean,
                                      initialStart: Int): String {
        return playWithInitialStartFlagged(aweme, video, delay, initialStart, true)
    }

    private fun playWithInitialStartFlagged(aweme: Aweme, video: Video?, delay: Boolean, initialStart: Int, isFirstPlay: Boolean): String {
        return playWithInitialStartInternal(aweme, video, delay, initialStart, true, true)
    }

    /**
     * Records the switch node, tags the play, swaps in a new VideoPlayerModel, resolves the
     * address, builds the source and sets it on the player. The method returns "" on success and
     * on every early exit.
     */
    private fun playWithInitialStartInternal(aweme: Aweme, video: Video?, delay: Boolean,
                                             initialStart: Int, isFirstPlay: Boolean,
                                             isFirstFrame: Boolean): String {
        VideoSwitchRecorder.recordNode(
            VideoSwitchRecorder.SwitchNode.N3_TRY_PLAY_WITH_INITIAL_START.name,
            aweme.aid
        )
        // Read before anything else here, so only the first tracked video gets the launch suffix
        // on its tag.
        val isFirstVideo = PlaybackTracker.isVideoIndexUnset()
        playbackTag =
            EventLogger.resolvePageName(MainTvActivity.activityReference.get()?.getCurrentFragment()).let { LaunchFirstSuffix.appendLaunchSuffix(it, isFirstVideo) }
        playUrlModel = null
        // Cancels the old listener's delayed hide before it is replaced, so it cannot hide the
        // layer of the new video.
        playbackListener?.cancelPendingHide() // 取消延迟隐藏播放层
        val listener = VideoPlayerModel(mediaBox, aweme, surfaceSize).also {
            playbackListener = it
        }
        mediaBox?.attach(listener)

        // 校验 playAddress 合法性
        val videoUrl = resolvePlayAddress(video)
        // On a null address the method returns before videoUrlModel and currentAweme change, so
        // both still describe the previous video.
        if (videoUrl == null) {
            CrashReporter.log("playaddress is null")
            return ""
        }

        // Both fields are set before the source is built, because saveProgress and the event
        // parameter builders read them.
        videoUrlModel = videoUrl

        currentAweme = aweme

        /**
         * 构建 [VideoSource]
         */
        if (initialStartDelay <= 0 && StartupPlayerStartExp.isEnabled()) {
            Handler(Looper.getMainLooper()).postAtFrontOfQueue {
                createVideoSource(videoUrl, aweme)?.let {
                    VideoSwitchRecorder.recordNode(
                        VideoSwitchRecorder.SwitchNode.N4_TRY_PLAY_WITH_INITIAL_END.name,
                        aweme.aid
                    )
                    player?.setSource(it)
                }
            }
        } else {
            val src: VideoSource
            // The build runs on the background executor, but future.get() blocks the caller until
            // it finishes, sleep included. Example: with a delay of 200 on the second video, the
            // caller waits at least 200 ms.
            if (PlayerFlags.isRenderPathOff) {
                val future = ThreadPools.backgroundExecutor().submit(Callable {
                    if (!PlaybackTracker.isVideoIndexUnset() && initialStartDelay > 0) {
                        Thread.sleep(initialStartDelay)
                    }
                    createVideoSource(videoUrl, aweme)
                })
                // A null source ends the call without setSource, so the player keeps its previous
                // source.
                src = future.get() ?: return ""
            } else {
                src = createVideoSource(videoUrl, aweme) ?: return ""
            }

            VideoSwitchRecorder.recordNode(
                VideoSwitchRecorder.SwitchNode.N4_TRY_PLAY_WITH_INITIAL_END.name,
                aweme.aid
            )
            player?.setSource(src)
        }

        if (StartupProcessReAlignExp.currentBootIsRealignmentMode()) {
            StartupWarmup.refreshIfEnabled("play_with_initial_start")
        }
        return ""
    }

    /**
     * Builds the player request for one video; on a URL cast failure it returns null.
     */
    private fun createVideoSource(videoUrl: VideoUrlModel, aweme: Aweme): VideoSource? {
        // 构建播放参数
        val videoModel = resolveVideoModel(videoUrl, false)
        // Long videos use no SurfaceView while the progress bar experiment is on; all other cases
        // follow the cover flag.
        val useSurfaceView =
            if (VideoProgressBarExp.isProgressBarEnabled() && LongVideoFilter.check(aweme.video.videoLength.toInt())) {
                false
            } else {
                PlayerFlags.isCoverFlagOff()
            }
        // Any failure here is reported and turns into a null source, which callers skip.
        val playUrl = try {
            videoModel.url as String
        } catch (e: Throwable) {
            CrashReporter.reportException(e, "processurldata.url convert error")
            return null
        }
        if (!TextUtils.isEmpty(aweme.aid)) {
            playUrlsByAid[aweme.aid] = playUrl
        }
        // The base entry has one URL, and its codec type is normalised: 1 stays 1, anything else
        // becomes 0.
        val videoSourceBuilder = VideoSourceBuilder()
            .sourceId(aweme.aid).video()
            .urls(listOf(playUrl)).codecType(if (videoModel.codecType == 1) 1 else 0)
            .extra(videoModel.extra).end()

        // When enabled and rateInfo exists, a second video entry with gear, definition and quality
        // data is added.
        if (PlayRequestSettings.enable()) {
            videoModel.rateInfo?.let {
                videoSourceBuilder
                    .video().urls(listOf(playUrl)).bitRate(it.bitRate().toLong())
                    .codecType(if (it.codecType() == 1) 1 else 0)
                    .extra(videoModel.extra).quality()
                    .gearName(it.gearName()).definition(it.definition()).qualityType(it.qualityType()).end().end()
            }
        }

        val videoSourceConfig = videoSourceBuilder.build()
        videoSourceConfig.options().useSurfaceView(useSurfaceView)
        videoSourceConfig.options().enablePreload(true)

        // Near the start or end the video restarts at 0. Example with duration 60000: a progress
        // of 3000 gives 0, 30000 gives 30000, and 57000 gives 0 because 57000 >= 55000.
        if (PlayerSaveReadHistoryExp.isPlayerSaveReadHistoryEnabled()) {
            val progress = PlayTimeCache.getPlayTime(aweme).toInt()
            videoSourceConfig.options().startPosition(
                if (progress < 5000 || progress >= aweme.video.duration - 5000) {
                    0
                } else {
                    progress
                }
            )
        }
        // playbackTag was set earlier in the same play call.
        videoSourceConfig.options().tag(playbackTag)

        // Software decoding is forced when any bitrate with the selected quality type has a height
        // above 1080; a height of 1920 triggers it, 1080 does not.
        if (Vertical720pSoftwareExp.isVertical720pSoftwareEnabled()) {
            videoUrl.bitRate?.let { list ->
                list.forEach { bitrate ->
                    if (bitrate.qualityType == videoModel.rateInfo?.qualityType() && bitrate.playAddr.height > 1080) {
                        videoSourceConfig.options().forceSoftwareDecode(true)
                    }
                }
            }
        }

        val mediaSourceConfig = videoSourceConfig.mediaType(MediaType.VIDEO)
        if (VolumeEqualizerV2Exp.isVolumeEqualizerV2Usable()) {
            mediaSourceConfig.meta(aweme.video.meta)
        }
        return mediaSourceConfig.build().toRequest().toVideoSource()
    }

    /**
     * On a cache hit it returns the preloaded model. On a miss it builds a model with useCache =
     * false and does not store it, so repeated misses rebuild each time.
     */
    private fun resolveVideoModel(videoUrl: VideoUrlModel, pickupDashTarget: Boolean): VideoModel2 {
        return urlModelCache.getIfPresent(videoUrl)
                ?: buildVideoModel(videoUrl, false, false)
    }

    /**
     * Converts the URL model to dash info, processes it with the processor chosen by
     * bitRatedRatioUri for the current player type, and forces codecType 1 when that type is
     * supported. The report records whether the model was built for the cache.
     */
    private fun buildVideoModel(videoUrl: VideoUrlModel, preUpperJustWeakBin: Boolean, useCache: Boolean): VideoModel2 {
        val dashInfo = PlayRequestConverter.fromUrlModel(videoUrl)
        val processor = PlayerManager.getInstance().getProcessor(videoUrl.bitRatedRatioUri)
        val videoModel = processor.processVideo(dashInfo, playerType, preUpperJustWeakBin)
        if (PlayerTypeSupport.isSupported(playerType)) {
            videoModel.codecType = 1
        }
        BitRateSelectReporter.reportBitRateSelection(videoUrl, videoModel, useCache)
        return videoModel
    }

    /**
     * The result depends on playerType, so it can change once a session exists.
     */
    private fun resolvePlayAddress(video: Video?): VideoUrlModel? {
        return VideoUrlResolver.resolve(video, playerType)
    }

    /**
     * Writes only when PlayerConnectionExp is off, disableCache is false, and the model has a
     * non-empty sourceId. The duration test passes even before binding, since duration is then 0.
     * An existing VideoState is reused; putting it back also refreshes its LRU position.
     */
    private fun saveProgress() {
        if (!PlayerConnectionExp.isEnabled()) {
            val total = duration
            if (!disableCache && videoUrlModel != null && !TextUtils.isEmpty(videoUrlModel!!.sourceId) && total >= 0) {
                val key = videoUrlModel!!.sourceId
                sourceCache.let {
                    val source = it.get(key) ?: VideoState()
                    source.setPosition(currentPosition)
                    // The value passed to setSpeed is bufferPercent.
                    source.setSpeed(bufferPercent)
                    it.put(key, source)
                }
            }
        }
    }

    /**
     * Reads 0 before a player is bound.
     */
    private val bufferPercent: Int
        get() = player?.params?.bufferPercent ?: 0

    /**
     * Must run before any play. If the session yields no player, the method returns without
     * setting a listener. The listener reads currentAweme, videoUrlModel and playbackTag when an
     * event fires, so its values follow the latest play.
     */
    override fun bindMediaBox(mediaBox: PlayerSession) {
        this.mediaBox = mediaBox
        player = mediaBox.handle.obtainPlayer()
        player ?: return
        player!!.setInfoListener(object : PlayerConfig {
            // Every enable method returns the same experiment flag, so all event types are on
            // together or off together.
            override fun enablePlayEvent(): Boolean = EtMigrationExp.isEtMigrationEnabled()

            override fun enablePauseEvent(): Boolean = EtMigrationExp.isEtMigrationEnabled()

            override fun enableFirstFrameEvent(): Boolean = EtMigrationExp.isEtMigrationEnabled()

            override fun enableBufferEvent(): Boolean = EtMigrationExp.isEtMigrationEnabled()

            override fun enableSeekEvent(): Boolean = EtMigrationExp.isEtMigrationEnabled()

            override fun enableErrorEvent(): Boolean = EtMigrationExp.isEtMigrationEnabled()

            override fun enableRetryEvent(): Boolean = EtMigrationExp.isEtMigrationEnabled()

            override fun enableRenderEvent(): Boolean = EtMigrationExp.isEtMigrationEnabled()

            override fun enableReleaseEvent(): Boolean = EtMigrationExp.isEtMigrationEnabled()

            override fun enableStopEvent(): Boolean = EtMigrationExp.isEtMigrationEnabled()

            // key selects a duration from StartupTimingState; a null key is looked up as "", and a
            // missing entry gives 0.
            override fun buildPlayParams(key: String?, value: JSONObject?): HashMap<String, Any> {
                val map = hashMapOf<String, Any>()
                map.put("author_id", currentAweme?.author?.uid ?: "")
                map.put("enter_from", MainTvActivity.activityReference.get()?.enterFrom ?: "")
                val isLocalCacheKey =
                    FeedCacheManager.FeedLogger.getInstance().isDownloaded(currentAweme)
                map.put("is_from_feed_cache", if (isLocalCacheKey) "true" else "false")
                map.put(PlaybackStats.PlaybackKeys.resolutionHeightKey, videoHeight)
                map.put(PlaybackStats.PlaybackKeys.resolutionWidthKey, videoWidth)
                map.put("video_feed_index", PlaybackTracker.videoIndex)
                map.put("internet_speed", NetworkSpeedUtils.getSpeed())
                map.put("user_perceptive_duration", StartupTimingState.getDurations()[key ?: ""] ?: 0L)
                // Filled from playbackSpeed cut to an Int, so 1.5 becomes 1.
                map.put("play_bitrate", playbackSpeed.toInt())
                map.put("is_surfaceview_tv", if (UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled()) 1 else 0)
                map.put("biz_is_bytevc1", videoUrlModel?.isBytevc1 ?: false)
                playbackTag?.let { map.put("video_tag", it) }
                map.put("is_from_sdk", true)
                return map
            }

            override fun buildErrorParams(scene: String, code: Int): HashMap<String, Any> {
                val map = hashMapOf<String, Any>()
                map.put("enter_from", MainTvActivity.activityReference.get()?.enterFrom ?: "")
                map.put("internet_speed", NetworkSpeedUtils.getSpeed())
                val dashVideoId = currentAweme?.video?.playAddr?.dashVideoId
                // A null or empty dashVideoId reports "mp4"; any other value reports "dash".
                val playFormat = if (TextUtils.isEmpty(dashVideoId)) "mp4" else "dash"
                map.put("format", playFormat)
                val isLocalCacheKey =
                    FeedCacheManager.FeedLogger.getInstance().isDownloaded(currentAweme)
                map.put("is_from_feed_cache", if (isLocalCacheKey) "true" else "false")
                // Reports "unknown" when no URL has been recorded for the current aid.
                map.put("play_url", playUrlsByAid[currentAweme?.aid] ?: "unknown")
                map.put(PlaybackStats.PlaybackKeys.playBitrateKey, playbackSpeed)
                map.put(PlaybackStats.PlaybackKeys.resolutionHeightKey, videoHeight)
                map.put(PlaybackStats.PlaybackKeys.resolutionWidthKey, videoWidth)
                map.put("biz_is_bytevc1", videoUrlModel?.isBytevc1 ?: false)
                map.put("is_from_sdk", true)
                playbackTag?.let {
                    map.put("video_tag", it)
                }
                return map
            }

            // Same sources as the error map, without the feed-cache flag or play_url, plus
            // author_id.
            override fun buildRetryParams(key: String, notRetry: Boolean): HashMap<String, Any> {
                val map = hashMapOf<String, Any>()
                map.put("author_id", currentAweme?.author?.uid ?: "")
                val dashVideoId = currentAweme?.video?.playAddr?.dashVideoId
                val playFormat = if (TextUtils.isEmpty(dashVideoId)) "mp4" else "dash"
                map.put("format", playFormat)
                map.put("internet_speed", NetworkSpeedUtils.getSpeed())
                map.put("enter_from", MainTvActivity.activityReference.get()?.enterFrom ?: "")
                map.put(PlaybackStats.PlaybackKeys.resolutionHeightKey, videoHeight)
                map.put(PlaybackStats.PlaybackKeys.resolutionWidthKey, videoWidth)
                map.put(PlaybackStats.PlaybackKeys.playBitrateKey, playbackSpeed)
                map.put("biz_is_bytevc1", videoUrlModel?.isBytevc1 ?: false)
                map.put("is_from_sdk", true)
                playbackTag?.let {
                    map.put("video_tag", it)
                }
                return map
            }
        })
    }

    override val videoWidth
        get() = player?.params?.width ?: 0

    override val videoHeight
        get() = player?.params?.height ?: 0

    override fun setPaused(paused: Boolean) {
        // Acts only when the long-video filter accepts the duration; with no URL model the
        // duration checked is 0.
        if (!LongVideoFilter.check(videoUrlModel?.duration?.toInt() ?: 0)) {
            return
        }

        if (paused) {
            mediaBox?.secondaryUi?.pause()
        } else {
            mediaBox?.secondaryUi?.play()
        }
    }

    /**
     * Progress is saved before stopping, while the player still reports its position.
     */
    override fun stop() {
        saveProgress()
        player?.stop()
        isPlaying = false
    }

    override fun releaseSurface() {
        // Passing null detaches the current view from the player.
        player?.setPlayView(null)
    }

    override fun seekTo(percent: Float) {
        // percent runs 0 to 100; a duration of 120000 and 25 seek to 30000.
        player?.seekTo((duration * percent / 100f).toLong())
    }

    override fun showLoading() {
        mediaBox?.tertiaryUi?.onSizeChanged()
    }

    /**
     * Comes from the player's own state, not from the isPlaying field.
     */
    override val isPlayerPlaying
        get() = player?.state?.isPlaying ?: false

    override fun refreshPlayerUi() {
        mediaBox?.detach()
    }

    /**
     * Starts playback at once with initialStart 0 and returns its empty result.
     */
    override fun checkPlayableAuto(aweme: Aweme, video: Video?, delay: Boolean): String {
        return playWithInitialStart(aweme, video, true, 0)
    }

    /**
     * Double-checked: the volatile read skips the lock once released, and the second check inside
     * the lock lets only the first caller set the flag.
     */
    private fun releaseInternal(removeViewLayer: Boolean) {
        if (isReleased) return

        synchronized(lock) {
            if (isReleased) return
            isReleased = true
        }
    }
}
