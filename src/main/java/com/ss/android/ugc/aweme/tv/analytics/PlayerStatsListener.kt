/*
 * Turns player callbacks into analytics events and timing data for the TV feed. onPlayPrepared
 * opens a PlaybackMetrics record per session id in playerSessions. Later callbacks look that
 * record up through withSession, add pause, play, buffering and mute intervals to it, and read it
 * when building reports. onPlayStopped sends the play-end event and drops the record. Interval
 * timing uses named marks in ElapsedTimeTracker that one callback sets and a later one reads, so
 * each reading depends on an earlier callback having set its mark. Several reports are skipped
 * while the ET migration experiment is enabled.
 */
package com.ss.android.ugc.aweme.tv.analytics

import android.os.SystemClock
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.login.LoginManager
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.thread.ThreadPools
import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import com.ss.android.ugc.aweme.tv.cast.ByteCastManager
import com.ss.android.ugc.aweme.tv.exp.EtMigrationExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.StartupTimingState
import com.ss.android.ugc.aweme.tv.feed.cache.FeedCacheDedupeReporter
import com.ss.android.ugc.aweme.tv.feed.player.core.VideoPlayer
import com.ss.android.ugc.aweme.tv.feed.preload.framework.FeedCacheManager
import com.ss.android.ugc.aweme.tv.feed.preload.framework.cache.disk.FeedVideoCache
import com.ss.android.ugc.aweme.tv.feed.utils.ElapsedTimeTracker
import com.ss.android.ugc.aweme.tv.feed.utils.cache.AwemeIndexCache
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginCountDownTimer
import com.ss.android.ugc.aweme.tv.perf.Hippo
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.tv.profilev2.actions.CategoryHelper
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchContext
import com.ss.android.ugc.playerkit.model.PlayerError
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import org.json.JSONObject
import tasks.TaskRunner
import java.util.concurrent.Callable

/**
 * 播放器事件回调，实现了[PlayerEventListener]接口，包含播放的各个阶段。
 *
 * - 播放状态的改变，如播放、暂停等
 * - 播放失败的错误对象
 *
 * > 埋点事件统计相关
 * - 点击播放：reportClickPlay
 * - 视频播放：reportVideoPlay
 * - 暂停播放：reportPause
 */
class PlayerStatsListener(private val provider: EnterMethodTracker) : PlayerEventListener {

    /**
     * The player, current video and pending video are assigned from outside. Reports read them
     * when they run, so an asynchronous report sees whatever values are current at that moment.
     */
    var currentPlayer: VideoPlayer? = null
    var currentAweme: Aweme? = null
    var pendingAweme: Aweme? = null

    /**
     * Set when a session is prepared and zeroed on first frame; per-session timing uses
     * PlaybackMetrics.startTime instead.
     */
    private var startTime = 0L
    /**
     * Keyed by the session id given to onPlayPrepared. Lookups by error vid, first-frame info id
     * or pending aweme aid only find a record when those ids equal that key.
     */
    private val playerSessions = mutableMapOf<String, PlaybackMetrics>()

    /**
     * Maps an aweme id to the player's height and width at its first frame, with -1 for a side
     * when no player is set. Entries are overwritten on replay and never removed here.
     */
    val renderedFrames = mutableMapOf<String, VideoResolution>()

    /**
     * 播放失败回调
     */
    override fun onPlayFailed(sessionId: String?, error: PlayerError?) {
        // With the ET migration experiment on, no failure report is built.
        if (EtMigrationExp.isEtMigrationEnabled()) {
            return
        }
        // The record is found by the error's vid, so a failure whose vid matches no prepared
        // session is not reported. The report carries that session's preload percentage.
        withSession(error?.vid) {
            PlayFailedReport.PlayFailedBuilder()
                .setPlayerModel(error)
                .setPreCacheSize(it.preloadPercent)
                .setCurrentAweme(currentAweme)
                .setCurrentPlayer(currentPlayer)
                .setVid(error?.vid)
                .build()
                .report()
        }
    }

    /**
     * 播放准备回调
     */
    override fun onPlayPrepared(sessionId: String?) {
        Hippo.videoPlayStart()
        startTime = SystemClock.elapsedRealtime()
        // A new record replaces any existing one for the same id, so preparing the same session
        // again restarts its counters. A null id creates nothing, and the session field writes
        // below are then skipped.
        if (sessionId != null) {
            playerSessions[sessionId] = PlaybackMetrics()
        }

        val session = playerSessions[sessionId]
        session?.startTime = SystemClock.elapsedRealtime()
        // Both marks start here and are read on first frame: "duration" gives the
        // prepare-to-first-frame replay duration, and the second gives
        // prepareToFirstFrameDuration.
        ElapsedTimeTracker.mark(sessionId, "duration")
        ElapsedTimeTracker.mark(sessionId, "prepare_play_to_first_frame")

        // When the flag is set, the preload lookup runs on a pool thread, so the record keeps its
        // initial preloadPercent until that task finishes. Otherwise it is computed inline on the
        // calling thread.
        if (PlayerFlags.isCoverFlagOff) {
            ThreadPools.executor.submit {
                session?.preloadPercent = PlayerFlags.getVideoPreloadConfig().getPreloadPercent(currentAweme?.video?.playAddr)
            }
        } else {
            session?.preloadPercent = PlayerFlags.getVideoPreloadConfig().getPreloadPercent(currentAweme?.video?.playAddr)
        }

        // The request event is skipped under the ET migration experiment, but the record and marks
        // above are still set up.
        if (EtMigrationExp.isEtMigrationEnabled()) {
            return
        }
        // The JSON is built on the background executor, so currentAweme and currentPlayer are read
        // when the task runs, not when the callback fired.
        runAsync {
            PerfEventReporter.logEvent("video_request", JSONObject().apply {
                put("group_id", currentAweme?.aid)
                put("author_id", currentAweme?.author?.uid)
                put("play_sess", sessionId)
                put("is_bytevc1", currentPlayer?.getVideoUrlModel()?.isBytevc1)
                put("is_new_video_player", true)
                put("enable_volume_balancing", PlayerFlags.isTvAiDisabled())
                put(
                    "is_from_feed_cache",
                    if (FeedCacheManager.FeedLogger.getInstance().isDownloaded(currentAweme)) "true" else "false",
                )
                put("video_feed_index", PlaybackTracker.videoIndex)
                put("enter_from", EventLogger.resolvePageName(getFragment()))
            })
        }
    }

    /**
     * 播放开始或重启的瞬时回调
     */
    override fun onPlayResumed(sessionId: String?) {
        // Adds the span since onPlayReady's mark to the accumulated pause time; two pauses of 1200
        // ms give 2400 ms. It then restarts the play-span mark that onPlayReady and onPlayStopped
        // read.
        val session = playerSessions[sessionId]
        if (session != null) {
            session.pauseDuration = ElapsedTimeTracker.elapsedSince(sessionId, "pause_to_resume") + session.pauseDuration
        }
        ElapsedTimeTracker.mark(sessionId, "resume_to_pause_or_end")
        // If buffering is still flagged, this starts the buffering timer unless one is already
        // running.
        if (session?.isBuffering == true) {
            trackPause(isPlaying = true, isCompleted = false, sessionId)
        }
        reportClickPlay()
    }

    /**
     * Logs click_video_play for currentAweme on every resume. Nothing is sent without a current
     * video, and any exception while building or logging is swallowed.
     */
    private fun reportClickPlay() {
        val aweme = currentAweme ?: return
        // Resolution is width then height, e.g. 1080*1920; it is null when the video has no
        // metadata.
        val res = aweme.video?.let {
            "${it.width}*${it.height}"
        }
        try {
            JSONObject().apply {
                val enterFrom = EventLogger.resolvePageName(getFragment())
                put("enter_from", enterFrom)
                EventLogger.putEventParams(this, enterFrom)
                put("group_id", aweme.aid)
                put("author_id", aweme.authorUid)
                put("music_id", aweme.music?.id?.toString())
                // Loop mode means the selected tab index is 0; a missing view model or tab value
                // counts as list_auto.
                val isLoopMode = MainTvActivity.getFeedViewModel()?.selectedTabLiveData?.value?.let {
                    return@let it == 0
                } ?: false
                put("play_mode", if (isLoopMode) "loop" else "list_auto")
                put("video_length", aweme.video?.videoLength)
                put("video_resolution", res)
                put("previous_page", EventLogger.getPreviousPageName2(getFragment()))
                put("video_sequence_session", PlaybackTracker.feedIndex)
                put("video_feed_index", PlaybackTracker.videoIndex)
                put("is_new_video_player", true)
                put("enable_volume_balancing", PlayerFlags.isTvAiDisabled())
            }.let {
                PerfEventReporter.logEvent("click_video_play", it)
            }
        } catch (throwable: Throwable) {
        }
    }

    /**
     * 播放暂停回调
     */
    override fun onPlayReady(sessionId: String?) {
        // While buffering, the trackResume call clears any running mute timer without reporting
        // it.
        val session = playerSessions[sessionId]
        if (session?.isBuffering == true) {
            trackPause(isPlaying = false, isCompleted = true, sessionId)
            trackResume(isStopped = false, isCompleted = true, sessionId)
        }
        // Starts the pause span read by onPlayResumed. It then closes the play span opened by
        // onPlayResumed or first frame and adds it to playDuration.
        ElapsedTimeTracker.mark(sessionId, "pause_to_resume")
        if (session != null) {
            session.playDuration = ElapsedTimeTracker.elapsedSince(sessionId, "resume_to_pause_or_end") + session.playDuration
        }
        // reportPause only logs when the session id does not conflict with the current video's
        // aid.
        reportPause(sessionId)
    }

    /**
     * 加载状态缓冲状态的改变，比如开始缓冲、缓冲完毕等
     *
     * @param buffering 当前是否处于缓冲状态，true：正在缓冲，false：缓冲完毕
     */
    override fun onLoadingChanged(sessionId: String, buffering: Boolean) {
        super.onLoadingChanged(sessionId, buffering)
        // When buffering is true, the buffering timer starts once. When false, the elapsed time is
        // reported as a block with blockType 1 and endType 0 and the timer is reset: a start at
        // 10000 ms and an end at 10450 ms reports 450 ms. Unknown session ids do nothing.
        playerSessions[sessionId]?.isBuffering = buffering
        trackPause(isPlaying = buffering, isCompleted = false, sessionId)
    }

    /**
     * 首帧渲染时的回调（收到首帧时会被调用）
     *
     * @param info 首帧渲染相关信息
     */
    override fun onRenderFirstFrame(sessionId: String?, info: PlayerFirstFrameInfo?) {
        Hippo.videoFirstFrameRendered()

        // 计算用户感知时长
        val duration = ElapsedTimeTracker.elapsedSince("previous_video_stop_to_current_video_first_frame", pendingAweme?.aid)
        StartupTimingState.getDurations()[sessionId ?: ""] = duration
        ElapsedTimeTracker.clearPrefix("previous_video_stop_to_current_video_first_frame")

        // Only a record whose key equals the first-frame info id is updated and reported.
        withSession(info?.id) {
            startTime = 0L

            // Play time is counted from the first frame, not from prepare.
            ElapsedTimeTracker.mark(info?.id, "resume_to_pause_or_end")
            it.isBytevc1 = currentPlayer?.getVideoUrlModel()?.isBytevc1 ?: false
            it.firstFrameTime = SystemClock.elapsedRealtime()
            it.prepareToFirstFrameDuration = ElapsedTimeTracker.elapsedSince(info?.id, "prepare_play_to_first_frame")
            // video_play is logged here, once per first frame of a tracked session.
            reportVideoPlay(
                provider.consumeEnterMethod(info?.id),
                provider.enterVideoContext,
                SearchContext.fromConfig()
            )
            // The time since prepare is appended to the startup timestamps before
            // VideoSwitchRecorder.reportIfComplete runs.
            val durationReplay = ElapsedTimeTracker.elapsedSince(info?.id, "duration")
            StartupTimingState.getTimestamps().add(durationReplay)
            VideoSwitchRecorder.reportIfComplete()

            if (!EtMigrationExp.isEtMigrationEnabled()) {
                PlayQualityReport.PlayQualityBuilder()
                    .setUserPerceptiveDuration(duration)
                    .setDuration(durationReplay)
                    .setCurrentAweme(currentAweme)
                    .setPlayerModel(info)
                    .setCurrentPlayer(currentPlayer)
                    .setPreloadPercent(it.preloadPercent)
                    .setVid(info?.id)
                    .setTabName(MainTvActivity.ActivityHolder.getActivityRef().get()?.getTabName())
                    .setVideoWidth(currentPlayer?.videoWidth)
                    .setVideoHeight(currentPlayer?.videoHeight)
                    .build()
                    .report()
            }

            GcBlocker.updateGcBlockDuration(duration)
        }
        // Resolution is recorded for currentAweme even when no session matched, but only if it has
        // an aid.
        val aid = currentAweme?.aid ?: return

        val height = currentPlayer?.videoHeight ?: -1
        val width = currentPlayer?.videoWidth ?: -1
        renderedFrames[aid] = VideoResolution(height, width)
    }

    /**
     * 设置静音状态改变时的回调
     *
     * @param sessionId 会话id
     * @param muted 是否静音，true：静音，false：非静音
     */
    override fun onMuteChanged(sessionId: String, muted: Boolean) {
        // Unknown session ids are ignored entirely, including the super call. Muting starts the
        // mute timer once; unmuting reports the muted span as blockType 1, endType 1 and resets
        // the timer.
        withSession(sessionId) {
            super.onMuteChanged(sessionId, muted)
            it.isMuted = muted
            trackResume(muted, false, sessionId)
        }
    }

    override fun onPlayStopped(sessionId: String?) {
        // Here the record is keyed by the pending video's aid, not by the callback's session id.
        val aid = pendingAweme?.aid
        withSession(aid) {
            // Closes the final play span before the totals go into the play-end event.
            it.playDuration = it.playDuration + ElapsedTimeTracker.elapsedSince(aid, "resume_to_pause_or_end")
            val endTime = SystemClock.elapsedRealtime()
            if (!EtMigrationExp.isEtMigrationEnabled()) {
                // startOffset is the time since prepare: prepared at 5000 ms and stopped at 35000
                // ms gives 30000.
                PlayEndEvent.PlayEndEventBuilder()
                    .setPlayDuration(it.playDuration)
                    .setBuffering(it.isBuffering)
                    .setPauseDuration(it.pauseDuration)
                    .setFirstFrameTime(it.firstFrameTime)
                    .setStartOffset(endTime - it.startTime)
                    .setCurrentAweme(pendingAweme)
                    .setCurrentPlayer(currentPlayer)
                    .setPreloadPercent(it.preloadPercent)
                    .setVid(aid)
                    .setTabName(MainTvActivity.ActivityHolder.getActivityRef().get()?.getTabName())
                    .build()
                    .report()
                // A buffering or mute span still open at stop is reported with blockType 0.
                // reportDuration looks the record up by the callback's sessionId, so it only
                // reports when that id also has a record.
                if (it.isBuffering && it.bufferingStartTime > 0) {
                    val duration = endTime - it.bufferingStartTime
                    reportDuration(duration, 0, sessionId, 0)
                }
                if (it.isMuted && it.muteStartTime > 0) {
                    val duration = endTime - it.muteStartTime
                    reportDuration(duration, 0, sessionId, 1)
                }
            }
        }
        // The record is dropped even when reporting was skipped, so later callbacks for that aid
        // find nothing until the next prepare.
        playerSessions.remove(pendingAweme?.aid)
    }

    /**
     * 视频播放
     */
    fun reportVideoPlay(
        enterMethod: EnterVideoMethod,
        enterVideoContext: EnterVideoContext?,
        context: SearchContext?
    ) {
        val res = currentAweme?.video?.let {
            "${it.width}*${it.height}"
        }

        // The first play after auto-play is armed is attributed to app launch and disarms the
        // flag. This happens before the null check below, so the flag is cleared even when no
        // event is sent.
        val enterVideoMethod = when {
            PlaybackTracker.shouldAutoPlay -> {
                PlaybackTracker.disableAutoPlay(true)
                EnterVideoMethod.APP_LAUNCH.value
            }

            else -> enterMethod.value
        }
        val enterFrom = EventLogger.resolvePageName(getFragment())
        val aweme = currentAweme ?: return
        // The feed index advances and the video's origin page and category are stored in the LRU
        // cache before the JSON is built, so they are kept even if building the event fails.
        PlaybackTracker.incrementFeedIndex()
        PlaybackTracker.lruCache[aweme.aid] = EnterFromRecord(enterFrom, getCategoryId(), getCategoryName())
        // runCatching discards any exception, so a failing field drops the whole video_play event
        // silently.
        runCatching {
            JSONObject().apply {
                put("enable_data_collection", PersonalizationStore.getInstance().isPersonalized())
                put("enter_from", enterFrom)
                put("group_id", aweme.aid)
                put("author_id", aweme.authorUid)
                put("music_id", aweme.music?.id?.toString() ?: "")
                put("previous_page", EventLogger.getPreviousPageName2(getFragment()))
                put("video_length", aweme.video?.videoLength)
                val isLoopMode = MainTvActivity.getFeedViewModel()?.selectedTabLiveData?.value?.let {
                    return@let it == 0
                } ?: false
                put("play_mode", if (isLoopMode) "loop" else "list_auto")
                put("is_casting", (ByteCastManager.getCastInfo() != null).toString())
                put("sender_device_id", ByteCastManager.getCastInfo()?.clientID)
                put("session_id", ByteCastManager.getCastInfo()?.connectID)
                put("enter_video_method", enterVideoMethod)
                put("video_resolution", res)
                put("video_sequence_session", PlaybackTracker.feedIndex)
                put("video_feed_index", PlaybackTracker.videoIndex)
                put("enter_feed_method", PlaybackTracker.sourcePage.reason)
                put(PlaybackStats.PlaybackKeys.getResolutionWidthKey(), currentPlayer?.videoWidth)
                put(PlaybackStats.PlaybackKeys.getResolutionHeightKey(), currentPlayer?.videoHeight)
                put(PlaybackStats.PlaybackKeys.getPlayBitrateKey(), currentPlayer?.playbackSpeed)
                put("is_bytevc1", currentPlayer?.getVideoUrlModel()?.isBytevc1)
                put("is_new_video_player", true)
                put("enable_volume_balancing", PlayerFlags.isTvAiDisabled())
                // Without an index entry, the request id defaults to -1 and the order to 0.
                val indexCache = AwemeIndexCache.getAwemeIndex(aweme)
                put("request_id", indexCache?.requestId ?: "-1")
                put("order", indexCache?.index ?: 0)
                put(
                    "protocol",
                    if (ByteCastManager.getCastInfo()?.protocol == 7) "chromecast" else null
                )

                // Computed once and reused for the event field, for dedupe tracking and for
                // marking the cached video as watched.
                val isFromFeedCache = FeedCacheManager.FeedLogger.getInstance().isDownloaded(aweme)
                put("is_from_feed_cache", if (isFromFeedCache) "true" else "false")

                EventLogger.putEventParams(this, enterFrom)
                put("disable_personalization", EventLogger.getPersonalizationDisabled())

                if (CategoryHelper.isProfileSource(enterFrom)) {
                    put(
                        "enter_from_category",
                        CategoryHelper.getEnterFromCategory(getFragment())
                    )
                }

                // The session key is attached only for a non-guest user with a non-empty key.
                if (PlaybackTracker.feedCacheInvalid) {
                    put("other_video_player_model", "login_model")
                    val sessionKey = LoginCountDownTimer.sessionKey
                    LoginManager.getInstance()
                    val isGuest = LoginManager.isGuest()
                    if (!isGuest && !TextUtils.isEmpty(sessionKey)) {
                        put("video_player_model_content_text", sessionKey)
                    }
                }

                putSearchAnalytics(this, aweme, enterVideoContext, context, enterFrom)

                FeedCacheDedupeReporter.trackAweme(aweme, this, isFromFeedCache)

                if (isFromFeedCache) {
                    FeedVideoCache.markWatched(aweme.aid)
                }

            }.let {
                PerfEventReporter.logEvent("video_play", it)
            }
        }
    }

    /**
     * Logs video_pause for currentAweme. It returns early when both the aid and the session id are
     * known and differ, e.g. aid A1 with session A2, so a pause from another session is not
     * attributed to this video. Exceptions are swallowed.
     */
    private fun reportPause(sessionId: String?) {
        val aweme = currentAweme ?: return
        if (aweme.aid != null && sessionId != null && aweme.aid != sessionId) return
        val res = aweme.video?.let {
            "${it.width}*${it.height}"
        }
        try {
            JSONObject().apply {
                val enterFrom = EventLogger.resolvePageName(getFragment())
                put("enter_from", enterFrom)
                EventLogger.putEventParams(this, enterFrom)
                put("group_id", aweme.aid)
                put("author_id", aweme.authorUid)
                put("music_id", aweme.music?.id?.toString())
                put("previous_page", EventLogger.getPreviousPageName2(getFragment()))
                put("video_length", aweme.video?.videoLength)
                val isLoopMode = MainTvActivity.getFeedViewModel()?.selectedTabLiveData?.value?.let {
                    return@let it == 0
                } ?: false
                put("play_mode", if (isLoopMode) "loop" else "list_auto")
                put("video_resolution", res)
                put("video_sequence_session", PlaybackTracker.feedIndex)
                put("video_sequence_session", PlaybackTracker.feedIndex)
                put("video_feed_index", PlaybackTracker.videoIndex)
                put("is_new_video_player", true)
                put("enable_volume_balancing", PlayerFlags.isTvAiDisabled())
            }.let {
                PerfEventReporter.logEvent("video_pause", it)
            }
        } catch (throwable: Throwable) {
        }
    }

    /**
     * Returns null when the activity holder yields no activity.
     */
    private fun getFragment(): Fragment? {
        val activity = MainTvActivity.ActivityHolder.getActivityRef().get() ?: return null
        return activity.getCurrentFragment()
    }

    /**
     * Both category helpers read the feed view model's current category and return null when
     * either one is absent.
     */
    private fun getCategoryId(): String? {
        val category = MainTvActivity.getFeedViewModel()?.categoryLiveData?.value ?: return null
        return category.key
    }

    private fun getCategoryName(): String? {
        val category = MainTvActivity.getFeedViewModel()?.categoryLiveData?.value ?: return null
        return category.safeEnName
    }

    /**
     * Logs one blocking interval for the session's record. Callers pass blockType 1 for an
     * interval that ended during playback and 0 for one still open at stop, and endType 0 for
     * buffering and 1 for mute. The aweme comes from pendingAweme, not currentAweme.
     */
    private fun reportDuration(duration: Long, blockType: Int, sessionId: String?, endType: Int) {
        withSession(sessionId) {
            VideoBlockEvent.VideoBlockEventBuilder()
                .setBlockType(blockType)
                .setBytevc1(it.isBytevc1)
                .setDuration(duration)
                .setEndType(endType)
                .setCurrentAweme(pendingAweme)
                .setCurrentPlayer(currentPlayer)
                .setPreloadPercent(it.preloadPercent)
                .setVid(sessionId)
                .setTabName(MainTvActivity.ActivityHolder.getActivityRef().get()?.getTabName())
                .setVideoWidth(currentPlayer?.videoWidth)
                .setVideoHeight(currentPlayer?.videoHeight)
                .setPlayBitrate(currentPlayer?.playbackSpeed)
                .build()
                .report()
        }
    }

    /*
     * 如果是已开始缓冲，是否处于播放过程
     */
    private fun trackPause(isPlaying: Boolean, isCompleted: Boolean, sessionId: String?) {
        // If isPlaying is true, the buffering timer starts when idle. Otherwise, when not
        // completed, a started timer's positive span is reported and the timer is reset. If
        // isPlaying is false and isCompleted is true, the timer is left unchanged.
        if (EtMigrationExp.isEtMigrationEnabled()) {
            return
        }
        withSession(sessionId) {
            if (isPlaying) {
                if (it.bufferingStartTime == 0L) {
                    it.bufferingStartTime = SystemClock.elapsedRealtime()
                }
            } else if (!isCompleted) {
                val pauseDuration = SystemClock.elapsedRealtime() - it.bufferingStartTime
                if (it.bufferingStartTime > 0L && pauseDuration > 0) {
                    reportDuration(pauseDuration, 1, sessionId, 0)
                }
                it.bufferingStartTime = 0
            }
        }
    }

    /**
     * 如果是已开始停止，是否处于播放完成
     */
    private fun trackResume(isStopped: Boolean, isCompleted: Boolean, sessionId: String?) {
        // If isStopped is true, the mute timer starts when idle. Otherwise the timer is reset,
        // after a positive span is reported, but only when isCompleted is false.
        if (EtMigrationExp.isEtMigrationEnabled()) {
            return
        }
        withSession(sessionId) {
            if (isStopped) {
                if (it.muteStartTime == 0L) {
                    it.muteStartTime = SystemClock.elapsedRealtime()
                }
            } else {
                if (!isCompleted) {
                    val endDuration = SystemClock.elapsedRealtime() - it.muteStartTime
                    if (it.muteStartTime > 0L && endDuration > 0) {
                        reportDuration(endDuration, 1, sessionId, 1)
                    }
                }
                it.muteStartTime = 0
            }
        }
    }

    // 在后台线程执行上报任务
    private fun runAsync(block: () -> Unit) {
        // The block runs off the calling thread, on the executor from ExecutorProvider, through
        // TaskRunner.
        TaskRunner.call(Callable { block() }, ExecutorProvider.get())
    }

    /**
     * A null or unknown id skips the block, since no record is ever stored under null.
     */
    private fun withSession(sessionId: String?, block: (PlaybackMetrics) -> Unit) {
        val session = playerSessions[sessionId] ?: return
        block(session)
    }

    companion object
}
