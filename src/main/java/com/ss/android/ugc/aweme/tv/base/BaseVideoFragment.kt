/*
 * Builds a feed video player inside a fragment, hands it each video to play, and sizes the video
 * area and the side interaction bar to the screen. initData, or checkPlayViewInited on resume,
 * creates the player through initPlayView, and hasInitPlayView keeps it from being built twice
 * until the engine is released. playVideo binds each video, rebuilds the engine when a listed
 * device switches between videos of different sizes, and then resizes the layout. Depending on an
 * experiment flag, the lifecycle observer and onPauseInternal release the engine on pause or on
 * destroy and clear hasInitPlayView, so the next resume builds it again. Subclasses supply the
 * views and react to pause and resume.
 */
package com.ss.android.ugc.aweme.tv.base

import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Size
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.simkit.api.PlayerEventListener
import com.ss.android.ugc.aweme.tv.AppRuntimeState
import com.ss.android.ugc.aweme.tv.analytics.PlaybackStats
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.exp.OnPausePlayerDestroyOptExp
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp
import com.ss.android.ugc.aweme.tv.exp.VideoEngineReuseListExp
import com.ss.android.ugc.aweme.tv.exp.player.PlayerFlags
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.BaseFeedViewModel
import com.ss.android.ugc.aweme.tv.feed.listener.FeedbackCategory
import com.ss.android.ugc.aweme.tv.feed.listener.HardwarePlayFailedListener
import com.ss.android.ugc.aweme.tv.feed.listener.PlaybackLifecycle
import com.ss.android.ugc.aweme.tv.feed.player.video.VideoCodecStatus
import com.ss.android.ugc.aweme.tv.feed.ui.FeedItemCallback
import com.ss.android.ugc.aweme.tv.feed.ui.FeedVideoPlayer
import com.ss.android.ugc.aweme.tv.feed.utils.AspectRatioCalculator
import com.ss.android.ugc.aweme.tv.feed.utils.ElapsedTimeTracker
import com.ss.android.ugc.aweme.tv.perf.Hippo
import com.ss.android.ugc.aweme.tv.perf.PerfEventReporter
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import com.ss.android.ugc.aweme.tv.settings.debug.VideoDebugInfo
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import kotlin.math.max

/**
 * Generic over the view model and binding types; implementing HardwarePlayFailedListener lets it
 * receive decode failures in onHardwarePlayFailed.
 */
abstract class BaseVideoFragment<VM : SingleAwemeViewModel<out BaseModel>, VDB : ViewDataBinding> : BaseFragment<VM, VDB>(),
    HardwarePlayFailedListener {

    /**
     * Read once at construction; when true, initScreenSize stores the first measured size in
     * mScreenSize instead of measuring the display on every call.
     */
    protected var mEnableAnrOpt1: Boolean = PlayerFlags.isCoverFlagOff()
    /**
     * Attached to every controller that initPlayView creates; retries and first frames both
     * restart elapsed-time tracking for the controller's current video.
     */
    protected var mOnUIPlayListener: PlayerEventListener = object : PlayerEventListener {
        override fun onPlayRetry(reason: String?) {
            ElapsedTimeTracker.startTracking(mTvPlayerController?.currentAweme)
        }

        override fun onRenderFirstFrame(mediaId: String?, firstFrameInfo: PlayerFirstFrameInfo?) {
            ElapsedTimeTracker.startTracking(mTvPlayerController?.currentAweme)
            hideStaticOverlayBackground()
            // compareAndSet lets only the first rendered frame after the launch flag was set see
            // true and clear it, so the startup reporting below runs at most once per flag.
            if (AppRuntimeState.getLaunchFlag().compareAndSet(true, false)) {
                monitorFirstFrame()
                // The launch's first video frame ends the first-video startup trace.
                Hippo.firstFrameEnd()
                SceneReporter.playerModel = firstFrameInfo
                SceneReporter.getFeedTotalMetric()?.end("first_video_first_frame")
            }
            if (DebugSettings.isSwitchEnabled("video_information")) {
                // The resolution line is read from the player config 100 ms after the first frame,
                // not at the moment the frame renders.
                videoGroup?.postDelayed({
                    val resolution =
                        "videoWidth=${mTvPlayerController?.playerConfig?.params?.videoWidth}, videoHeight=${mTvPlayerController?.playerConfig?.params?.videoHeight}, codecName= ${mTvPlayerController?.playerConfig?.params?.codecName}"
                    videoInfoHelper?.appendLine(resolution)
                }, 100L)
            }
        }
    }
    /**
     * Created only in local-test builds by resetDebugVideoInfo; otherwise it stays null and every
     * use of it does nothing.
     */
    private var videoInfoHelper: VideoDebugInfo? = null
    private val mObserversHolder = ObserversHolder()
    /**
     * mCurrentAweme and mPreviousAweme hold the videos from the last two playVideo calls;
     * videoSizeChanged compares them, and a null previous video marks the first playback.
     */
    protected var mCurrentAweme: Aweme? = null
    protected var mPreviousAweme: Aweme? = null
    /**
     * Cache used by initScreenSize when mEnableAnrOpt1 is on; nothing in this class resets it.
     */
    protected var mScreenSize: Size? = null
    protected var mHasReportedRequestIds: MutableSet<String> = mutableSetOf()

    var mTvPlayerController: FeedItemCallback? = null
        protected set

    /**
     * Size handed to the player controller; it stays 0x0 until initPlayView measures the screen,
     * and updateSurfaceSize changes it later.
     */
    var mTotalSize: Size = Size(0, 0)
        protected set
    // 视频播放容器
    var mVideoView: View? = null
        protected set

    protected var surfaceCreated = false
    /**
     * Set once updateSurfaceSize narrows the video group for the comment panel, so a later call
     * outside that case knows it must restore full width.
     */
    protected var resized = false
    /**
     * Set true before each initPlayView and cleared whenever the engine is detached, so the player
     * is built again only after a release.
     */
    var hasInitPlayView = false

    /**
     * Displayed video width computed in playVideo; repositionInteractionBar uses it to decide
     * whether the bar fits beside the video. It is 0 until the first resize.
     */
    protected var videoWidth = 0

    /**
     * Registered in initData. With OnPausePlayerDestroyOptExp on, the engine is detached only on
     * destroy; with it off, onPauseInternal detaches it on every pause instead.
     */
    protected open var mLifecycleObserver: FeedbackCategory = object : FeedbackCategory {
        override fun onPause() {
            onPauseInternal()
        }

        override fun onResume() {
        }

        override fun onStop() {
        }

        override fun onDestroy() {
            if (OnPausePlayerDestroyOptExp.isEnabled()) {
                hasInitPlayView = false
                mTvPlayerController?.detach()
            }
        }
    }

    /**
     * pause时释放播放资源
     */
    fun onPauseInternal() {
        pauseOrCompletePlay()
        mTvPlayerController?.play()
        /// 释放播放引擎
        if (!OnPausePlayerDestroyOptExp.isEnabled()) {
            // Clearing the flag before detaching lets the next initData, checkPlayViewInited or
            // createNewSurfaceAndEngineIfNeed build a new player and container views.
            hasInitPlayView = false
            mTvPlayerController?.detach()
            videoContainer?.removeAllViews()
        }
    }

    /**
     * 刷新播放容器、播放器以及Surface
     */

    protected fun initPlayView() {
        // Without an activity there is no window to measure, so nothing is built and the old
        // controller reference is kept.
        if (activity == null) {
            return
        }
        // The old surface views are dropped and the screen measured again before the new
        // controller is created, so it starts with an empty container and the current size.
        videoContainer?.removeAllViews()
        mTotalSize = initScreenSize()
        repositionInteractionBar()
        // Each call replaces the controller reference, so the listeners and callback below are
        // attached again to the new instance.
        mTvPlayerController = FeedVideoPlayer(videoContainer, mViewModel.getState(), videoCoverView, null)
        mTvPlayerController?.setPlayListener(mOnUIPlayListener)
        mTvPlayerController?.setCallback(object : PlaybackLifecycle {
            // onActivate shows the pause overlay and onDeactivate hides it; these callbacks are
            // the only places here that call onVideoPause and onVideoResume.
            override fun onActivate() {
                pauseView?.visibility = View.VISIBLE
                onVideoPause()
            }

            override fun onDeactivate() {
                pauseView?.visibility = View.GONE
                onVideoResume()
            }

        })
        // The safe cast passes null when the subclass does not implement the feed
        // PlayerEventListener interface.
        mTvPlayerController?.setPlayerListener(this as? com.ss.android.ugc.aweme.tv.feed.listener.PlayerEventListener)
        mTvPlayerController?.release()
        mTvPlayerController?.playerController?.setSize(mTotalSize)
    }

    /** The page is in front: resumed and not hidden behind another page. */
    fun isActive(): Boolean = isResumed && !isHidden

    /**
     * Returns 0x0 without an activity. With mEnableAnrOpt1 the first measured size is stored and
     * returned on every later call; otherwise the display is measured each time.
     */
    protected fun initScreenSize(): Size =
        if (activity == null) {
            Size(0, 0)
        } else if (mEnableAnrOpt1) {
            mScreenSize ?: run { calculateScreenSize() }.also {
                mScreenSize = it
            }
        } else {
            calculateScreenSize()
        }

    /**
     * 计算 screenSize.
     */
    private fun calculateScreenSize(): Size {
        // Width comes from the default display's metrics and height from ScreenUtils, and
        // AspectRatioCalculator.sortedSize combines the two into the returned Size.
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        return AspectRatioCalculator.sortedSize(
                displayMetrics.widthPixels,
                ScreenUtils.getScreenHeight(activity)
        )
    }
    override fun onDestroy() {
        super.onDestroy()
        surfaceCreated = false
    }

    override fun onStart() {
        super.onStart()
        // Rebuilding the debug helper on each start makes its overlay show the current video
        // again.
        resetDebugVideoInfo()
    }

    override fun onResume() {
        // pageInFront is true only between onResume and onPause, and only for view models that are
        // BaseFeedViewModel; the safe cast skips any other kind.
        super.onResume()
        (mViewModel as? BaseFeedViewModel<*>)?.pageInFront = true
        rePlayOnResume()
    }

    override fun onPause() {
        super.onPause()
        (mViewModel as? BaseFeedViewModel<*>)?.pageInFront = false
    }

    fun playVideo(aweme: Aweme) {
        // The player state is tested twice: before binding, any state other than 0 calls
        // setActive; after bindAweme, state 0 calls resetState. A first call with state 0
        // therefore skips setActive and resets.
        val isPlayerStart = mTvPlayerController?.player?.state == 0
        if (!isPlayerStart) {
            mTvPlayerController?.setActive()
        }
        // Current moves to previous before createNewSurfaceAndEngineIfNeed runs, so it compares
        // the new video's size with the last one's.
        mPreviousAweme = mCurrentAweme
        mCurrentAweme = aweme
        createNewSurfaceAndEngineIfNeed()
        mTvPlayerController?.bindAweme(aweme)
        updateSurfaceSize(aweme)
        if (mTvPlayerController?.player?.state == 0) {
            mTvPlayerController?.resetState()
        }
        if (needResizeVideo()) {
            // 按视频尺寸调整播放画面
            videoCoverView?.also {
                val videoDimens = AspectRatioCalculator.instance.getVideoDimens(mVideoView, it, aweme.video, mTotalSize, true)
                // With no video view and the SurfaceView-cover experiment off, the controller's
                // surface is released once the dimensions are computed.
                if (mVideoView == null && !(UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled())) {
                    mTvPlayerController?.playerController?.releaseSurface()
                }
                videoWidth = videoDimens.width
                // repositionInteractionBar must be put after calculating the width,
                // or the position of the action block may be wrong
                repositionInteractionBar()
            }
        }

        videoInfoHelper?.update(aweme, mTvPlayerController?.playerController)
    }

    fun appendVideoDebugInfo(message: String?) {
        message?.let { videoInfoHelper?.appendLine(it) }
    }

    private fun createNewSurfaceAndEngineIfNeed() {
        // onPauseInternal tears the engine down first. If the experiment left hasInitPlayView
        // true, no rebuild happens here.
        if (needFixStretch()) {
            onPauseInternal()
            if (hasInitPlayView.not()) {
                hasInitPlayView = true
                initPlayView()
            }
        }
    }

    /**
     * All three must hold. On a listed device, a 1080x1920 video after a 1920x1080 one triggers a
     * rebuild; two 1080x1920 videos in a row do not.
     */
    private fun needFixStretch(): Boolean = isFirstVideo().not() && deviceShouldNotReuse() && videoSizeChanged()

    private fun videoSizeChanged(): Boolean {
        // The nullable width and height pairs are compared by value, so a missing video on only
        // one side counts as a change.
        val size1 = mPreviousAweme?.video?.width to mPreviousAweme?.video?.height
        val size2 = mCurrentAweme?.video?.width to mCurrentAweme?.video?.height
        return size1 != size2
    }

    private fun deviceShouldNotReuse(): Boolean {
        // True only for one specific channel value together with a device model that
        // VideoEngineReuseListExp lists.
        return TextUtils.equals(AppContextHolder.channel, "amazontv2021")
                && (VideoEngineReuseListExp.isInVideoEngineReuseList(Build.MODEL))
    }

    private fun isFirstVideo(): Boolean =
        mPreviousAweme == null

    /**
     * Anchors the bar to the cover view's bottom and the parent's right, laying it over the video;
     * RIGHT_OF is removed so the two placements do not conflict. shouldOffset picks the larger
     * right margin, and nothing changes without a cover view.
     */
    private fun drawOverView(videoParam: RelativeLayout.LayoutParams, shouldOffset: Boolean) {
        val viewId = videoCoverView?.id ?: return
        videoParam.removeRule(RelativeLayout.RIGHT_OF)
        videoParam.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        videoParam.addRule(RelativeLayout.ALIGN_BOTTOM, viewId)
        videoParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)

        if (shouldOffset) {
            videoParam.rightMargin = context?.resources?.getDimension(R.dimen.profile_nav_margin_large)?.toInt() ?: 0
            videoParam.bottomMargin = context?.resources?.getDimension(R.dimen.profile_bar_margin_small)?.toInt() ?: 0
        } else {
            videoParam.rightMargin = context?.resources?.getDimension(R.dimen.profile_bar_margin_small)?.toInt() ?: 0
            videoParam.bottomMargin = context?.resources?.getDimension(R.dimen.profile_bar_margin_small)?.toInt() ?: 0
        }
    }

    /**
     * Places the bar to the right of the cover view, aligned to its bottom; ALIGN_PARENT_RIGHT is
     * removed so it cannot compete with RIGHT_OF.
     */
    private fun drawToRight(videoParam: RelativeLayout.LayoutParams) {
        val viewId = videoCoverView?.id ?: return
        videoParam.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        videoParam.addRule(RelativeLayout.RIGHT_OF, viewId)
        videoParam.addRule(RelativeLayout.ALIGN_BOTTOM, viewId)

        videoParam.leftMargin = context?.resources?.getDimension(R.dimen.profile_bar_margin_small_left)?.toInt() ?: 0
        videoParam.rightMargin = context?.resources?.getDimension(R.dimen.profile_bar_margin_small)?.toInt() ?: 0
        videoParam.bottomMargin = context?.resources?.getDimension(R.dimen.profile_bar_margin_small_bottom)?.toInt() ?: 0
    }


    /**
     * Returns early without an interaction container or a current video. Overlay is chosen when
     * the video alone, or video plus side bar plus comments, reaches the screen width: on a 1920
     * screen, 1080 + 300 + 600 = 1980, so overlay.
     */
    protected fun repositionInteractionBar() {
        interactionContainer ?: return
        val viewModel = MainTvActivity.viewModel
        val aweme = viewModel?.awemeLiveData?.value ?: return
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)


        val commentContainerWidth = commentContainerIfExist?.layoutParams?.width ?: 0
        val interactionContainerWidth = interactionContainer?.layoutParams?.width ?: 0
        val interactionContainerDefaultSize = context?.resources?.getDimension(R.dimen.profile_bar_width_default)?.toInt() ?: 0
        // The side bar counts at most the default bar width.
        val sideBarWidth = interactionContainerWidth.coerceAtMost(interactionContainerDefaultSize)

        val shouldOverlay = videoWidth >= displayMetrics.widthPixels // 视频宽度占满屏幕
                || videoWidth + sideBarWidth + commentContainerWidth >= displayMetrics.widthPixels // 视频、评论列表、侧边栏之和超出屏幕

        val interactionBar = interactionContainer ?: return
        val isRefreshing = MainTvActivity.viewModel?.refreshingLiveData?.value ?: false
        // While refreshing with the comment panel intersecting, overlay uses the small margins;
        // otherwise it uses the larger offset. The beside-video layout is the same in both
        // branches.
        if (isRefreshing && isCommentIntersectIfExist(aweme)) {

            val videoParam = interactionBar.layoutParams as? RelativeLayout.LayoutParams ?: return
            if (shouldOverlay) drawOverView(videoParam, false) else drawToRight(videoParam)
        } else {
            val videoParam = interactionBar.layoutParams as? RelativeLayout.LayoutParams ?: return
            if (shouldOverlay) drawOverView(videoParam, true) else drawToRight(videoParam)
        }
    }
    /**
     * Subclasses return false to skip the per-video resize in playVideo, which keeps videoWidth
     * unchanged.
     */
    open fun needResizeVideo(): Boolean = true

    /**
     * While refreshing with the comment panel intersecting, the video group shrinks to the longer
     * screen side minus the comment width, e.g. 1920 - 600 = 1320. Later calls outside that case
     * restore the display width and measure again.
     */
    fun updateSurfaceSize(aweme: Aweme?) {
        aweme ?: return
        val isRefreshing = MainTvActivity.viewModel?.refreshingLiveData?.value ?: false
        if (isRefreshing && isCommentIntersectIfExist(aweme)) {
            val videoParams = videoGroup?.layoutParams
            val commentParams = commentContainerIfExist?.layoutParams

            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val videoContainerWidth = max(dm.widthPixels, dm.heightPixels) - (commentParams?.width ?: 0)

            videoParams?.width = videoContainerWidth
            videoGroup?.layoutParams = videoParams
            mTotalSize = Size(mTotalSize.width, videoParams?.width ?: 0) // 更新mTotalSize

            resized = true
        } else {
            if (resized) {
                val videoParams = videoGroup?.layoutParams

                val dm = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(dm)

                videoParams?.width = dm.widthPixels
                videoGroup?.layoutParams = videoParams
                // With mEnableAnrOpt1 on, this returns the cached size rather than measuring
                // again.
                mTotalSize = initScreenSize()
            }
        }
    }

    /**
     * Centres the fitted video on screen; a missing video, activity or video data gives an empty
     * rect. A 1920x1080 screen with a fitted 1200x1080 gives Rect(360, 0, 1560, 1080).
     */
    protected fun getAwemeRect(aweme: Aweme?): Rect {
        if (aweme == null) return Rect(0, 0, 0, 0)
        activity ?: return Rect(0, 0, 0, 0)
        val displayMetrics = DisplayMetrics()
        val interactionBarWidth = interactionContainer?.layoutParams?.width ?: 0
        val marginWidth = context?.resources?.getDimension(R.dimen.profile_bar_margin_small_left)?.toInt() ?: 0
        val sumWidth = interactionBarWidth + marginWidth
        val interactionContainerWidthDefault = context?.resources?.getDimension(R.dimen.profile_bar_width_default)?.toInt() ?: 0
        // Bar width plus its left margin, capped at the default bar width.
        val sideBarWidth = sumWidth.coerceAtMost(interactionContainerWidthDefault)

        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        val video = aweme.video ?: return Rect(0, 0, 0, 0)
        val videoSize =
            AspectRatioCalculator.instance.fitSize(video.width + sideBarWidth, video.height, displayMetrics.heightPixels, displayMetrics.widthPixels, true)

        return Rect(
            (displayMetrics.widthPixels - videoSize.width) / 2,
            (displayMetrics.heightPixels - videoSize.height) / 2,
            (displayMetrics.widthPixels + videoSize.width) / 2,
            (displayMetrics.heightPixels + videoSize.height) / 2
        )
    }

    override fun resumeData() {
        super.resumeData()
        initLivedata()
    }

    /**
     * initGlobalViewModel runs before the player is built; the player is built only if none
     * exists, then the lifecycle observer is registered.
     */
    override fun initData() {
        super.initData()
        initGlobalViewModel()
        if (!hasInitPlayView) {
            hasInitPlayView = true
            initPlayView()
        }
        lifecycle.addObserver(mLifecycleObserver)
    }

    fun resumePlay() {
        // Attaches only from state 4; any other state, or no controller, does nothing.
        if (mTvPlayerController?.player?.state == 4) {
            mTvPlayerController?.attach() ?: return
        }
    }

    fun pausePlay() {
        // Pauses only from state 3.
        if (mTvPlayerController?.player?.state == 3) {
            mTvPlayerController?.pause() ?: return
        }
    }

    /**
     * After a hardware decode failure, the engine is detached, the container cleared and a new
     * controller created; the H.265 failure is then recorded and a downgrade reported.
     */
    override fun onHardwarePlayFailed(aweme: Aweme, playbackStats: PlaybackStats) {
        mTvPlayerController?.detach()
        videoContainer?.removeAllViews()
        initPlayView()
        VideoCodecStatus.recordH265Failure()
        PerfEventReporter.reportVideoPlayDowngrade(aweme, playbackStats)
    }

    abstract fun onVideoPause()
    abstract fun onVideoResume()

    /**
     * State 3 pauses. States 4 or 2 turn playback reporting back on before attaching, and other
     * states are ignored.
     */
    fun switchPlayStatus() {
        if (mTvPlayerController?.player?.state == 3) {
            mTvPlayerController?.pause()
        } else if ((mTvPlayerController?.player?.state == 4) || (mTvPlayerController?.player?.state == 2)) {
            PlaybackTracker.reportingEnabled = true
            mTvPlayerController?.attach() ?: return
        }
    }

    abstract val videoCoverView: View?
    abstract val pauseView: View?
    abstract val videoContainer: FrameLayout?
    abstract val interactionContainer: View?
    abstract val videoGroup: View?
    open val currentAweme: Aweme? get() = null
    /**
     * Null by default, which makes the comment width 0 in the layout sums.
     */
    open val commentContainerIfExist: View? get() = null
    open fun monitorFirstFrame() {}
    open fun initLivedata() {}
    abstract fun initGlobalViewModel()
    /**
     * Default false means the comment-narrowing branches in updateSurfaceSize and
     * repositionInteractionBar run only when a subclass overrides this.
     */
    open fun isCommentIntersectIfExist(aweme: Aweme?): Boolean = false
    /**
     * Prefers the controller's current video and falls back to the view model's, but only the
     * controller's video goes to updateGlobalAweme. The player is built if needed before
     * playVideo; without any video it stops after that.
     */
    open fun rePlayOnResume() {
        var currentAweme: Aweme? = mTvPlayerController?.currentAweme
        if (currentAweme == null) {
            currentAweme = mViewModel.getAweme()
        }
        mTvPlayerController?.currentAweme?.also {
            updateGlobalAweme(it)
        }
        checkPlayViewInited()
        playVideo(currentAweme ?: return)
    }

    protected fun checkPlayViewInited() {
        if (!hasInitPlayView) {
            hasInitPlayView = true
            // Requires videoContainer to be non-null whenever a rebuild is needed; otherwise !!
            // throws.
            videoContainer!!.removeAllViews()
            initPlayView()
        }
    }

    private fun resetDebugVideoInfo() {
        // Local-test builds only. create receives the previous helper and a callback that shows
        // each message in debugView; a null result hides the view.
        if (!DebugSettings.isLocalTest()) return
        videoInfoHelper = VideoDebugInfo.create(videoInfoHelper, callback = { msg: String ->
            debugView?.also {
                it.text = msg
                it.visibility = View.VISIBLE
            }
        })
        if (videoInfoHelper == null) {
            debugView?.visibility = View.GONE
        }
        val aweme = currentAweme ?: return

        videoInfoHelper?.update(aweme, mTvPlayerController?.playerController)
    }

    open fun hideStaticOverlayBackground() = Unit

    open fun startRecordPlayTime() = Unit

    /**
     * Null by default, so debug text is shown only when a subclass supplies a view.
     */
    open val debugView: TextView? get() = null

    abstract fun updateGlobalAweme(aweme: Aweme?)

    private inner class ObserversHolder

}
