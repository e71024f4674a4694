/*
 * Plays the kids-mode video feed on a TV screen and switches between a loading spinner, error
 * panels and the playing video according to LiveData from KidsFeedViewModel. Remote-control keys
 * are handled in onKeyDown: media keys drive the player directly, left and right go through 500 ms
 * throttled subjects to the view model's slide methods, and down opens the bottom bar in
 * bottom_bar_container. While that bar is added and not hidden, every non-media key is forwarded
 * to it instead. mLoop is kept in step with the activity's tabIndex; it stops auto-advance and is
 * passed along with play-time reports. The cold-start flag in the companion object is shared by
 * every instance.
 */
package com.ss.android.ugc.kidsmode.feed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedItemBaseBinding
import com.ss.android.ugc.aweme.performance.PerformanceConfig
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.NextEvent
import com.ss.android.ugc.aweme.tv.base.BaseVideoFragment
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.event.TvVideoEvent
import com.ss.android.ugc.aweme.tv.event.VideoAction
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.FeedFragmentNavigator
import com.ss.android.ugc.aweme.tv.feed.fragment.GuideManager
import com.ss.android.ugc.aweme.tv.feed.fragment.interaction.InteractionListener
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feed.listener.PlayerEventListener
import io.reactivex.subjects.PublishSubject
import com.ss.android.ugc.aweme.tv.feed.utils.ElapsedTimeTracker
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.kidsmode.KidsModeActivity
import com.ss.android.ugc.kidsmode.bottombar.KidsInteractionBarFragment
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import java.util.concurrent.TimeUnit

/**
 * Feed fragment inside the KidsModeActivity
 *
 * It has 3 states: progress bar during loading and error message and the feed content
 * It gets source data models exported by KidsFeedViewModel and display the main content
 */
class KidsModeFeedFragment : BaseVideoFragment<KidsFeedViewModel, FeedItemBaseBinding>(),
    KeyEventHandler, PlayerEventListener {

    /**
     * Shows the next-video guide a moment after the first frame of a cold start
     */
    override fun onRenderFirstFrame(firstFrameInfo: PlayerFirstFrameInfo) {
        // The check runs 1500 ms after the first frame, but only while the shared cold-start flag
        // is still true.
        if (coldStartFirstFrame) {
            Handler().postDelayed({
                checkToShowNextGuide()
            }, 1500)
        }
    }

    companion object {
        private var softwareTime = 0

        /**
         * Shared by all instances and only ever set to false, inside checkToShowNextGuide once its
         * focus checks pass; until then every rendered first frame schedules another check.
         */
        private var coldStartFirstFrame = true
    }

    /**
     * Set from the activity's tabIndex (tab 0 means true) in onResume and by loopModeObserver;
     * while true, shouldNext returns false so the feed does not auto-advance.
     */
    private var mLoop = false //this is the capture of the current tab state

    override val videoContainer: FrameLayout
        // The binding holds fl_video_container under the name commentContainer.
        get() = mBinding.commentContainer

    override val pauseView: View
        get() = mBinding.playIconView

    override val videoCoverView: View
        get() = mBinding.stickerImage
    override val videoGroup: View
        get() = mBinding.bottomLayout
    override val interactionContainer: View?
        get() = null

    /**
     * Built on the first DPAD_DOWN and reused for every later showing; it copies this fragment's
     * "detail_type" argument, or null when this fragment has no arguments.
     */
    private val bottomBarFragment: InteractionListener by lazy {
        KidsInteractionBarFragment().apply {
            arguments = Bundle().apply {
                putString("detail_type",
                    this@KidsModeFeedFragment.arguments?.getString("detail_type", ""))
            }
        }
    }

    /**
     * DPAD_RIGHT and MEDIA_NEXT push into this subject; initData keeps only the first event in
     * each 500 ms window, so presses at 0, 200 and 600 ms advance twice, at 0 and 600.
     */
    private var moveNextSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Fed by DPAD_LEFT and MEDIA_PREVIOUS and throttled the same way as moveNextSubject.
     */
    private var movePreviousSubject: PublishSubject<Int> = PublishSubject.create()

    private var mHandler: Handler = Handler(Looper.getMainLooper())

    override fun getJustInitOneTime(): Boolean = true

    override fun initVariableId(): Int = 12

    /**
     * Containers that getCurrentFocusedFragment searches in order for a visible child panel; a
     * panel found here takes key input away from the feed.
     */
    private val mContainerList = listOf(
        R.id.bottom_bar_container
    )

    override fun updateGlobalAweme(aweme: Aweme?) {
        // Nothing is published when the activity's static awemeLiveData is null.
        KidsModeActivity.awemeLiveData?.value = aweme
    }

    override fun initContentView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): Int =
        R.layout.tv_kids_mode_video_item

    /**
     * Returns 1 when shouldNext allows advancing to the next video on its own, otherwise 0.
     */
    override fun updatePlayType(): Int = if (shouldNext()) 1 else 0

    override fun moveToNextVideo(nextEvent: NextEvent) {
        // The NextEvent is ignored, and this call skips the 500 ms throttle that key presses go
        // through.
        mViewModel.onSlideRight()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        if (UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled()) {
            // INVISIBLE rather than GONE keeps the cover's space in the layout.
            mBinding.stickerImage.visibility = View.INVISIBLE
        }
    }

    override fun onVideoPause() {
    }

    override fun onVideoResume() {
    }

    fun loopCurVideo() {
        // Does nothing when there is no player controller.
        mTvPlayerController?.resetState()
    }

    fun checkToShowNextGuide() {
        // Leaves early, with the cold-start flag still true, if the activity is gone or its feed
        // fragment is of another type, so the next first frame retries.
        val feed = KidsModeActivity.ActivityAccessor.getActivityRef().get()?.findFeedFragment()
        if (feed !is KidsModeFeedFragment) return
        if (getCurrentFocusedFragment() != null) return // a child panel holds the focus
        coldStartFirstFrame = false //toggle to off after the first frame is reached
        // The guide is shown once; hiding happens on DPAD_RIGHT and MEDIA_NEXT.
        if (!GuideManager.isNextVideoGuideShown()) {
            GuideManager.showGuide()
        }
    }

    override fun pauseOrCompletePlay() {
        // The tracker is stopped before the checks below, so an interval that fails one of them is
        // dropped, not carried into the next report.
        val stopTracking = ElapsedTimeTracker.stopTracking() ?: return
        if (stopTracking.duration == 0L) return
        mTvPlayerController?.currentAweme ?: return
        // State 0 is the only player state that blocks reporting here.
        if (mTvPlayerController?.player?.state == 0) return
        EventLogger.reportPlayTime(stopTracking.aweme,
            mLoop,
            EventLogger.resolvePageName(this),
            stopTracking.duration,
            mTvPlayerController?.awemeUsers?.get(stopTracking.aweme.aid))
    }

    override fun onPlayCompleted(aweme: Aweme?, isAutoPlay: Boolean) {
        // A completed video reports its play time through the same path as a pause.
        pauseOrCompletePlay()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {

        // Media keys are handled before the focus check, so they keep working while the bottom bar
        // is open; each returns 0.
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            mTvPlayerController?.let {
                // Toggles by player state: 3 pauses, 4 or 2 re-attaches, and any other state
                // leaves the player as it is, though the key is still consumed.
                if (it.player?.state == 3) {
                    it.pause()
                } else if (it.player?.state == 4
                    || it.player?.state == 2) {
                    it.attach()
                }
            }
            return 0
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            pausePlay()
            return 0
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            resumePlay()
            return 0
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            pausePlay()
            return 0
        }
        // With no visible child panel the feed handles the key itself: it returns 0 for the keys
        // below and 2 for any key it does not use.
        val focusedFragment = getCurrentFocusedFragment()
        if (focusedFragment == null) {
            // Every confirm-style key, from remotes, gamepads and keypads, toggles playback.
            return if (keyCode in listOf(KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_BUTTON_A,
                    KeyEvent.KEYCODE_BUTTON_SELECT,
                    KeyEvent.KEYCODE_NUMPAD_ENTER,
                    KeyEvent.KEYCODE_DPAD_CENTER)
            ) {
                switchPlayStatus()
                0
            } else {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_LEFT -> {
                        movePreviousSubject.onNext(1)
                        0
                    }
                    KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        GuideManager.hideGuide()//hide the next-video guide
                        moveNextSubject.onNext(1)
                        0
                    }
                    KeyEvent.KEYCODE_DPAD_DOWN -> {
                        // Raises coverContainer above its siblings before the bottom bar slides
                        // in.
                        mBinding.coverContainer.bringToFront()
                        // Replaces or adds the cached bottom bar under "BOTTOM_BAR_TAG" with
                        // slide-in and slide-out animations.
                        FeedFragmentNavigator.replaceOrAddFragment(childFragmentManager,
                            R.id.bottom_bar_container,
                            bottomBarFragment as Fragment,
                            R.anim.tv_bottom_slide_in,
                            R.anim.tv_bottom_slide_out,
                            "BOTTOM_BAR_TAG")
                        EventLogger.reportBottomBarShow(EventLogger.resolvePageName(this))
                        0
                    }
                    KeyEvent.KEYCODE_MEDIA_NEXT -> {
                        GuideManager.hideGuide() //hide the next-video guide
                        moveNextSubject.onNext(1)
                        0
                    }
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                        movePreviousSubject.onNext(1)
                        0
                    }
                    else -> 2
                }
            }
        } else {
            // The panel's result 1 or 2 is returned unchanged, and anything other than -1 counts
            // as handled.
            when (focusedFragment.onKeyDown(keyCode, event)) {
                1 -> return 1
                2 -> return 2
                -1 -> {
                    // the focused panel gave the key back, so it is taken off the screen
                    if (childFragmentManager.fragments.size > 0) {
                        val removedFragment = getCurrentFocusedFragment()
                        childFragmentManager.beginTransaction().remove(
                            removedFragment as Fragment).commitNow()
                    }
                    return 0
                }
                else -> return 0
            }
        }
    }

    fun moveToNextAwemeVideo() {
        mViewModel.onSlideRight()
    }

    //advance to the next video only when this feed is the activity's sole fragment,
    //looping is off and the bottom bar is not visible
    private fun shouldNext(): Boolean {
        // When there is no activity or fragment manager, the feed may advance.
        val activities =
            activity?.supportFragmentManager?.fragments
                ?: return true
        // Advances only if this feed is the activity's only fragment, looping is off and the
        // bottom bar is not visible; opening the bar or switching to tab 0 makes it false.
        val loop =
            activities[0] is KidsModeFeedFragment && activities.size == 1 && !mLoop && (childFragmentManager.findFragmentById(
                R.id.bottom_bar_container)?.isVisible != true)
        return loop
    }

    override fun initData() {
        // The feed load starts before the subjects are subscribed; key presses sent before
        // subscription are not replayed.
        super.initData()
        loadFeedData()

        moveNextSubject.throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                moveToNextAwemeVideo()
            }

        movePreviousSubject.throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                moveToPreviousAwemeVideo()
            }
    }

    private fun loadFeedData() {
        mViewModel.loadFeed()
    }

    private fun getCurrentFocusedFragment(): KeyEventHandler? {
        for (containerId in mContainerList) {
            val fragment = childFragmentManager.findFragmentById(containerId)
            // The first container holding a fragment that is added and not hidden wins; that
            // fragment is cast to KeyEventHandler.
            if (fragment != null && fragment.isAdded && !fragment.isHidden) {
                return fragment as KeyEventHandler
            }
        }
        return null
    }

    private fun moveToPreviousAwemeVideo() {
        mViewModel.onSlideLeft()
    }

    private fun updateLoopState() {
        val t = KidsModeActivity.viewModel
        // A missing activity view model or a tabIndex other than 0 turns looping off.
        mLoop = t != null && t.tabIndex?.value == 0
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before reloading, so only the first resume after it was set reloads
        // the feed.
        if (arguments?.getBoolean("force_update", false) == true) {
            arguments?.putBoolean("force_update", false)
            mViewModel.loadFeed()
        }
        // All three levels keep the marquee title focused; middle and high also start the rotation
        // on followContainer, which onPause clears, so it restarts on each resume.
        PerformanceConfig.applyByLevel(object : PerformanceConfig.PerformanceCallback {
            override fun onLowLevel() {
                mBinding.marqueeTitleView.setAlwaysFocused(true)
            }

            override fun onMiddleLevel() {
                mBinding.followContainer.startAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.tv_rotate_anim))
                mBinding.marqueeTitleView.setAlwaysFocused(true)
            }

            override fun onHighLevel() {
                mBinding.followContainer.startAnimation(AnimationUtils.loadAnimation(context,
                    R.anim.tv_rotate_anim))
                mBinding.marqueeTitleView.setAlwaysFocused(true)
            }
        })
        // Applied again outside the callback, so the title keeps scrolling whichever level is
        // used.
        mBinding.marqueeTitleView.setAlwaysFocused(true)
        // Picks up a tab change made while this fragment was paused.
        updateLoopState()
    }

    override fun onPause() {
        super.onPause()
        // Stops the rotation started in onResume.
        mBinding.followContainer.clearAnimation()
    }

    override fun initLivedata() {
        super.initLivedata()
        // These two use the activity as lifecycle owner, so they stay registered until the
        // activity itself is destroyed.
        activity?.let { ac ->
            mViewModel.currentAweme?.observe(ac, mObserversHolder.playAwemeObserver)
            mViewModel.riskVisible.observe(ac, mObserversHolder.bottomBarVisibleObserver)
        }
        KidsModeActivity.viewModel?.awemeEvent?.observe(this, mObserversHolder.awemeUpdateObserver)
        KidsModeActivity.viewModel?.tabIndex?.observe(this, mObserversHolder.loopModeObserver)
        // The status view gets its builder before the loading observer below is registered.
        mBinding.statusView.setBuilder(DmtStatusView.Builder.createDefaultBuilder(context))

        mViewModel.loading.observe(this, mObserversHolder.loadingObserver)
        mViewModel.error.observe(this, mObserversHolder.errorObserver)
        mViewModel.hasVerify.observe(this, mObserversHolder.blurObserver)
    }

    private fun showLoading() {
        mBinding.statusView.showLoading()
    }

    private fun dismissLoading() {
        mBinding.statusView.reset()
    }

    /**
     * set content page visible and others invisible
     */
    private fun showContent() {
        mBinding.infoLayout.visibility = View.VISIBLE
        // Hides both error panels and the gradient, then resumes playback that an error panel
        // paused.
        mBinding.shadeView.visibility = View.INVISIBLE
        mBinding.gradientView.visibility = View.INVISIBLE
        mBinding.focusView.visibility = View.INVISIBLE
        resumePlay()
    }

    private fun showNetworkError() {
        mBinding.infoLayout.visibility = View.INVISIBLE
        mBinding.gradientView.visibility = View.INVISIBLE
        mBinding.focusView.visibility = View.INVISIBLE
        mBinding.shadeView.visibility = View.VISIBLE
        // Focus is requested after layout, and only when the main activity's side navigation
        // exists and is collapsed, so an open navigation keeps its focus.
        mBinding.shadeView.post {
            if ((MainTvActivity.getActivityReference()?.get()?.sideNavFragmentV2?.let { !it.isExpanded }) == true) {
                mBinding.shadeView.findViewById<TvCommonButton>(R.id.network_error_refresh)
                    .requestFocus()
            }
        }
        pausePlay()
        // The listener is set again on each error and replaces the previous one; a click reloads
        // the feed, and its result comes back through the loading and error observers.
        mBinding.shadeView.findViewById<TvCommonButton>(R.id.network_error_refresh)
            .setOnClickListener {
                mViewModel.loadFeed()
            }
    }

    private fun showServerError() {
        // Hides content and both error panels but leaves gradientView and playback unchanged.
        mBinding.infoLayout.visibility = View.INVISIBLE
        mBinding.shadeView.visibility = View.INVISIBLE
        mBinding.focusView.visibility = View.INVISIBLE
    }

    private fun showSomethingWentWrongError() {
        mBinding.infoLayout.visibility = View.INVISIBLE
        mBinding.gradientView.visibility = View.INVISIBLE
        mBinding.shadeView.visibility = View.INVISIBLE
        mBinding.focusView.visibility = View.VISIBLE
        // Same focus rule as the network panel.
        mBinding.focusView.post {
            if ((MainTvActivity.getActivityReference()?.get()?.sideNavFragmentV2?.let { !it.isExpanded }) == true) {
                mBinding.focusView.findViewById<TvCommonButton>(R.id.something_went_wrong_error_reload)
                    .requestFocus()
            }
        }
        pausePlay()
        mBinding.focusView.findViewById<TvCommonButton>(R.id.something_went_wrong_error_reload)
            .setOnClickListener {
                mViewModel.loadFeed()
            }
    }

    /**
     * Observer instances are fields, so the same objects are registered every time, and each
     * forwards to a handler that receives the outer fragment as t.
     */
    private inner class ObserversHolder {

        private fun onPlaybackEvent(t: KidsModeFeedFragment, event: TvVideoEvent) {
            // Start and stop events from the activity are ignored while this fragment is not
            // active.
            if (t.isActive()) {
                when (event.action) {
                    VideoAction.STOP -> t.mTvPlayerController?.pause()
                    VideoAction.RESUME -> t.mTvPlayerController?.attach()
                    else -> { }
                }
            }
        }

        private fun playVideoIfReady(t: KidsModeFeedFragment, aweme: Aweme?) {
            // Plays only when the fragment is active, the play view is initialized and a video is
            // present; an exception from playVideo is printed and not rethrown.
            if (t.isActive()
                && t.hasInitPlayView
                && aweme != null)
                try {
                    t.playVideo(aweme)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }

        private fun onAwemeUpdated(t: KidsModeFeedFragment, aweme: Aweme?) {
            // The Aweme value is not used; any update refreshes the like state.
            t.mViewModel.refreshLikeState()
        }

        private fun setBottomBarVisible(t: KidsModeFeedFragment, visible: Boolean) {
            // GONE removes tagLayout from the layout; this follows the view model's riskVisible
            // flag.
            t.mBinding.tagLayout.visibility =
                if (visible) View.VISIBLE else View.GONE
        }

        private fun updateLoopMode(t: KidsModeFeedFragment, value: Int?) {
            // Applies the same tab-0 rule as updateLoopState; a null value turns looping off.
            t.mLoop = value != null && value == 0
        }

        private fun toggleLoading(t: KidsModeFeedFragment, l: Boolean) {
            if (l)
                t.showLoading()
            else
                t.dismissLoading()
        }

        private fun handleError(t: KidsModeFeedFragment, error: ErrorType?) {
            // A null error or any other ErrorType leaves the views as they are.
            when (error) {
                ErrorType.NO_ERROR -> t.showContent()
                ErrorType.NETWORK_ERROR -> t.showNetworkError()
                ErrorType.SERVER_ERROR -> t.showServerError()
                ErrorType.NON_NETWORK_ERROR -> t.showSomethingWentWrongError()
                else -> { }
            }
        }

        private fun setBlurIcon(t: KidsModeFeedFragment, blur: Boolean) {
            if (blur) {
                // Returns without change when there is no context or the drawable cannot be
                // loaded.
                val iconDrawable = t.context?.let {
                    DrawableUtils.getDrawable(it, R.drawable.tv_blur_v_icon)
                } ?: return
                // setCompoundDrawables draws with the bounds set here, so the icon shows at half
                // its minimum size: for example, 40 by 40 becomes 20 by 20.
                iconDrawable.setBounds(0,
                    0,
                    iconDrawable.minimumWidth / 2,
                    iconDrawable.minimumHeight / 2)
                t.mBinding.descriptionView.setCompoundDrawables(null, null, iconDrawable, null)
            } else {
                t.mBinding.descriptionView.setCompoundDrawables(null, null, null, null)
            }
        }

        val playbackStateObserver = Observer<TvVideoEvent> { event ->
            onPlaybackEvent(this@KidsModeFeedFragment, event)
        }

        val playAwemeObserver = Observer<Aweme> {
            playVideoIfReady(this@KidsModeFeedFragment, it)
        }

        val awemeUpdateObserver = Observer<Aweme> {
            onAwemeUpdated(this@KidsModeFeedFragment, it)
        }

        val bottomBarVisibleObserver = Observer<Boolean> {
            setBottomBarVisible(this@KidsModeFeedFragment, it)
        }

        val loopModeObserver = Observer<Int> {
            updateLoopMode(this@KidsModeFeedFragment, it)
        }

        val loadingObserver = Observer<Boolean> {
            toggleLoading(this@KidsModeFeedFragment, it)
        }

        val errorObserver = Observer<ErrorType> {
            handleError(this@KidsModeFeedFragment, it)
        }

        val blurObserver = Observer<Boolean> {
            setBlurIcon(this@KidsModeFeedFragment, it)
        }

    }

    /**
     * Created when the fragment is constructed, before initLivedata and initGlobalViewModel
     * register its observers.
     */
    private val mObserversHolder = ObserversHolder()

    override fun initGlobalViewModel() {
        // Start and stop commands from the activity's player events reach onPlaybackEvent for as
        // long as this fragment's lifecycle lasts.
        KidsModeActivity.viewModel?.playerEvent?.observe(this, mObserversHolder.playbackStateObserver)
    }

    fun refresh() {
        mViewModel.loadFeed()
    }
}
