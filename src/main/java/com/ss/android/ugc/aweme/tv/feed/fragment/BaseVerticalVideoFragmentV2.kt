/*
 * Drives a full-screen vertical video feed page for TV remote input. Key presses go through a
 * per-call KeyHandler into slide, like, play/pause, menu-focus and right-pane actions, and slide
 * requests pass through two throttled subjects into the view model. LiveData from the page view
 * model and the activity-wide feed view model reaches observers in ObserversHolder, which size the
 * video, lay out captions, start playback and update the overlay, login bar and guest-mode count.
 * One main-thread Handler carries overlay show/dismiss, long-press and double-click timers, with
 * message codes offset from a single base. Focus on the menu row is saved in a class-wide id and
 * restored after loading, overlay and pane changes.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import com.ss.android.ugc.aweme.tv.agegate.api.prediction.LoginPrediction
import com.ss.android.ugc.aweme.tv.exp.AgeGateStageTwoExp
import com.ss.android.ugc.aweme.tv.exp.CaptionMaxLineExp
import com.ss.android.ugc.aweme.tv.exp.CaptionSmallTextExp
import com.ss.android.ugc.aweme.tv.exp.FocusChangeOptExperiment
import com.ss.android.ugc.aweme.tv.exp.VideoCoverPlaceHolderExp
import com.ss.android.ugc.aweme.tv.exp.VideoOverlayBackgroundExp
import com.ss.android.ugc.aweme.tv.exp.VideoOverlayDismissExp
import com.ss.android.ugc.aweme.tv.exp.VideoPlayerAnimationExp
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.Choreographer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.DmtTextView
import com.bytedance.lighten.core.o
import com.bytedance.lighten.core.v
import com.bytedance.lighten.loader.SmartImageView
import com.ss.android.ugc.aweme.account.AccountUtils
import com.ss.android.ugc.aweme.account.AccountServiceProxy
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedItemBindingBase
import com.ss.android.ugc.aweme.homepage.lite.databinding.TvCommonErrorLayoutBinding
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.LoginModalTrigger
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.Toasts
import com.ss.android.ugc.aweme.tv.account.business.loginmodal2.GuideBubbleManager
import com.ss.android.ugc.aweme.tv.agegate.api.LoginPredictionManager
import com.ss.android.ugc.aweme.tv.agegate.policy.AgeGateTimer
import com.ss.android.ugc.aweme.tv.base.BaseVideoFragment
import com.ss.android.ugc.aweme.tv.event.VideoAction
import com.ss.android.ugc.aweme.tv.event.TvVideoEvent
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.analytics.EnterVideoMethod
import com.ss.android.ugc.aweme.tv.analytics.EnterMethodTracker
import com.ss.android.ugc.aweme.tv.analytics.NextEvent
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.SlideEvents
import com.ss.android.ugc.aweme.tv.exp.CommentFragmentOptExp
import com.ss.android.ugc.aweme.tv.exp.RefreshCommentListOptExp
import com.ss.android.ugc.aweme.tv.exp.DetailBackStackExperiment
import com.ss.android.ugc.aweme.tv.exp.LoginTitleExperiment
import com.ss.android.ugc.aweme.tv.exp.MenuBadgeExperiment
import com.ss.android.ugc.aweme.tv.exp.perf.PlayerCoverFixExp
import com.ss.android.ugc.aweme.tv.exp.PreloadVideoCoverCountExp
import com.ss.android.ugc.aweme.tv.exp.PreloadVideoCoverOptExp
import com.ss.android.ugc.aweme.tv.exp.StaticOverlayBackgroundExperiment
import com.ss.android.ugc.aweme.tv.exp.perf.SkipPlayerBackgroundExperiment
import com.ss.android.ugc.aweme.tv.exp.perf.StartupLayoutPreloadExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExpPreloadLayout
import com.ss.android.ugc.aweme.tv.feed.FeedViewModel
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavViewModel
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feed.listener.PlayerEventListener
import com.ss.android.ugc.aweme.tv.feed.player.quality.OverlayQualityConfig
import com.ss.android.ugc.aweme.tv.feed.cache.FeedCacheDedupeReporter
import com.ss.android.ugc.aweme.tv.feed.preload.framework.PreloadLog
import com.ss.android.ugc.aweme.tv.feed.utils.FeedStartupMonitor
import com.ss.android.ugc.aweme.tv.feed.utils.ElapsedTimeTracker
import com.ss.android.ugc.aweme.tv.analytics.PlaybackTracker
import com.ss.android.ugc.aweme.tv.feed.utils.AspectRatioCalculator
import com.ss.android.ugc.aweme.tv.feed.utils.login.LoginBarConfig
import com.ss.android.ugc.aweme.tv.exp.loginbar.LoginCombineBarConfig
import com.ss.android.ugc.aweme.tv.feed.utils.popup.LoginPopupController
import com.ss.android.ugc.aweme.tv.multiaccount.guestmode.GuestPopUpTrigger
import com.ss.android.ugc.aweme.tv.perf.scroll.ScrollPerfMonitor
import com.ss.android.ugc.aweme.tv.perf.startup.trace.fragment.StartupTracer
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import com.ss.android.ugc.aweme.tv.splash.SplashDrawableCache
import com.ss.android.ugc.aweme.tv.splash.animation.SplashEvent
import com.ss.android.ugc.aweme.tv.ui.IconMenuView
import com.ss.android.ugc.aweme.tv.utils.drawable.ViewUtils
import com.ss.android.ugc.aweme.tv.ui.anim.ViewAnimations
import com.ss.android.ugc.aweme.tv.ui.listener.KeyHandler
import com.ss.android.ugc.aweme.tv.utils.ResourceUtils
import com.ss.android.ugc.aweme.tv.utils.TvMediaUtils
import com.ss.android.ugc.aweme.tv.utils.ViewTraceUtils
import com.ss.android.ugc.aweme.utils.MainThreadUtils
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import com.ss.android.ugc.mediabox.playerui.componnents.cover.preload.VideoCoverPreloader
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.CommentListFragmentV2

/**
 * Base Vertical Video Fragment
 */
abstract class BaseVerticalVideoFragmentV2<VM : BaseFeedViewModel<out BaseFeedModel>> :
    BaseVideoFragment<VM, FeedItemBindingBase>(), KeyEventHandler,
    PlayerEventListener {

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_vertical_video_layout_v2
    }

    override fun initGlobalViewModel() {
    }

    /**
     * Subscribes to activity-wide feed state. When MainTvActivity.feedViewModel is null, each call
     * does nothing and those observers are never attached.
     */
    private fun initGlobalData() {
        MainTvActivity.feedViewModel?.playerCommand?.observe(this, mObserversHolder.playerCommandObserver)
        MainTvActivity.feedViewModel?.currentCategory?.observe(this, mObserversHolder.categoryObserver)
        MainTvActivity.feedViewModel?.playMode?.observe(this, mObserversHolder.playModeObserver)
        MainTvActivity.feedViewModel?.selectedCategory?.observe(this, mObserversHolder.categorySelectedObserver)
        MainTvActivity.feedViewModel?.showVideoOverlay?.observe(this, mObserversHolder.showOverlayObserver)
        MainTvActivity.feedViewModel?.videoOverlayVisible?.observe(this, mObserversHolder.overlayVisibleObserver)
        MainTvActivity.feedViewModel?.sideNavState?.observe(this, mObserversHolder.sideNavObserver)
        MainTvActivity.feedViewModel?.keyUpEvent?.observe(this, mObserversHolder.keyUpObserver)
    }

    /**
     * Order matters here. The slide subjects get their subscribers last, after loadFeedData; a
     * PublishSubject keeps nothing, so any emission made before that point is lost.
     */
    override fun initData() {
        super.initData()
        initGlobalData()
        mViewModel.refresh()
        mViewModel.currentAwemeLiveData?.observe(this, mObserversHolder.awemeObserver)
        mViewModel.riskVisible.observe(this, mObserversHolder.showWarningObserver)
        mViewModel.loading.observe(this, mObserversHolder.loadingObserver)
        mViewModel.error.observe(this, mObserversHolder.errorObserver)
        mViewModel.verified.observe(this, mObserversHolder.authorVerifiedObserver)
        mViewModel.dislikeEvent.addOnPropertyChangedCallback(mObserversHolder.dislikeCallback)
        mViewModel.feedDebugInfo.addOnPropertyChangedCallback(mObserversHolder.feedDebugCallback)
        mViewModel.debugInfo.addOnPropertyChangedCallback(mObserversHolder.debugCallback)

        loadFeedData()
        // throttleFirst lets one slide through, then drops the rest for 500 ms. Presses at 0, 200
        // and 600 ms move twice, at 0 and at 600.
        moveNextSubject.throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe { moveToNextAwemeVideo(it) }
        movePreviousSubject.throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe { moveToPreviousAwemeVideo() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        StartupTracer.onCreateViewStart()
        val view = super.onCreateView(inflater, container, savedInstanceState)
        StartupTracer.onCreateViewEnd()
        return view
    }

    /**
     * Setup order matters. initVideoController hides the dislike menu where needed before
     * initMenuIconMapping collects the visible menu icons. tryInitLoginCombineBar inflates the
     * login bar before onResume tries to show it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StartupTracer.onViewCreatedStart()
        super.onViewCreated(view, savedInstanceState)
        initViewLayout()
        initBackground(view.context)
        initVideoController()
        initCategoryName()
        initExtraContent()
        tryInitLoginCombineBar()
        initMenuIconMapping()
        // Posted to the next Choreographer frame, so the splash start is signalled one frame after
        // view creation.
        Choreographer.getInstance().postFrameCallback {
            onFragmentFirstDrawn()
        }
        StartupTracer.onViewCreatedEnd()
        // Window attach and detach are only traced; no state changes.
        view.viewTreeObserver.addOnWindowAttachListener(object : ViewTreeObserver.OnWindowAttachListener {
            override fun onWindowAttached() {
                ViewTraceUtils.trace(this@BaseVerticalVideoFragmentV2, "onWindowAttached")
            }

            override fun onWindowDetached() {
                ViewTraceUtils.trace(this@BaseVerticalVideoFragmentV2, "onWindowDetached")
            }
        })
    }

    /**
     * Only acts in a realignment-mode boot with the experiment on. postValue delivers the splash
     * event to observers on the main thread later.
     */
    private fun onFragmentFirstDrawn() {
        if (StartupProcessReAlignExp.isEnabled() && StartupProcessReAlignExp.currentBootIsRealignmentMode()) {
            MainTvActivity.feedViewModel?.splashEvent?.postValue(SplashEvent.ANIMATION_START)
        }
    }

    /**
     * syncVideoWatchedInGuestMode(false) reloads the guest count saved in onStop, and
     * resetVideoOverlayVisible(true) re-arms the wide-video auto-hide. The login bar is shown here
     * only when no right pane is open.
     */
    override fun onResume() {
        StartupTracer.onResumeStart()
        super.onResume()
        syncLoopState()
        syncVideoWatchedInGuestMode(false)
        resetVideoOverlayVisible(true)
        restoreFocusView()
        triggerLoginCombineBarVisibility(true, true)
        updateLoginPredictionPoller(true)
        StartupTracer.onResumeEnd()
    }

    /**
     * Cancels pending overlay show and dismiss messages, so nothing toggles the overlay while
     * paused. The login bar is hidden and prediction polling stops until onResume.
     */
    override fun onPause() {
        super.onPause()
        resetVideoOverlayVisible(false)
        triggerLoginCombineBarVisibility(false)
        updateLoginPredictionPoller(false)
    }

    /**
     * Stores the guest video count in LoginModalTrigger, where the next onResume of any instance
     * reloads it, and pauses prediction recording.
     */
    override fun onStop() {
        super.onStop()
        syncVideoWatchedInGuestMode(save = true)
        LoginPrediction.onPause()
        tryDismissLoginTooltip()
    }

    /**
     * Clears the activity-wide current video. A null token removes every pending message and
     * runnable on mHandler, including the double-click, long-press, overlay and toast timers.
     */
    override fun onDestroy() {
        super.onDestroy()
        MainTvActivity.feedViewModel?.currentAweme?.value = null
        mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Created on the first showError call, when the error stub is inflated. While it is null,
     * isErrorOrLoadingShown treats the error view as hidden.
     */
    private var errorViewHolder: ErrorViewHolder? = null

    /**
     * Fragment 出错时的 VH
     */
    inner class ErrorViewHolder(private val binding: TvCommonErrorLayoutBinding) {
        fun setVisible(visible: Boolean) {
            binding.root.isVisible = visible
        }

        fun isVisible(): Boolean {
            return binding.root.isVisible
        }

        /**
         * The refresh button is shown only when a click listener is given. It takes focus only if
         * the side nav is closed, so an open side nav keeps the remote's focus.
         */
        fun bind(icon: Int, title: Int, body: Int, listener: View.OnClickListener?) {
            binding.iconView.setImageResource(icon)
            binding.titleView.setText(title)
            binding.contentView.setText(body)
            binding.refreshButton.isVisible = listener != null
            binding.refreshButton.setOnClickListener(listener)
            if (listener != null && !isSideNavOpen()) {
                binding.refreshButton.requestFocus()
            }
        }
    }

    /**
     * Records when a progress key was first pressed and arms one long-press timer shared by all
     * keys. Repeated key-downs for a key already held are ignored, so the first timestamp survives
     * auto-repeat. If a timer is already pending for another held key, no second one is queued.
     */
    private fun startKeyDown(keyCode: Int) {
        if (!shouldTrackClickForProgressbar(keyCode)) return
        if (mKeyIdToKeyDownStartTsMap.containsKey(keyCode)) return

        val startMillis = SystemClock.elapsedRealtime()
        mKeyIdToKeyDownStartTsMap[keyCode] = startMillis
        if (mHandler.hasMessages(MESSAGE_WHAT_LONG_PRESSED)) return
        // If no matching key-up arrives within 500 ms, mHandler calls startDragging.
        mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_LONG_PRESSED, 500L)
    }

    /**
     * On release, the long-press timer is cancelled whether or not it already fired, and the hold
     * time picks the action. Example: down at 1000 ms and up at 1300 ms gives 300 ms, a short
     * press. With the focus option on, both short and long presses move menu focus; without it,
     * only a long press calls stopDragging.
     */
    private fun endKeyDown(keyCode: Int) {
        if (!shouldTrackClickForProgressbar(keyCode)) return

        mHandler.removeMessages(MESSAGE_WHAT_LONG_PRESSED)
        // With no recorded start time, the key-down was not tracked, so nothing is logged or acted
        // on.
        val startTime = mKeyIdToKeyDownStartTsMap[keyCode] ?: return
        val currentTime = SystemClock.elapsedRealtime()
        mKeyIdToKeyDownStartTsMap.remove(keyCode)
        val duration = currentTime - startTime
        EventLogger.logKeyPress(
            MainTvActivity.feedViewModel?.currentAweme?.value, keyCode, duration, EventLogger.getPageName(this),
            previousFocusedMenu
        )
        if (duration < 500L) {
            if (mIsFocusChangeOptEnable) {
                changeMenuFocus(keyCode)
            }
        } else {
            if (mIsFocusChangeOptEnable) {
                changeMenuFocus(keyCode)
            } else {
                stopDragging()
            }
        }
        // Read by the next logKeyPress call as the menu focused before that press.
        previousFocusedMenu = FeedEventTracker.getMenuName(sLastFocusedViewId)
    }

    /**
     * Moves focus one step along menuViewList in layout order. Example: with menus A, B, C, LEFT
     * on B focuses A. LEFT on A (index 0) or on a view not in the list (index -1) hands focus to
     * the side nav, and RIGHT on C does nothing.
     */
    private fun changeMenuFocus(keyCode: Int) {
        if (isSideNavOpen()) return
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            val index = menuIdList.indexOf(sLastFocusedViewId)
            if (index > 0) {
                menuViewList[index - 1].requestFocus()
            } else {
                activity?.findViewById<View>(R.id.home_icon2)
                (activity as? MainTvActivity)?.requestSideNavFocus()
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            val index = menuIdList.indexOf(sLastFocusedViewId)
            if (index < menuIdList.size - 1) {
                menuViewList[index + 1].requestFocus()
            }
        }
        // saveFocusView posts its read, so the id is taken after the requestFocus above has been
        // applied.
        saveFocusView()
    }

    /**
     * Progress keys are finished here and consumed with 0; every other key goes to the
     * KeyEventHandler default.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Int {
        if (shouldTrackClickForProgressbar(keyCode)) {
            endKeyDown(keyCode)
            return 0
        }
        return super<KeyEventHandler>.onKeyUp(keyCode, event)
    }

    /**
     * Builds a fresh KeyHandler for each key-down. Its callbacks check which layer is active
     * (error or loading view, right pane, overlay) before acting on the feed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        return object : KeyHandler() {
            override fun onUnhandledKey(code: Int, keyEvent: KeyEvent): Int {
                // Skipped while a double click is pending for this key, a right pane is open or
                // error/loading shows. If the overlay is hidden, any key other than up or down
                // only reveals it and is consumed. Otherwise the wide-video auto-hide is re-armed
                // and focus is saved before the default handling.
                if (!needHandleDoubleClick(code) && !isRightPaneShown() && !isErrorOrLoadingShown()) {
                    if (!isVideoOverLayShown() && code != KeyEvent.KEYCODE_DPAD_DOWN && code != KeyEvent.KEYCODE_DPAD_UP) {
                        triggerVideoOverlayVisible(true)
                        EventLogger.logOverlayShow(
                            EventLogger.getPageName(this@BaseVerticalVideoFragmentV2),
                            mCategoryData?.key,
                            mCategoryData?.key.orEmpty()
                        )
                        return 0
                    }
                    triggerWideVideoDismiss()
                    saveFocusView()
                }
                return super.onUnhandledKey(code, keyEvent)
            }

            override fun onOtherKey(code: Int, keyEvent: KeyEvent): Int {
                when (code) {
                    // Select-type keys go through double-click detection. A second press within
                    // 300 ms likes the video; a single press toggles playback when its timer
                    // fires.
                    KeyEvent.KEYCODE_DPAD_CENTER,
                    KeyEvent.KEYCODE_ENTER,
                    KeyEvent.KEYCODE_BUTTON_A,
                    KeyEvent.KEYCODE_BUTTON_SELECT,
                    KeyEvent.KEYCODE_NUMPAD_ENTER -> {
                        handleDoubleClick(code)
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY -> {
                        resumePlay()
                    }
                    KeyEvent.KEYCODE_MEDIA_PAUSE,
                    KeyEvent.KEYCODE_MEDIA_STOP -> {
                        pausePlay()
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                        switchPlayStatus()
                    }
                    KeyEvent.KEYCODE_MEDIA_NEXT -> {
                        handleSlideDown()
                    }
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                        handleSlideUp()
                    }
                    // Rewind and fast-forward use the same hold-time tracking as left and right.
                    KeyEvent.KEYCODE_MEDIA_REWIND,
                    KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                        startKeyDown(code)
                    }
                    else -> return 1
                }
                return 0
            }

            /**
             * Up and down move through the feed only when no pane, error or loading view shows.
             * Otherwise the key goes to the right-pane fragment, and 2 is returned when none is
             * attached.
             */
            override fun onDpadUp(keyEvent: KeyEvent): Int {
                if (!isRightPaneShown() && !isErrorOrLoadingShown()) {
                    handleSlideUp()
                    return 0
                } else {
                    return getFocusedFragment()?.onKeyDown(keyCode, keyEvent) ?: 2
                }
            }

            override fun onDpadDown(keyEvent: KeyEvent): Int {
                if (!isRightPaneShown() && !isErrorOrLoadingShown()) {
                    handleSlideDown()
                    return 0
                } else {
                    return getFocusedFragment()?.onKeyDown(keyCode, keyEvent) ?: 2
                }
            }

            /**
             * Checked in order. A focused first menu item (profile) starts progress tracking even
             * with a pane open. Error or loading returns 2. An open right pane treats LEFT as
             * back.
             */
            override fun onDpadLeft(keyEvent: KeyEvent): Int {
                if (mFirstMenuItem?.isFocused == true) {
                    startKeyDown(KeyEvent.KEYCODE_DPAD_LEFT)
                    return if (mIsFocusChangeOptEnable) 0 else 2
                }
                if (isErrorOrLoadingShown()) {
                    return 2
                }
                if (isRightPaneShown()) {
                    return handleBack(keyCode, keyEvent)
                }
                startKeyDown(KeyEvent.KEYCODE_DPAD_LEFT)
                return if (mIsFocusChangeOptEnable) 0 else 1
            }

            /**
             * With a right pane open, the key goes to the pane; otherwise RIGHT starts progress
             * tracking like LEFT.
             */
            override fun onDpadRight(keyEvent: KeyEvent): Int {
                if (isRightPaneShown()) {
                    return getFocusedFragment()?.onKeyDown(keyCode, keyEvent) ?: 2
                }
                startKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT)
                return if (mIsFocusChangeOptEnable) 0 else 1
            }

            /**
             * An open right pane is closed through handleBack. Otherwise a detail page under the
             * back-stack experiment removes itself, and 2 is returned.
             */
            override fun onBack(keyEvent: KeyEvent): Int {
                if (isRightPaneShown()) {
                    return handleBack(keyCode, keyEvent)
                }
                if (DetailBackStackExperiment.isEnabled()) {
                    val fragment = this@BaseVerticalVideoFragmentV2
                    if (fragment is DetailFeedVerticalFragmentV2) {
                        val fragmentManager = fragment.fragmentManager
                        if (fragmentManager != null) {
                            val transaction = fragmentManager.beginTransaction()
                            transaction.remove(this@BaseVerticalVideoFragmentV2)
                            // commitAllowingStateLoss lets the removal go through even after the
                            // fragment state has been saved.
                            transaction.commitAllowingStateLoss()
                        }
                    }
                }
                return 2
            }
        }.onKeyDown(keyCode, event)
    }

    /**
     * Only a successful result with a user now logged in is acted on. Request code 10003 is the
     * one handleLikeStatus passes to its login prompt.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (!AccountServiceProxy.getUserService().isLogin) {
            return
        }
        when (requestCode) {
            10001 -> {
                // login request
                FeedFragmentNavigator.runAfterLogin {
                    mViewModel.reloadAfterLogin()
                }
            }
            10003 -> {
                FeedFragmentNavigator.switchAccount(
                    context,
                    requireFragmentManager(), arguments?.getString("enter_from_category"),
                    arguments?.getString("category_id")
                ) {
                    mViewModel.reloadAfterLogin()
                }
            }
            // The comment to post arrives serialized under multi_account_comment. The back stack
            // is popped on either outcome, and the login toast is shown even when data is null.
            10004 -> {
                if (data != null) {
                    val comment =
                        data.getSerializableExtra("multi_account_comment") as Comment
                    mViewModel.postComment(comment, 1, {
                        requireFragmentManager().popBackStack()
                    }, {
                        requireFragmentManager().popBackStack()
                    })
                }
                Toasts.showLoginToast(
                    FeedEventTracker.currentPage,
                    arguments?.getString("enter_from_category"),
                    arguments?.getString("category_id"),
                    "switch_to_other_account",
                    context
                )
            }
        }
    }

    private var mFirstMenuItem: View? = null

    /**
     * Profile becomes the first menu item checked by onDpadLeft. The badge flag enables badges on
     * the like and share menus and is passed negated to updateTextVisibility.
     */
    private fun initViewLayout() {
        mFirstMenuItem = mBinding.profileMenu
        MenuBadgeExperiment.isEnabled().let { enabled ->
            mBinding.likeMenu.updateTextVisibility(true, !enabled)
            mBinding.shareMenu.updateTextVisibility(true, !enabled)
            mBinding.likeMenu.setBadgeEnable(enabled)
            mBinding.shareMenu.setBadgeEnable(enabled)
        }
    }

    /**
     * Collects the visible IconMenuView siblings of playMenu in child order. changeMenuFocus walks
     * these lists, so a menu hidden after this call stays in them until the mapping runs again.
     */
    private fun initMenuIconMapping() {
        (mBinding.playMenu.parent as? ViewGroup)?.let { v ->
            menuViewList.clear()
            menuIdList.clear()
            for (child in v.children) {
                if (child is IconMenuView && child.visibility != View.GONE) {
                    menuViewList.add(child)
                    menuIdList.add(child.id)
                }
            }
        }
    }

    /**
     * Three cases: the skip experiment leaves the background unset, the preload experiment takes
     * the drawable from SplashDrawableCache, and otherwise it is loaded from resources.
     */
    private fun initBackground(context: Context) {
        if (SkipPlayerBackgroundExperiment.isEnabled()) {
            return
        }
        if (StartupLayoutPreloadExp.isEnable()) {
            val background = SplashDrawableCache.load(R.drawable.bg_video_player_background, context)
            mBinding.root.findViewById<View>(R.id.player_background).background = background
        } else {
            mBinding.root.findViewById<View>(R.id.player_background).background =
                AppCompatResources.getDrawable(context, R.drawable.bg_video_player_background)
        }
    }

    private fun initVideoController() {
        mBinding.statusView.setBuilder(DmtStatusView.a.a(context))

        if (PlayerCoverFixExp.isEnabled()) {
            mBinding.root.findViewById<ImageView>(R.id.video_cover).isVisible = false
        }
        // playMenu is activated while paused (onVideoPause sets it), so clicking an activated menu
        // resumes and clicking otherwise pauses. The state flips at once instead of waiting for
        // the player callback. Clicks before the player has a video are ignored.
        mBinding.playMenu.setOnClickListener {
            if (mTvPlayerController?.currentAweme == null) {
                return@setOnClickListener
            }
            val toPlay = it.isActivated
            it.isActivated = !toPlay
            if (toPlay) {
                resumePlay()
            } else {
                pausePlay()
                PlaybackTracker.switchReason = PlaybackTracker.SwitchReason.PAUSE
            }
        }
        mBinding.profileMenu.setOnClickListener { showProfilePage() }
        mBinding.likeMenu.setOnClickListener {
            handleLikeStatus(!it.isActivated)
        }
        // Under the comment experiment, focusing this menu can refresh the comment list before the
        // click that opens it.
        if (CommentFragmentOptExp.isCommentFragmentOptEnabled()) {
            mBinding.shareMenu.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && RefreshCommentListOptExp.isRefreshCommentListOptEnabled()) {
                    commentFragment.doPreRefreshCommentList()
                }
            }
        }
        // Opens the comment pane. Loop mode is held so the video repeats while the pane is open,
        // and the overlay and login bar are hidden. Under the experiment, the same commentFragment
        // instance is reused.
        mBinding.shareMenu.setOnClickListener {
            stayLoopState()
            triggerVideoOverlayVisible(false)
            triggerLoginCombineBarVisibility(false)
            if (CommentFragmentOptExp.isCommentFragmentOptEnabled()) {
                FeedFragmentNavigator.replaceOrAddFragment(
                    childFragmentManager,
                    R.id.right_pane_container,
                    commentFragment,
                    commentFragment.enterAnim,
                    commentFragment.exitAnim,
                    "TAG_COMMENT"
                )
            } else {
                FeedFragmentNavigator.showCommentList(
                    childFragmentManager,
                    R.id.right_pane_container,
                    true,
                    "TAG_COMMENT"
                )
            }
            Toasts.cancelToast()
            FeedEventTracker.sendOpenComment(this, MainTvActivity.feedViewModel?.currentAweme?.value)
        }
        handleDislikeFeatures()
        // Dislike skips to the next video without the slide animation; mIsVideoScrollWithAnim is
        // reset after that one scroll.
        mBinding.dislikeMenu.setOnClickListener {
            FeedEventTracker.reportDislike(this, MainTvActivity.feedViewModel?.currentAweme?.value)
            mViewModel.dislikeAweme(MainTvActivity.feedViewModel?.currentAweme?.value)
            mIsVideoScrollWithAnim = false
            MainTvActivity.feedViewModel?.feedAction?.value = "move_to_next"
            Toasts.showDislikeToast(context)
        }
        // Under the comment experiment, a comment fragment occupying the pane is popped before the
        // more menu is shown in the same container.
        mBinding.moreMenu.setOnClickListener {
            FeedEventTracker.reportMusicClick(this, MainTvActivity.feedViewModel?.currentAweme?.value)
            stayLoopState()
            triggerVideoOverlayVisible(false)
            triggerLoginCombineBarVisibility(false)
            if (CommentFragmentOptExp.isCommentFragmentOptEnabled() &&
                childFragmentManager.findFragmentById(R.id.right_pane_container) is CommentListFragmentV2
            ) {
                FeedFragmentNavigator.popFragment(childFragmentManager, commentFragment)
            }
            FeedFragmentNavigator.showMoreMenu(
                childFragmentManager,
                R.id.right_pane_container,
                true,
                arguments?.getString("detail_type", "").orEmpty(),
                "video",
                "TAG_MORE_MENU"
            )
            Toasts.cancelToast()
        }
    }

    /**
     * Applies layout choices fixed by experiments and by needShowNavigation: caption start margin,
     * overlay background width and drawable, caption text sizes in pixels, and caption line limit.
     */
    private fun initExtraContent() {
        val layoutParams = mBinding.titleText.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.marginStart = if (needShowNavigation())
                ResourceUtils.getDimensionPixelSize(context, R.dimen.overlay_margin_start)
            else
                ResourceUtils.getDimensionPixelSize(context, R.dimen.overlay_margin_start_small)
            mBinding.titleText.layoutParams = layoutParams
        }

        // Reading debugView inflates the debug stub when debugging is on and returns null
        // otherwise, so this line also creates the debug box.
        debugView?.isVisible = DebugSettings.isDebugEnabled()

        if (mIsVideoCoverHolderEnabled) {
            (videoCoverView as? SmartImageView)?.setPlaceholderImage(R.drawable.bg_video_cover_placeholder)
        } else {
            (videoCoverView as? SmartImageView)?.setPlaceholderImage(null)
        }

        val overlayLayoutParams = mBinding.videoOverlayBackground.layoutParams
        if (mIsOverlayBackgroundEnabled) {
            // With the overlay background option on, width 0 is paired with the full background
            // drawable; otherwise a fixed width from resources is paired with the v2 drawable.
            overlayLayoutParams.width = 0
            mBinding.videoOverlayBackground.setBackgroundResource(R.drawable.video_overlay_background)
        } else {
            overlayLayoutParams.width = ResourceUtils.getDimensionPixelSize(context, R.dimen.overlay_background_width)
            mBinding.videoOverlayBackground.setBackgroundResource(R.drawable.video_overlay_background_v2)
        }
        mBinding.videoOverlayBackground.layoutParams = overlayLayoutParams

        if (mIsContentSmallSizeEnabled) {
            mBinding.titleText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimension(context, R.dimen.caption_title_text_size)
            )
            mBinding.descriptionText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimension(context, R.dimen.caption_content_text_size)
            )
        } else {
            mBinding.titleText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimension(context, R.dimen.caption_title_text_size_old)
            )
            mBinding.descriptionText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                ResourceUtils.getDimension(context, R.dimen.caption_content_text_size_old)
            )
        }
        mBinding.descriptionText.maxLines = mCaptionContentMaxLine
        ViewUtils.setupTextScroll(mBinding.descriptionText, 500)
    }

    /**
     * Default focus is the play menu; previousFocusedMenu is set to match, so the next key log
     * names it.
     */
    protected fun requestFocusedByDefault() {
        mBinding.playMenu.requestFocus()
        previousFocusedMenu = "pause"
    }

    /**
     * Loading hides the error view and the video. The overlay is hidden in a posted runnable,
     * which runs after messages already queued on mHandler. Ending loading shows the video and
     * overlay again and restores focus.
     */
    protected fun showLoading(show: Boolean) {
        if (show) {
            errorViewHolder?.setVisible(false)
            mBinding.statusView.c()
            videoGroup?.isInvisible = true
            mHandler.post {
                mBinding.videoOverlay.isInvisible = true
            }
        } else {
            mBinding.statusView.a()
            videoGroup?.isVisible = true
            mBinding.videoOverlay.isVisible = true
            restoreFocusView()
        }
    }

    /**
     * Called for NO_ERROR, so every successful load also resumes playback and restores menu focus.
     */
    protected fun showContent() {
        errorViewHolder?.setVisible(false)
        videoGroup?.isVisible = true
        mBinding.videoOverlay.isVisible = true
        restoreFocusView()
        resumePlay()
    }

    /**
     * The error view is inflated once from its stub and reused. The video and overlay become
     * invisible rather than gone, so the layout keeps their space.
     */
    protected fun showError(
        iconRes: Int,
        titleRes: Int,
        contentRes: Int,
        pausePlayAction: (() -> Unit)?,
        listener: View.OnClickListener?
    ) {
        pausePlayAction?.invoke()
        if (this.errorViewHolder == null) {
            mBinding.errorInfoStub.viewStub?.inflate()
            this.errorViewHolder = ErrorViewHolder(mBinding.errorInfoStub.binding as TvCommonErrorLayoutBinding)
        }
        videoGroup?.isInvisible = true
        mBinding.videoOverlay.isInvisible = true
        errorViewHolder?.bind(iconRes, titleRes, contentRes, listener)
        errorViewHolder?.setVisible(true)
    }

    /**
     * Own videos navigate to settings_by_profile, and other authors' videos to creator_profile.
     * When needBackStackAtProfile is true (for own videos, only under the back-stack experiment),
     * the page removes itself and pops the back stack instead of navigating. Returns early when
     * there is no activity view model or no author.
     */
    protected fun showProfilePage() {
        val vm = MainTvActivity.feedViewModel ?: return
        PlaybackTracker.switchReason = PlaybackTracker.SwitchReason.LEAVE_FEED

        // entry aweme
        val aweme = vm.currentAweme.value ?: mViewModel.getFallbackAweme()

        // The view model's fallback item is used when the activity-wide current video is null;
        // without an author on either, nothing happens.
        if (aweme?.author == null) {
            return
        }
        if (AccountServiceProxy.getUserService().isMe(aweme.authorUid)) {
            if (DetailBackStackExperiment.isEnabled() && needBackStackAtProfile()) {
                MainTvActivity.activityRef.get()?.apply {
                    EventLogger.logProfileClick(
                        EventLogger.getPageName(getTopFragment()),
                        "click_head",
                        null,
                        null,
                        privacyType()
                    )
                }
                // Removal and popBackStack both run. Each fragmentManager access is null-checked,
                // so a detached fragment skips them.
                fragmentManager?.let {
                    val transaction = it.beginTransaction()
                    transaction.remove(this)
                    transaction.commitAllowingStateLoss()
                }
                fragmentManager?.popBackStack()
                return
            }
            val bundle = Bundle().apply {
                putString("enter_from", "personal_homepage")
                putString("enter_method", "click_mine")
                putString("enter_type", "click_login")
            }
            val data = FeedViewModel.createNavigation("settings_by_profile", bundle)
            vm.navigationLiveData.value = data
        } else {
            if (needBackStackAtProfile()) {
                sendGotoProfileEvent()
                vm.navigationHidden.value = true

                fragmentManager?.let {
                    val transaction = it.beginTransaction()
                    transaction.remove(this)
                    transaction.commitAllowingStateLoss()
                }
                fragmentManager?.popBackStack()
                return
            }
            val bundle = Bundle()
            bundle.putString("enter_from_category", arguments?.getString("enter_from_category"))
            bundle.putString("category_id", arguments?.getString("category_id"))
            val data = FeedViewModel.createNavigation("creator_profile", bundle)
            vm.navigationLiveData.value = data
        }
        // Reached only on the navigation paths: the page removes itself and the activity
        // navigation is hidden.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        vm.navigationHidden.value = true
    }

    private fun privacyType(): String {
        return if (AccountServiceProxy.getUserService().curUser.isSecret) {
            "account_privacy"
        } else {
            "not_account_privacy"
        }
    }

    private fun sendGotoProfileEvent() {
        val vm = MainTvActivity.feedViewModel ?: return
        val aweme = vm.currentAweme?.value ?: return
        val homePageName =
            EventLogger.getPageName(MainTvActivity.activityRef.get()?.getCurrentFragment())

        EventLogger.logGoToProfile(
            aweme,
            homePageName,
            "click_head",
            aweme.aid,
            aweme.author.uid,
            null,
            null,
            arguments?.getString("enter_from_category")
        )
    }

    /**
     * Two exclusive paths. With the cover fix, only the cover view is fitted to mTotalSize from
     * the video's width and height, and the method returns. Otherwise it runs only with the scroll
     * animation on, hiding the video container while the video view and cover are resized.
     */
    private fun adjustVideoSize(aweme: Aweme?) {
        aweme ?: return

        if (PlayerCoverFixExp.isEnabled()) {
            val result = AspectRatioCalculator.fillSize(
                aweme.video.width, aweme.video.height,
                mTotalSize.width, mTotalSize.height, true
            )
            val params = videoCoverView?.layoutParams
            params?.width = result.width
            params?.height = result.height
            videoCoverView?.layoutParams = params
            return
        }

        // same width & height to video size
        if (!mIsVideoAnimEnabled) return
        videoCoverView?.isVisible = true
        videoContainer.isInvisible = true
        AspectRatioCalculator.applyVideoSize(mVideoView, videoCoverView, aweme.video, mTotalSize, true)
        videoContainer.isVisible = true
    }

    /**
     * For each new video, caption, title and warning widths follow the video shape, and the
     * wide-video overlay background is set. The overlay is shown unless a pane is open, and focus
     * goes back to the default menu.
     */
    private fun adjustDynamicContent(aweme: Aweme?) {
        val isWideVideo = aweme?.video?.let { with(TvMediaUtils) { it.isWideVideo() } } ?: false
        // caption max width
        val maxWidth = if (isWideVideo) {
            ResourceUtils.getDimensionPixelSize(context, R.dimen.caption_content_max_width_for_horizontal)
        } else {
            ResourceUtils.getDimensionPixelSize(context, R.dimen.caption_content_max_width_for_vertical)
        }
        mBinding.descriptionText.maxWidth = maxWidth
        mBinding.titleText.maxWidth = maxWidth
        mBinding.root.findViewById<TextView>(R.id.warning_view).maxWidth = maxWidth

        handleWideVideoBackground(isWideVideo)

        if (!isRightPaneShown()) {
            triggerVideoOverlayVisible(true)
        }
        // Posted rather than called directly. The show message queued just above was sent with
        // zero delay, so it runs first; a direct call would remove it before it ran.
        mHandler.post { triggerWideVideoDismiss(aweme) }

        // Clearing the saved id makes restoreFocusView fall back to the play menu.
        resetFocusView()
        restoreFocusView()
    }

    /**
     * true re-arms the wide-video auto-hide; false cancels pending show and dismiss messages.
     */
    private fun resetVideoOverlayVisible(show: Boolean) {
        if (show) {
            triggerWideVideoDismiss()
        } else {
            mHandler.removeMessages(MESSAGE_WHAT_SHOW_VIDEO_OVERLAY)
            mHandler.removeMessages(MESSAGE_WHAT_DISMISS_VIDEO_OVERLAY)
        }
    }

    /**
     * Removing both codes first keeps only the latest request: a show followed by a dismiss within
     * the delay leaves just the dismiss. Even with delay 0, the change happens on a later
     * main-loop turn.
     */
    private fun triggerVideoOverlayVisible(visible: Boolean, delay: Long = 0L) {
        mHandler.removeMessages(MESSAGE_WHAT_SHOW_VIDEO_OVERLAY)
        mHandler.removeMessages(MESSAGE_WHAT_DISMISS_VIDEO_OVERLAY)

        val what = if (visible) MESSAGE_WHAT_SHOW_VIDEO_OVERLAY else MESSAGE_WHAT_DISMISS_VIDEO_OVERLAY
        mHandler.sendEmptyMessageDelayed(what, delay)
    }

    /**
     * For wide videos, the overlay background joins the overlay group and is visible only if the
     * overlay already is. For other videos it is hidden and removed from the group, so later
     * overlay fades skip it.
     */
    private fun handleWideVideoBackground(isWideVideo: Boolean) {
        if (isWideVideo) {
            if (mBinding.videoOverlay.isVisible) {
                mBinding.videoOverlayBackground.isVisible = true
            }
            ViewUtils.addToGroup(mBinding.videoOverlay, mBinding.videoOverlayBackground)
        } else {
            mBinding.videoOverlayBackground.isVisible = false
            ViewTraceUtils.trace(this, "handleWideVideoBackground")
            mBinding.videoOverlay.removeView(mBinding.videoOverlayBackground)
        }
    }

    /**
     * Acts only when both the static background experiment and the overlay background option are
     * on.
     */
    override fun hideStaticOverlayBackground() {
        if (!StaticOverlayBackgroundExperiment.isEnabled()) return
        if (mIsOverlayBackgroundEnabled) {
            mBinding.videoOverlayBackground.isVisible = false
            ViewTraceUtils.trace(this, "hideStaticOverlayBackground")
            mBinding.videoOverlay.removeView(mBinding.videoOverlayBackground)
        }
    }

    /**
     * Schedules an overlay hide 5000 ms later, only for wide videos and only with the dismiss
     * option on. With no aweme given, the current or fallback video is checked.
     */
    private fun triggerWideVideoDismiss(aweme: Aweme? = null) {
        if (!mIsOverlayDismissEnabled) return
        val awemeEntity = checkAwemeEntity(aweme)
        if (awemeEntity?.video?.let { with(TvMediaUtils) { it.isWideVideo() } } == true) {
            triggerVideoOverlayVisible(false, 5000)
        }
    }

    /**
     * Order: the given aweme, then the view model's current video, then its fallback. Returns null
     * only if all three are null.
     */
    private fun checkAwemeEntity(aweme: Aweme?): Aweme? {
        return aweme ?: mViewModel.currentAwemeLiveData?.value ?: mViewModel.getFallbackAweme()
    }

    /**
     * Hiding is refused while the side nav is open, and showing is refused while error or loading
     * is up. Navigation visibility is synced before the same-state check, so it follows even a
     * repeated request.
     */
    private fun handleVideoOverlayVisible(show: Boolean, delay: Long = 0L) {
        if (!show && isSideNavOpen()) return
        if (show && isErrorOrLoadingShown()) return

        if (needShowNavigation()) {
            MainTvActivity.feedViewModel?.navigationHidden?.value = !show
        }

        // Ignore showing or dismissing the same video overlay
        if ((mBinding.videoOverlay.isVisible) == show) return

        // Each referenced view fades for 200 ms. The tag marks the overlay as in transition, so
        // isVideoOverLayShown counts a fade-in as shown. The AtomicBoolean lets only the first
        // finished fade set the final visibility, clear the tag and restore focus.
        val overlayAnimEntered = AtomicBoolean(false)
        mBinding.videoOverlay.setTag(R.id.video_overlay_visible_tag, show)
        mBinding.videoOverlay.referencedIds.toList().forEach {
            val v = mBinding.rootLayout.findViewById<View>(it) ?: return@forEach

            ViewAnimations.fade(v, show, 200L, delay) {
                if (!overlayAnimEntered.compareAndSet(false, true)) return@fade

                mBinding.videoOverlay.isInvisible = !show

                // mark null on end
                mBinding.videoOverlay.setTag(R.id.video_overlay_visible_tag, null)

                if (show) {
                    restoreFocusView()
                }
            }
        }

        // Every show re-arms the wide-video auto-hide. The new state is published to the activity
        // view model, which drives overlayVisibleObserver.
        if (show) {
            triggerWideVideoDismiss(null)
        }
        MainTvActivity.feedViewModel?.videoOverlayVisible?.value = show
    }

    /**
     * The dislike menu is kept except for the user's own videos, liked videos and the other-user
     * detail types. For those it is made gone and removed from both groups, so initMenuIconMapping
     * later skips it.
     */
    private fun handleDislikeFeatures() {
        val detailType = arguments?.getString("detail_type", "").orEmpty()
        val needDisplay = !(detailType == "type_my_videos" || detailType == "type_my_liked_videos"
                || detailType == "type_other" || detailType == "type_others_videos")
        if (needDisplay) {
            mBinding.root.findViewById<View>(R.id.dislike_space).isInvisible = true
            if (mBinding.videoOverlay.isVisible) {
                mBinding.dislikeMenu.isVisible = true
            }
            ViewUtils.addToGroup(mBinding.videoOverlay, mBinding.dislikeMenu)
            ViewUtils.addToGroup(mBinding.playerMenuGroup, mBinding.dislikeMenu)
            mBinding.dislikeMenu.setIcon(R.drawable.ic_menu_heart_broken)
        } else {
            mBinding.root.findViewById<View>(R.id.dislike_space).isVisible = false
            mBinding.dislikeMenu.isVisible = false
            ViewTraceUtils.trace(this, "handleDislikeFeatures")
            mBinding.videoOverlay.removeView(mBinding.dislikeMenu)
            mBinding.playerMenuGroup.removeView(mBinding.dislikeMenu)
        }
    }

    /**
     * The switch reason is set before emitting. The subscriber in initData ignores the emitted
     * value, and the throttle may drop the emission.
     */
    private fun handleSlideUp() {
        FeedEventTracker.reportEvent(
            SlideEvents.SlideDirection.SLIDE_UP, this, mViewModel.currentAwemeLiveData
                ?.value
        )
        PlaybackTracker.switchReason = PlaybackTracker.SwitchReason.SLIDE_UP
        movePreviousSubject.onNext(1)
    }

    /**
     * Same as handleSlideUp, but also marks a slide for scroll performance and emits a
     * SLIDE_FORWARD NextEvent.
     */
    private fun handleSlideDown() {
        FeedEventTracker.reportEvent(
            SlideEvents.SlideDirection.SLIDE_DOWN, this, mViewModel.currentAwemeLiveData
                ?.value
        )
        ScrollPerfMonitor.markSlide(true)
        PlaybackTracker.switchReason = PlaybackTracker.SwitchReason.SLIDE_DOWN
        moveNextSubject.onNext(NextEvent(EnterVideoMethod.SLIDE_FORWARD))
    }

    /**
     * Lets the pane fragment handle the key first. Any result other than -1 or 3 is returned as
     * is, with null mapped to 0. 3 swaps the pane out with a slide-right animation and -1 pops it;
     * after either, the overlay and login bar come back and loop mode is resynced while ignoring
     * the pane.
     */
    private fun handleBack(keyCode: Int, event: KeyEvent?): Int {
        val action = getFocusedFragment()?.onKeyDown(keyCode, event)
        if (action != -1 && action != 3) {
            return action ?: 0
        }
        if (action != -1) {
            FeedFragmentNavigator.swapFragment(
                childFragmentManager,
                R.anim.tv_pane_slide_right_in,
                R.anim.tv_pane_slide_right_out,
                getFocusedFragment() as Fragment
            )
        } else {
            FeedFragmentNavigator.popFragment(childFragmentManager, getFocusedFragment() as Fragment)
        }
        triggerVideoOverlayVisible(true)
        triggerLoginCombineBarVisibility(true, false)
        syncLoopState(true)
        return 0
    }

    /**
     * True while a double-click timer for this key is pending, i.e. the key was pressed within the
     * last 300 ms.
     */
    private fun needHandleDoubleClick(keyCode: Int) = mHandler.hasMessages(MESSAGE_WHAT_SWITCH_VIDEO_STATE + keyCode)

    private fun isVideoOverLayShown(): Boolean {
        return mBinding.videoOverlay.isVisible ||
                mBinding.videoOverlay.getTag(R.id.video_overlay_visible_tag) == true
    }

    /**
     * Once the reused comment fragment has been added under the experiment, the pane counts as
     * shown only while that fragment is visible. Otherwise a visible container holding any child
     * is enough.
     */
    private fun isRightPaneShown(): Boolean {
        return mBinding.rightPaneContainer.run {
            isVisible && childCount > 0
        } && CommentFragmentOptExp.isCommentFragmentOptEnabled() && commentFragment.isAdded && commentFragment.isVisible
                || mBinding.rightPaneContainer.run {
            isVisible && childCount > 0
        } && !(CommentFragmentOptExp.isCommentFragmentOptEnabled() && commentFragment.isAdded)
    }

    /**
     * True while the status view is visible; otherwise true only when the error view exists and is
     * visible.
     */
    private fun isErrorOrLoadingShown(): Boolean {
        if (mBinding.statusView.visibility != View.VISIBLE) {
            return errorViewHolder?.isVisible() == true
        }
        return true
    }

    /**
     * The pane fragment is cast to KeyEventHandler; the result is null when the pane is empty.
     */
    private fun getFocusedFragment(): KeyEventHandler? {
        return childFragmentManager.findFragmentById(mBinding.rightPaneContainer.id) as KeyEventHandler?
    }

    /**
     * 检测双击
     */
    private fun handleDoubleClick(keyCode: Int): Boolean {
        // The first press queues a 300 ms message and returns false. A second press inside that
        // window removes it and likes the video (never unlikes it), returning true. With no second
        // press, mHandler's fallback branch toggles playback.
        val targetWhat = MESSAGE_WHAT_SWITCH_VIDEO_STATE + keyCode
        return if (mHandler.hasMessages(targetWhat)) {
            mHandler.removeMessages(targetWhat)
            handleLikeStatus(true, true)
            true
        } else {
            mHandler.sendEmptyMessageDelayed(targetWhat, 300)
            false
        }
    }

    /**
     * Switch like status by current status.
     *
     * @param switchToActivated If the next like status is activated.
     */
    private fun handleLikeStatus(switchToActivated: Boolean, isKeyboardEvent: Boolean = false) {
        // The like icon is set at once, and toggleLike runs only when the model disagrees with the
        // target. Example: a like target with isLike false toggles; with isLike true, only the
        // icon is updated. Logged-out users get a login prompt that carries the same action.
        if (isKeyboardEvent) {
            DoubleClickLikeTracker.onKeyboardLike()
        }
        val likeAction: () -> Unit = {
            mBinding.likeMenu.isActivated = switchToActivated
            if (mViewModel.currentAwemeLiveData?.value?.isLike == !switchToActivated) mViewModel.toggleLike()
        }
        if (AccountServiceProxy.getUserService().isLogin) {
            likeAction()
        } else {
            val aweme = MainTvActivity.currentAwemeData?.value
            FeedFragmentNavigator.showLoginPrompt(
                fragmentManager,
                "login_trigger",
                "click_like",
                "settings_by_like",
                aweme?.groupId,
                aweme?.authorUid,
                "click_login",
                10003,
                likeAction
            )
        }
    }

    /**
     * 同步循环状态
     */
    private fun syncLoopState(ignoreRightPane: Boolean = false) {
        // Loop is forced while the side nav is open or a right pane shows (unless ignoreRightPane
        // is set). Otherwise it follows playMode, where 0 means loop and a missing value means no
        // loop.
        if (isSideNavOpen() || !ignoreRightPane && isRightPaneShown()) {
            // 显示评论时保持循环
            stayLoopState()
        } else {
            // 退出评论后恢复播放模式
            mLoop = MainTvActivity.feedViewModel?.playMode?.value == 0
        }
    }

    /**
     * 保持循环
     */
    private fun stayLoopState() {
        mLoop = true
    }

    /**
     * check side navigation is open
     */
    private fun isSideNavOpen(): Boolean {
        // Both a null state and COLLAPSED count as closed.
        return MainTvActivity.feedViewModel?.sideNavState?.value != SideNavViewModel.SidebarState.COLLAPSED
                && MainTvActivity.feedViewModel?.sideNavState?.value != null
    }

    /**
     * Save or restore the number of videos watched in guest mode
     */
    private fun syncVideoWatchedInGuestMode(save: Boolean) {
        // The count is kept in LoginModalTrigger between onStop and the next onResume; the
        // prediction recorder is paused and resumed alongside it.
        if (save) {
            LoginModalTrigger.setGuestVideosWatched(mVideoWatchedInGuestMode)
            mLoginPredictionRecorder?.onPause()
        } else {
            mVideoWatchedInGuestMode = LoginModalTrigger.getGuestVideosWatched()
            mLoginPredictionRecorder?.onResume()
        }
    }

    private fun resetFocusView() {
        sLastFocusedViewId = -1
    }

    /**
     * The focused id is read one loop turn later, after the current key event has been handled.
     * Only ids in playerMenuGroup are stored; any other focus leaves the previous id in place.
     */
    private fun saveFocusView(focusedView: View? = null) {
        mHandler.post {
            val viewId = (focusedView ?: mBinding.rootLayout.focusedChild)?.id ?: -1
            if (mBinding.playerMenuGroup.referencedIds.contains(viewId)) {
                sLastFocusedViewId = viewId
            }
        }
    }

    /**
     * Nothing is focused while the side nav is open. A saved id is refocused if the layout still
     * has it; with no saved id, the play menu gets focus.
     */
    private fun restoreFocusView() {
        if (isSideNavOpen()) return
        if (sLastFocusedViewId != -1) {
            // restore focus view
            mBinding.rootLayout.findViewById<View>(sLastFocusedViewId)?.requestFocus()
            previousFocusedMenu = FeedEventTracker.getMenuName(sLastFocusedViewId)
            return
        }
        requestFocusedByDefault()
    }

    /**
     * Count the videos watched in guest mode and trigger login prompts
     */
    private fun checkGuestModeVideoWatched(aweme: Aweme?) {
        // Skipped when both suppression checks hold, and only the first sighting of an aid counts.
        // Logged-out users with other logged-in accounts get the multi-account panel when
        // GuestPopUpTrigger agrees. Others get the login page once LoginModalTrigger's threshold
        // is reached, typed video_10 at count 10 and video_25 at any other trigger count.
        if (LoginModalTrigger.shouldSkipLoginModal() && GuestPopUpTrigger.instance.isPopUpSuppressed()) return

        if (aweme == null || !mDistinctVidSet.add(aweme.aid)) return

        ++mVideoWatchedInGuestMode
        if (AccountUtils.isMultiAccountEnabled() && !AccountServiceProxy.getUserService().isLogin &&
            AccountServiceProxy.getService().userService().hasLoggedInAccounts()
        ) {
            if (!GuestPopUpTrigger.instance.checkTrigger(mVideoWatchedInGuestMode)) return
            FeedFragmentNavigator.showMultiAccountPanel()
            return
        }
        if (LoginModalTrigger.isTriggerReached(mVideoWatchedInGuestMode)) {
            val type = if (mVideoWatchedInGuestMode == 10) "video_10" else "video_25"
            val fm = fragmentManager ?: return
            FeedFragmentNavigator.showLoginFragment(
                fm, "login_trigger", type
            )
        }
    }

    /**
     * Per-instance set of aids already counted toward the guest total. mVideoWatchedInGuestMode is
     * reloaded in onResume and saved in onStop.
     */
    private var mDistinctVidSet: HashSet<String> = HashSet()
    private var mVideoWatchedInGuestMode = 0
    /**
     * When true, updatePlayType returns 0, otherwise 1. It is set from play mode, side nav and
     * right pane state.
     */
    protected var mLoop = false

    /**
     * The homepage copy is updated only while the current page is homepage_hot.
     */
    private fun updateAwemeLiveData(aweme: Aweme?) {
        MainTvActivity.feedViewModel?.updateAweme(aweme)

        // update home page aweme for continuity
        if (EventLogger.getPageName(MainTvActivity.activityRef.get()?.getCurrentFragment()) == "homepage_hot") {
            MainTvActivity.feedViewModel?.updateHomepageAweme(aweme)
        }
    }

    /**
     * Cleared by the dislike paths to skip the next scroll animation; animateVideoScrolling sets
     * it back to true.
     */
    private var mIsVideoScrollWithAnim = true

    private fun animateVideoScrolling(showNext: Boolean) {
        // Runs only with the animation option on, this flag set and no cover fix. The cover is
        // forced visible for its snapshot and then restored, and the menus are hidden while the
        // root is captured, so the root snapshot has none. The cover snapshot slides with the
        // video frame, the root snapshot animates before the captions fade back in, and each
        // placeholder drops its bitmap at the end.
        if (mIsVideoAnimEnabled && mIsVideoScrollWithAnim && !PlayerCoverFixExp.isEnabled()) {
            // save current cover and container as bitmap
            val coverVisibility = videoCoverView?.visibility ?: View.GONE
            videoCoverView?.isVisible = true
            mBinding.animationPlaceholderV1.setImageBitmap(ResourceUtils.captureBitmap(videoCoverView))
            videoCoverView?.visibility = coverVisibility
            mBinding.playerMenuGroup.isInvisible = true
            mBinding.animationPlaceholderV2.setImageBitmap(ResourceUtils.captureBitmap(mBinding.rootLayout))

            mBinding.playerMenuGroup.isVisible = true
            mBinding.animationPlaceholderV1.isVisible = true
            mBinding.animationPlaceholderV2.isVisible = true
            mBinding.captionGroup.isInvisible = true

            ViewAnimations.slideCover(mBinding.animationPlaceholderV1, mBinding.videoFrameView, showNext) {
                mBinding.animationPlaceholderV1.isVisible = false
                mBinding.animationPlaceholderV1.setImageDrawable(null)
            }
            ViewAnimations.animateSnapshot(mBinding.animationPlaceholderV2, false, {
                ViewAnimations.fadeGroup(mBinding.captionGroup, mBinding.rootLayout, true, null) {
                    mBinding.captionGroup.isVisible = true
                }
            }, {
                mBinding.animationPlaceholderV2.isVisible = false
                mBinding.animationPlaceholderV2.setImageDrawable(null)
            })
        }
        mIsVideoScrollWithAnim = true
    }

    fun moveToNextAwemeVideo(event: NextEvent) {
        if (mViewModel.hasMore()) {
            tryReportEndOfFeed()
            return
        }
        // Pending toasts are dropped, and the scroll animation starts from snapshots taken before
        // the view model switches the video.
        Toasts.cancelToast()
        animateVideoScrolling(true)

        mViewModel.subscribeSlideRight(event)
    }

    /**
     * Crash-reports end_of_feed_error for a request id not in mHasReportedRequestIds. When
     * isAllPreloaded holds, it also sends the all_cached event, which the reporter sends at most
     * once.
     */
    private fun tryReportEndOfFeed() {
        val vm: ViewModel = mViewModel
        val previousRequestId = (vm as? FeedCategoryViewModel)?.getLiked().orEmpty()
        if (previousRequestId !in mHasReportedRequestIds) {
            com.bytedance.crash.CrashReporter.a(
                RuntimeException(
                    "end_of_feed_error"
                ),
                "end_of_feed_error", mapOf("previous_request_id" to previousRequestId)
            )
        }
        if ((mViewModel as? FeedCategoryViewModel)?.isAllPreloaded == true) {
            PreloadLog.FeedLogger.log("all video is feed cache. no more next")
            FeedCacheDedupeReporter.reportAllCached()
        }
    }

    protected fun moveToPreviousAwemeVideo() {
        // Does nothing at the first item, index 0.
        if (mViewModel.getCurrentIndex() == 0) return
        Toasts.cancelToast()

        animateVideoScrolling(false)
        mViewModel.subscribeSlideLeft()
    }

    override fun useUltimateInflater(): Boolean {
        return StartupProcessReAlignExpPreloadLayout.shouldPreloadVideoFragment()
    }

    override fun updatePlayType(): Int {
        return if (!mLoop) 1 else 0
    }

    /**
     * Skips the checks, toast and animation of moveToNextAwemeVideo and asks the view model
     * directly.
     */
    override fun moveToNextVideo(event: NextEvent) {
        mViewModel.subscribeSlideRight(event)
    }

    open fun loopCurVideo() {
        mTvPlayerController?.replay()
    }

    /**
     * On the first rendered frame, prediction gets a wall-clock start time, debug info prints 500
     * ms later, and the next covers are preloaded under the experiment.
     */
    override fun onRenderFirstFrame(info: PlayerFirstFrameInfo) {
        LoginPrediction.onPlaybackStart(System.currentTimeMillis())

        if (DebugSettings.isDebugEnabled()) {
            MainThreadUtils.runDelayed(500L) {
                mViewModel.printDebugInfo()
            }
        }

        FeedStartupMonitor.onFirstFrame()

        if (PreloadVideoCoverOptExp.isPreloadVideoCoverOptEnabled()) {
            preloadNextVideoCover()
        }
    }

    /**
     * stopTracking hands back the current span, and the method returns early when there is none.
     * Zero-length spans are dropped, and nothing is reported without a current video or player.
     * Per-user statistics are looked up by aid.
     */
    override fun pauseOrCompletePlay() {
        val record = ElapsedTimeTracker.stopTracking() ?: return
        if (record.duration == 0L) return
        if (mTvPlayerController?.currentAweme == null && mTvPlayerController?.player == null) return

        val aweme = record.aweme
        val statistics = mTvPlayerController?.awemeUsers?.get(aweme.aid)
        EventLogger.reportPlayTime(aweme, mLoop, EventLogger.resolvePageName(this), record.duration, statistics)
    }

    /**
     * Sets the LIST_AUTO switch reason and reports play time; only an automatic completion also
     * logs a finish event.
     */
    override fun onPlayCompleted(aweme: Aweme?, isAutoCompleted: Boolean) {
        PlaybackTracker.switchReason = PlaybackTracker.SwitchReason.LIST_AUTO
        pauseOrCompletePlay()
        if (isAutoCompleted) {
            EventLogger.reportVideoPlayFinish(aweme, mLoop, EnterMethodTracker.instance.enterVideoContext)
        }
    }

    /**
     * Example: index 3, count 2, list of 10: 5 < 10, so items 4 and 5 are preloaded. At index 8,
     * 10 >= 10 returns. This check keeps the last index read, cur + count, inside the list; a
     * count of 0 or less passes an empty list.
     */
    private fun preloadNextVideoCover() {
        val cur = mViewModel.getCurrentIndex()
        val awemeList = mViewModel.getFeedList()

        val totalPreloadCount = PreloadVideoCoverCountExp.getPreloadVideoCoverCount()
        if (cur + totalPreloadCount >= awemeList.size) return
        val items = mutableListOf<Any>().apply {
            if (totalPreloadCount > 0) {
                // Preloading from the next one
                val nextIndex = cur + 1
                for (i in 0 until totalPreloadCount) {
                    add(awemeList[nextIndex + i])
                }
            }
        }
        VideoCoverPreloader.preload(items)
    }

    override val videoContainer: FrameLayout get() {
        return mBinding.flVideoContainer
    }

    /**
     * With the cover fix, the player controller's cover is used and may be null; otherwise it is
     * the layout's video_cover.
     */
    override val videoCoverView: View? get() {
        return if (PlayerCoverFixExp.isEnabled()) mTvPlayerController?.getCoverView() else mBinding.root.findViewById<ImageView>(R.id.video_cover)
    }

    /**
     * An activated playMenu means paused; its click listener reads this state.
     */
    override fun onVideoPause() {
        mBinding.playMenu.isActivated = true
    }

    override fun onVideoResume() {
        mBinding.playMenu.isActivated = false
    }

    /**
     * Null when debugging is off. The debug stub is inflated on first access and shared with
     * feedDebugView.
     */
    override val debugView: TextView? get() {
        if (!DebugSettings.isDebugEnabled()) return null
        if (!mBinding.debugBoxStub.isInflated) {
            mBinding.debugBoxStub.viewStub?.inflate()
        }
        return mBinding.debugBoxStub.root.findViewById(R.id.tv_debug_view)
    }

    val feedDebugView: TextView?
        get() {
            if (!DebugSettings.isDebugEnabled()) return null
            if (!mBinding.debugBoxStub.isInflated) {
                mBinding.debugBoxStub.viewStub?.inflate()
            }
            return mBinding.debugBoxStub.root.findViewById(R.id.tv_debug_view_feed)
        }

    override val videoGroup: View get() {
        return mBinding.videoFrameView
    }

    override fun isCommentIntersectIfExist(aweme: Aweme?): Boolean {
        return false
    }

    override val currentAweme: Aweme? get() {
        return mViewModel.currentAwemeLiveData?.value
    }

    override fun monitorFirstFrame() {
        // When an age-gate check is due, the login toast shows 300 ms after the first frame. It is
        // posted on mHandler, so onDestroy cancels it.
        if (AccountUtils.isAccountEnabled() && AgeGateTimer.getInstance().needsAgeGateCheck()) {
            mHandler.postDelayed({
                Toasts.showLoginToast(context = activity, showWatchingAs = true)
            }, 300)
        }
    }

    override fun startRecordPlayTime() {
        // Pairs with pauseOrCompletePlay, which stops the same tracker and reports the span.
        ElapsedTimeTracker.startTracking(mTvPlayerController?.currentAweme)
    }

    override fun updateGlobalAweme(aweme: Aweme?) {
        MainTvActivity.feedViewModel?.currentAweme?.value = aweme
    }

    private fun showCoverPlaceHolder() {
        if (videoCoverView is SmartImageView) {
            (videoCoverView as SmartImageView).let {
                v.a(R.drawable.bg_video_cover_placeholder)
                    .a("binding_lighten_image_set").a(it as o).b()
            }
        }
    }

    /**
     * Refreshes the feed (ComplianceHelper.refreshFeed, after a consent choice): the current
     * category is taken again as on a category change, so a new feed is asked for.
     */
    fun refresh() {
        mViewModel.refresh()
        mCategoryData?.let { observeCategoryChange(it) }
    }

    private var mVideoPlayerLoginHelper: LoginPopupController? = null

    fun tryInitLoginCombineBar() {
        // Does nothing unless the login bar is enabled. The stub is inflated once and the bar
        // starts hidden. The title uses the configured text only under the title experiment,
        // falling back to the string resource. Two lambdas let the controller ask whether the
        // current video is wide and whether a pane is open.
        if (!LoginCombineBarConfig.isLoginBarEnabled()) return
        val stubProxy = mBinding.loginCombineBarStub
        if (!stubProxy.isInflated) {
            stubProxy.viewStub?.inflate()
        }
        val loginCombineBar = mBinding.loginCombineBarStub.root
        loginCombineBar.isVisible = false
        val loginQrCodeIv = loginCombineBar.findViewById<SmartImageView>(R.id.loginQrCodeIv)
        val otpCodeView = loginCombineBar.findViewById<DmtTextView>(R.id.otp_code_content)
        otpCodeView.paint.isFakeBoldText = true
        loginCombineBar.findViewById<DmtTextView>(R.id.title).text =
            if (LoginTitleExperiment.isEnabled()) LoginBarConfig.getLoginTitleConfig()?.text
                ?: getString(R.string.tvLogin_QRlogin_logIn) else getString(R.string.tvLogin_QRlogin_logIn)
        mVideoPlayerLoginHelper = LoginPopupController(
            this,
            viewLifecycleOwner,
            loginCombineBar,
            loginQrCodeIv,
            otpCodeView,
            {
                mViewModel.currentAwemeLiveData?.value?.video?.let {
                    with(TvMediaUtils) { it.isWideVideo() }
                } == true
            }) {
                isRightPaneShown()
            }.apply { initialize() }
        // A null video hides the bar at once. Otherwise the decision waits 100 ms, then shows the
        // bar only for non-wide videos with no pane open and the tooltip not dismissed.
        mViewModel.currentAwemeLiveData?.observe(viewLifecycleOwner, Observer<Aweme?> { aweme ->
            if (aweme == null) {
                mVideoPlayerLoginHelper?.dismiss()
                return@Observer
            }

            MainThreadUtils.runDelayed(100L) {
                val dismissTooltip = MainTvActivity.feedViewModel?.loginTooltipDismissed?.value ?: false
                if (!with(TvMediaUtils) { aweme.video.isWideVideo() } && !isRightPaneShown() && !dismissTooltip) {
                    mVideoPlayerLoginHelper?.show(aweme.aid, "source_aweme_observer")
                } else {
                    mVideoPlayerLoginHelper?.dismiss()
                }
                LoginPrediction.onVideoChanged(aweme.aid)
            }
        })
    }

    /**
     * ignoreWhenPaneShow true hides the bar while a pane is open; false skips the pane check, as
     * handleBack does after closing one. It reads the player controller's video, so nothing shows
     * before the player has one.
     */
    private fun triggerLoginCombineBarVisibility(visible: Boolean, ignoreWhenPaneShow: Boolean = false) {
        val aweme = mTvPlayerController?.currentAweme
        val dismissTooltip = MainTvActivity.feedViewModel?.loginTooltipDismissed?.value ?: false
        if (visible && aweme != null && !with(TvMediaUtils) { aweme.video.isWideVideo() } &&
            (!ignoreWhenPaneShow || !isRightPaneShown()) && !dismissTooltip
        ) {
            mVideoPlayerLoginHelper?.show(aweme.aid, "source_page_resume")
        } else {
            mVideoPlayerLoginHelper?.dismiss()
        }
    }

    private fun updateLoginPredictionPoller(polling: Boolean) {
        if (polling) LoginPredictionManager.startPolling()
        else LoginPredictionManager.stopPolling()
    }

    private fun tryDismissLoginTooltip() {
        GuideBubbleManager.dismissBubble("LOGIN_TOOLTIP")
    }

    private fun initCategoryName() {
    }

    /**
     * Holds the observers used by this fragment
     */
    private inner class ObserversHolder {
        /**
         * Shared by both retry buttons and sent with every error report, so it counts all retries
         * for this fragment.
         */
        private var retryCount = 0

        val playerCommandObserver = Observer<TvVideoEvent> {
            // Commands are ignored while the fragment is not active.
            if (!isActive()) return@Observer
            when (it.action) {
                VideoAction.STOP -> mTvPlayerController?.pause()
                VideoAction.RESUME -> mTvPlayerController?.attach()
                VideoAction.PREVIOUS -> moveToPreviousAwemeVideo()
                VideoAction.NEXT -> moveToNextAwemeVideo(NextEvent(EnterVideoMethod.SLIDE_FORWARD))
                else -> {
                }
            }
        }

        val categoryObserver = Observer<Category> {
            // Keeps the category for refresh(), clears the saved focus so the new feed starts on
            // the play menu, then lets subclasses react.
            mCategoryData = it
            resetFocusView()
            observeCategoryChange(it)
        }

        val awemeObserver = Observer<Aweme?> {
            // Layout and playback run only when the fragment is active and the play view is ready.
            // The like icon and activity-wide video update on every non-null item.
            if (it == null) return@Observer
            mLoginPredictionRecorder?.onVideoChanged(it.aid)
            if (isActive() && hasInitPlayView) {
                adjustVideoSize(it)
                adjustDynamicContent(it)
                playVideo(it)
                syncLoopState()
                FeedEventTracker.reportVideoShown(this@BaseVerticalVideoFragmentV2)
                checkGuestModeVideoWatched(it)
            }
            mBinding.likeMenu.isActivated = it.isLike
            updateAwemeLiveData(it)
        }

        val categorySelectedObserver = Observer<Category> {
            // for_you logs additional_videos. Other categories are logged only when there is a
            // current video.
            if (it.key == "for_you") {
                EventLogger.logCategoryEnter(
                    EventLogger.getPageName(this@BaseVerticalVideoFragmentV2),
                    "additional_videos"
                )
            } else {
                val value = mViewModel.currentAwemeLiveData?.value ?: return@Observer
                EventLogger.logCategoryVideoEnter(
                    EventLogger.getPageName(this@BaseVerticalVideoFragmentV2),
                    value.aid, value.authorUid, it.key
                )
            }
        }

        val showWarningObserver = Observer<Boolean> {
            // The warning needs both the flag and a non-empty riskText. It joins the caption and
            // overlay groups so it fades with them, and becomes visible at once only if the
            // overlay already is.
            val canShow = it && !android.text.TextUtils.isEmpty(mViewModel.riskText.get())
            mBinding.root.findViewById<TextView>(R.id.warning_view).let { view ->
                if (canShow) {
                    if (mBinding.videoOverlay.isVisible) {
                        view.isVisible = true
                    }
                    ViewUtils.addToGroup(mBinding.captionGroup, view)
                    ViewUtils.addToGroup(mBinding.videoOverlay, view)
                } else {
                    view.isVisible = false
                    ViewTraceUtils.trace(this@BaseVerticalVideoFragmentV2, "showWarningObserver")
                    mBinding.captionGroup.removeView(view)
                    mBinding.videoOverlay.removeView(view)
                }
            }
        }

        /**
         * Play mode 0 means loop; syncLoopState can still force looping while a pane or the side
         * nav is open.
         */
        val playModeObserver = Observer<Int> {
            mLoop = it == 0
        }

        val loadingObserver = Observer<Boolean> {
            showLoading(it)
        }

        val errorObserver = Observer<ErrorType> {
            // Network and non-network errors get a retry that refreshes. Server errors pass no
            // listener, so no refresh button shows. Every error type, NO_ERROR included, is
            // reported with the retry count.
            when (it) {
                ErrorType.NO_ERROR -> showContent()
                ErrorType.NETWORK_ERROR -> showError(
                    R.drawable.tv_network_error_icon,
                    R.string.tv_error_nonetwork_header,
                    R.string.tv_error_nonetwork_desc,
                    pausePlayAction = {
                        pausePlay()
                    }
                ) {
                    mViewModel.refresh()
                    retryCount++
                }
                ErrorType.SERVER_ERROR -> showError(
                    R.drawable.tv_server_error_icon,
                    R.string.tv_error_server_header,
                    R.string.tv_error_server_desc,
                    pausePlayAction = {
                        pausePlay()
                    },
                    listener = null
                )
                ErrorType.NON_NETWORK_ERROR -> showError(
                    R.drawable.tv_server_error_icon,
                    R.string.ttv_serverError_header,
                    R.string.ttv_serverError_body,
                    pausePlayAction = {
                        pausePlay()
                    }
                ) {
                    mViewModel.refresh()
                    retryCount++
                }
                else -> {
                }
            }

            FeedEventTracker.reportErrorPage(context, it.value, it.name, retryCount)
        }

        val authorVerifiedObserver = Observer<Boolean> {
            // rightDrawable is built and sized once; a null context gives no icon.
            if (it) {
                mBinding.titleText.setCompoundDrawables(null, null, rightDrawable, null)
            } else {
                mBinding.titleText.setCompoundDrawables(null, null, null, null)
            }
        }

        val showOverlayObserver = Observer<Boolean> {
            // Only true is acted on; false never hides the overlay here.
            if (it) {
                triggerVideoOverlayVisible(it)
            }
        }

        val overlayVisibleObserver = Observer<Boolean> {
            val aweme = checkAwemeEntity(null)
            // Whether the player is told about overlay visibility depends on the video length,
            // taken as 0 when unknown.
            if (OverlayQualityConfig.isEnabledFor(aweme?.video?.videoLength ?: 0)) {
                mTvPlayerController?.getPlayerHelper()?.setOverlayVisible(it)
                mTvPlayerController?.setOverlayVisible(it)
            }
        }

        val sideNavObserver = Observer<SideNavViewModel.SidebarState> {
            syncLoopState()
        }

        /**
         * Key-ups delivered through the activity end progress tracking, the same way onKeyUp does.
         */
        val keyUpObserver = Observer<Int> {
            endKeyDown(it)
        }

        /**
         * A dislike event skips forward without animation, through the same throttled subject as a
         * slide.
         */
        val dislikeCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                mIsVideoScrollWithAnim = false
                moveNextSubject.onNext(NextEvent(EnterVideoMethod.SLIDE_FORWARD))
            }
        }

        val feedDebugCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                // feedDebugView is null when debugging is off, so the text is then dropped.
                feedDebugView?.text = mViewModel.feedDebugInfo.get()
            }
        }

        val debugCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                debugView?.text = mViewModel.debugInfo.get()
            }
        }
    }

    private var mCategoryData: Category? = null

    companion object {

        /**
         * Base message code. Overlay dismiss, overlay show and long press use base + 1, 2 and 3,
         * and double-click timers use base + keyCode. The select-type keycodes are all at least
         * KEYCODE_DPAD_CENTER (23), so they never collide with the first three.
         */
        private val MESSAGE_WHAT_SWITCH_VIDEO_STATE = -1056850112
        private val MESSAGE_WHAT_DISMISS_VIDEO_OVERLAY =
            MESSAGE_WHAT_SWITCH_VIDEO_STATE + 1
        private val MESSAGE_WHAT_SHOW_VIDEO_OVERLAY =
            MESSAGE_WHAT_SWITCH_VIDEO_STATE + 2
        private val MESSAGE_WHAT_LONG_PRESSED = MESSAGE_WHAT_SWITCH_VIDEO_STATE + 3

        /**
         * Class-wide, so the saved focus is shared by every instance and survives view recreation;
         * -1 means none is saved.
         */
        private var sLastFocusedViewId: Int = -1
    }

    /**
     * Feed slides go through these subjects so the 500 ms throttle set up in initData applies.
     */
    protected var moveNextSubject: PublishSubject<NextEvent> = PublishSubject.create()

    protected var movePreviousSubject: PublishSubject<Int> = PublishSubject.create()

    private val mObserversHolder = ObserversHolder()

    override fun getJustInitOneTime(): Boolean = true

    /**
     * Each experiment value is read once per instance, on first access, and then kept.
     */
    private val mIsFocusChangeOptEnable: Boolean by lazy {
        FocusChangeOptSupplier() as Boolean
    }

    private val mIsVideoAnimEnabled: Boolean by lazy {
        BooleanExperimentSupplierFour() as Boolean
    }

    private val mIsVideoCoverHolderEnabled: Boolean by lazy { BooleanExperimentSupplierFive() as Boolean }

    private val mIsOverlayBackgroundEnabled: Boolean by lazy {
        BooleanExperimentSupplierTwo() as Boolean
    }

    private val mIsOverlayDismissEnabled: Boolean by lazy {
        BooleanExperimentSupplierThree() as Boolean
    }

    private val mIsContentSmallSizeEnabled: Boolean by lazy {
        BooleanExperimentSupplier() as Boolean
    }

    private val mCaptionContentMaxLine: Int by lazy {
        IntExperimentSupplier() as Int
    }

    /**
     * Square verified-author icon, sized by the caption size option. Bounds are set because
     * setCompoundDrawables draws only drawables with bounds.
     */
    private val rightDrawable by lazy {
        context?.run {
            val size = ResourceUtils.getDimensionPixelSize(
                this, when (mIsContentSmallSizeEnabled) {
                    true ->
                        R.dimen.caption_author_blue_icon_size
                    else ->
                        R.dimen.caption_author_blue_icon_size_old
                }
            )
            ResourceUtils.getDrawable(
                this, R.drawable.ic_avatar_blue_tag
            )?.apply {
                setBounds(0, 0, size, size)
            }
        }
    }

    open fun observeCategoryChange(category: Category) {
    }

    /**
     * Main-thread handler for all timed UI work; the callback returns true for codes it handles.
     * Example: select pressed once posts base + 23, and 300 ms later 23 >= 23 toggles playback.
     */
    private val mHandler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            // hide the video overlay
            MESSAGE_WHAT_DISMISS_VIDEO_OVERLAY -> {
                handleVideoOverlayVisible(false)
                true
            }
            // show the video overlay
            MESSAGE_WHAT_SHOW_VIDEO_OVERLAY -> {
                handleVideoOverlayVisible(true)
                true
            }
            MESSAGE_WHAT_LONG_PRESSED -> {
                startDragging()
                true
            }
            // a pending double click message has expired without a second click
            else -> if (it.what - MESSAGE_WHAT_SWITCH_VIDEO_STATE >= KeyEvent.KEYCODE_DPAD_CENTER) {
                switchPlayStatus()
                true
            } else {
                false
            }
        }
    }

    /**
     * LoginPrediction when the stage-two age-gate experiment is on, else null, in which case
     * recorder calls are skipped.
     */
    private val mLoginPredictionRecorder by lazy { AgeGateConfigSupplier() as LoginPrediction? }

    /**
     * Maps a keycode to the elapsedRealtime of its first key-down; an entry lives from
     * startKeyDown until endKeyDown.
     */
    private var mKeyIdToKeyDownStartTsMap = hashMapOf<Int, Long>()

    /**
     * Menu name logged with the next key press.
     */
    private var previousFocusedMenu = ""

    /**
     * Filled by initMenuIconMapping; views and ids share indexes.
     */
    private var menuViewList: MutableList<View> = mutableListOf()
    private var menuIdList: MutableList<Int> = mutableListOf()

    /**
     * Created once per fragment and reused each time comments open.
     */
    private val commentFragment: CommentListFragmentV2 by lazy {
        CommentListFragmentV2()
    }

    /**
     * Keys whose hold time is tracked in mKeyIdToKeyDownStartTsMap.
     */
    private fun shouldTrackClickForProgressbar(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
    }

    private fun startDragging() {
    }

    private fun stopDragging() {
    }

    override val commentContainerIfExist: View? get() {
        return null
    }

    override val interactionContainer: View? get() {
        return null
    }

    override val pauseView: View? get() {
        return null
    }

    override fun initVariableId(): Int {
        return 25
    }

    abstract fun loadFeedData()

    /**
     * Subclasses return true to leave for a profile by popping back rather than navigating; see
     * showProfilePage.
     */
    open fun needBackStackAtProfile(): Boolean {
        return false
    }

    override fun needResizeVideo(): Boolean {
        return true
    }

    /**
     * Decides the caption margin and whether overlay changes also hide the activity navigation.
     */
    abstract fun needShowNavigation(): Boolean

    /**
     * Each supplier wraps one experiment read in a lambda type; the lazy fields call it once and
     * cast the result.
     */
    private object IntExperimentSupplier : () -> Any? {
        override fun invoke(): Any? = getIntExperiment()

        private fun getIntExperiment(): Int? {
            return CaptionMaxLineExp.getCaptionContentMaxLine()
        }
    }

    private object BooleanExperimentSupplier : () -> Any? {
        override fun invoke(): Any? = getBooleanExperiment()

        private fun getBooleanExperiment(): Boolean? {
            return CaptionSmallTextExp.isCaptionContentSmallTextEnabled()
        }
    }

    private object FocusChangeOptSupplier : () -> Any? {
        override fun invoke(): Any? = isFocusChangeOptEnabled()

        private fun isFocusChangeOptEnabled(): Boolean? {
            return FocusChangeOptExperiment.isEnabled()
        }
    }

    private object BooleanExperimentSupplierTwo : () -> Any? {
        override fun invoke(): Any? = getBooleanExperimentTwo()

        private fun getBooleanExperimentTwo(): Boolean? {
            return VideoOverlayBackgroundExp.isVideoOverlayBackgroundEnabled()
        }
    }

    private object BooleanExperimentSupplierThree : () -> Any? {
        override fun invoke(): Any? = getBooleanExperimentThree()

        private fun getBooleanExperimentThree(): Boolean? {
            return VideoOverlayDismissExp.isVideoOverlayDismissEnabled()
        }
    }

    private object BooleanExperimentSupplierFour : () -> Any? {
        override fun invoke(): Any? = getBooleanExperimentFour()

        private fun getBooleanExperimentFour(): Boolean? {
            return VideoPlayerAnimationExp.isEnabled()
        }
    }

    private object BooleanExperimentSupplierFive : () -> Any? {
        override fun invoke(): Any? = getBooleanExperimentFive()

        private fun getBooleanExperimentFive(): Boolean? {
            return VideoCoverPlaceHolderExp.isVideoCoverPlaceHolderEnabled()
        }
    }

    private object AgeGateConfigSupplier : () -> Any? {
        override fun invoke(): Any? = getAgeGateApiConfig()

        private fun getAgeGateApiConfig(): LoginPrediction? {
            return if (AgeGateStageTwoExp.isAgeGateStageTwoImproved()) LoginPrediction else null
        }
    }
}
