/*
 * Runs a landscape video feed screen for TV. It connects the view model and activity-wide LiveData
 * to a holder of observers, turns remote-control keys into playback, like, navigation and panel
 * actions, and cycles a comment bubble over the video. initLivedata and initGlobalViewModel
 * register the observers. A new current video flows through onAwemeChanged into playVideo,
 * guest-login counting and a comment reload, and each later pageIndex change picks the comment the
 * bubble shows. Keys go to media handling first, then to the first child panel found in
 * mContainerList order, and only then to the feed itself. The bubble cycle shares state across
 * methods: disposable holds the pending hide timer, isBubbleAnimatorStopped gates the show
 * animation, and pause and lifecycle callbacks cancel the timer.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.DisplayMetrics
import android.view.Choreographer
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bytedance.apm.ApmMonitor
import com.bytedance.xml.util.StringUtils
import com.bytedance.ies.abmock.AbMock
import com.bytedance.ies.dmt.ui.widget.DmtStatusView
import com.bytedance.ies.dmt.ui.widget.font.DmtFontManager
import com.bytedance.ies.ugc.appcontext.AppContextHolder
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.comment.model.getTimeDesc
import com.ss.android.ugc.aweme.emoji.ui.span.EmojiSpanHelper
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.format.CountFormatter
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.homepage.lite.databinding.FeedItemBaseBinding2
import com.ss.android.ugc.aweme.performance.PerformanceConfig
import com.ss.android.ugc.aweme.performance.PerformanceConfig.PerformanceCallback
import com.ss.android.ugc.aweme.tv.AppRuntimeState
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.LoginModalTrigger
import com.ss.android.ugc.aweme.tv.analytics.EnterMethodTracker
import com.ss.android.ugc.aweme.tv.analytics.EnterVideoMethod
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.NextEvent
import com.ss.android.ugc.aweme.tv.analytics.SlideEvents
import com.ss.android.ugc.aweme.tv.base.BaseFragment
import com.ss.android.ugc.aweme.tv.base.BaseVideoFragment
import com.ss.android.ugc.aweme.tv.cast.CastingLandscapeVideoFragment
import unnamed.CommentListFragmentV2
import com.ss.android.ugc.aweme.tv.error.ErrorType
import com.ss.android.ugc.aweme.tv.event.TvVideoEvent
import com.ss.android.ugc.aweme.tv.event.VideoAction
import com.ss.android.ugc.aweme.tv.exp.UseSurfaceViewVideoCoverExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupProcessReAlignExpPreloadLayout
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.feed.fragment.interaction.InteractionBarFragment
import com.ss.android.ugc.aweme.tv.feed.fragment.interaction.InteractionListener
import com.ss.android.ugc.aweme.tv.feed.fragment.sidenav.SideNavFragmentV2
import com.ss.android.ugc.aweme.tv.feed.listener.KeyEventHandler
import com.ss.android.ugc.aweme.tv.feed.utils.AspectRatioCalculator
import com.ss.android.ugc.aweme.tv.feed.utils.ElapsedTimeTracker
import com.ss.android.ugc.aweme.tv.feed.utils.ImageLoadUtils
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings
import com.ss.android.ugc.aweme.tv.splash.animation.SplashEvent
import com.ss.android.ugc.aweme.tv.ui.TvCommonButton
import com.ss.android.ugc.aweme.tv.utils.drawable.DrawableUtils
import com.ss.android.ugc.aweme.utils.UserNameUtils
import com.ss.android.ugc.playerkit.model.PlayerFirstFrameInfo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * Subclasses must supply loadFeedData and may override the open hooks. VM provides the feed,
 * comment, paging and like LiveData that the handlers below read and write.
 */
abstract class BaseLandscapeVideoFragment<VM : BaseFeedViewModel<out BaseFeedModel>> :
    BaseVideoFragment<VM, FeedItemBaseBinding2>(),
    KeyEventHandler {

    /**
     * Order matters: getCurrentFocusedFragment returns the fragment in the first listed container
     * that holds one, and that fragment receives keys. showCommentListFragment moves the comment
     * container to the front or drops it from the list, which changes which panel gets keys.
     */
    protected val mContainerList = mutableListOf(R.id.comment_list_container, R.id.bottom_bar_container)
    /**
     * True only when selectedTabLiveData holds 0. While true, shouldNext never allows
     * auto-advance, and the flag is passed into the play-finish and play-time events.
     */
    protected var mLoop: Boolean = false
    var isCommentFragmentOn = false
    protected var guideView: View? = null
    protected var mVideoContainer: FrameLayout? = null

    /**
     * One holder per fragment, so each observe call registers the same Observer objects for the
     * fragment's whole life.
     */
    val mObserversHolder = ObserversHolder()

    /**
     * Each observer forwards to a private handler that takes the outer fragment as a parameter, so
     * the handlers read and change the fragment's state directly.
     */
    inner class ObserversHolder {
        val stateObserver = Observer<TvVideoEvent> { handleTvState(this@BaseLandscapeVideoFragment, it) }

        val categoryObserver = Observer<Category> { this@BaseLandscapeVideoFragment.observeCategoryChange(it) }

        val awemeObserver = Observer<Aweme?> { onAwemeChanged(this@BaseLandscapeVideoFragment, it) }

        val surfaceObserver = Observer<Boolean> { updateVideoSurface(this@BaseLandscapeVideoFragment, it) }

        val categoryClickObserver =
            Observer<Category> { onCategoryClicked(this@BaseLandscapeVideoFragment, it) }

        val visibilityObserver =
            Observer<Boolean> { setProgressVisibility(this@BaseLandscapeVideoFragment, it) }

        val loopObserver = Observer<Int> { updateLoopMode(this@BaseLandscapeVideoFragment, it) }

        val loadingObserver = Observer<Boolean> { updateLoading(this@BaseLandscapeVideoFragment, it) }

        val errorObserver = Observer<ErrorType> { handleError(this@BaseLandscapeVideoFragment, it) }

        val blurIconObserver = Observer<Boolean> { updateBlurIcon(this@BaseLandscapeVideoFragment, it) }

        val replayObserver = Observer<Aweme> { onReplay(this@BaseLandscapeVideoFragment, it) }

        val bubbleObserver = Observer<Boolean> { updateBubble(this@BaseLandscapeVideoFragment, it) }

        val commentPositionObserver =
            Observer<Int?> { updateCommentPosition(this@BaseLandscapeVideoFragment, it) }

        // Ignored while the fragment is inactive. STOP pauses, RESUME re-attaches the player, and
        // PREVIOUS and NEXT call the slide methods directly, which bypasses the 500 ms throttle
        // used for key presses. Any other action does nothing.
        private fun handleTvState(fragment: BaseLandscapeVideoFragment<VM>, event: TvVideoEvent) {
            if (!fragment.isActive()) return

            when (event.action) {
                VideoAction.STOP -> fragment.mTvPlayerController?.pause()
                VideoAction.PREVIOUS -> fragment.moveToPreviousAwemeVideo()
                VideoAction.NEXT -> fragment.moveToNextAwemeVideo(NextEvent(EnterVideoMethod.SLIDE_FORWARD))
                VideoAction.RESUME -> fragment.mTvPlayerController?.attach()
                else -> {
                }
            }
        }

        // Runs only when the fragment is active and the play view is initialised. For a non-null
        // aweme, both startup metrics are marked before playVideo, so first-frame timing starts
        // here. The video is then counted for the guest login prompt, and the category guide may
        // be shown. Comments reload only while the stored bubble_status flag is true (default
        // true). Any exception is printed and swallowed, so one bad item cannot break later
        // deliveries.
        private fun onAwemeChanged(fragment: BaseLandscapeVideoFragment<VM>, aweme: Aweme?) {
            if (!fragment.isActive() || !fragment.hasInitPlayView) {
                return
            }
            try {
                aweme?.let {
                    SceneReporter.feedTotalMetric?.mark("start_play_aweme_to_first_frame")
                    SceneReporter.warmDurationMetric?.mark("start_play_aweme_to_first_frame")
                    fragment.playVideo(it)
                    fragment.updateAndCheckLoginModalTrigger(it.aid)
                    fragment.tryShowCategoryGuide()
                }
                if (fragment.keva.getBoolean("bubble_status", true)) {
                    fragment.refreshCommentBubbleData(aweme)
                }
            } catch (t: Exception) {
                t.printStackTrace()
            }
        }

        // Triggered by refreshingLiveData, but the value is not used. The surface is resized for
        // the controller's current aweme first. Then, if a video view exists, it and the preview
        // image are fitted to that video within mTotalSize.
        private fun updateVideoSurface(fragment: BaseLandscapeVideoFragment<VM>, isRefreshing: Boolean) {
            fragment.updateSurfaceSize(fragment.mTvPlayerController?.currentAweme)

            val mVideoView = fragment.mVideoView ?: return
            val previewImage = fragment.mBinding.previewImage
            AspectRatioCalculator.applyVideoSize(
                mVideoView, previewImage, fragment.mTvPlayerController?.currentAweme?.video,
                fragment.mTotalSize, true
            )
        }

        // The for_you key logs a fixed label and stops there. Any other category logs the current
        // aweme's id, author and the category key. Nothing is logged when there is no current
        // aweme.
        private fun onCategoryClicked(fragment: BaseLandscapeVideoFragment<VM>, category: Category) {
            if (category.key == "for_you") {
                EventLogger.reportCategoryClick(EventLogger.resolvePageName(fragment), "additional_videos")
                return
            }
            val aweme = fragment.mViewModel.currentAwemeLiveData?.value ?: return
            EventLogger.reportCategoryClick(
                EventLogger.resolvePageName(fragment),
                aweme.aid,
                aweme.authorUid,
                category.key
            )
        }

        // Maps each error type to one of four mutually exclusive screens. A null or unlisted value
        // leaves the screen unchanged.
        private fun handleError(fragment: BaseLandscapeVideoFragment<VM>, errorType: ErrorType?) {
            when (errorType) {
                ErrorType.NON_NETWORK_ERROR -> fragment.showSomethingWentWrongError()
                ErrorType.SERVER_ERROR -> fragment.showServerError()
                ErrorType.NETWORK_ERROR -> fragment.showNetworkError()
                ErrorType.NO_ERROR -> fragment.showContent()
                else -> {
                }
            }
        }

        private fun updateLoopMode(fragment: BaseLandscapeVideoFragment<VM>, loopMode: Int?) {
            // Only mode 0 turns looping on; null or any other value turns it off.
            fragment.mLoop = loopMode == 0
        }

        private fun setProgressVisibility(fragment: BaseLandscapeVideoFragment<VM>, visible: Boolean) {
            // GONE rather than INVISIBLE, so the hidden warning takes no layout space.
            fragment.mBinding.warningLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }

        private fun updateLoading(fragment: BaseLandscapeVideoFragment<VM>, loading: Boolean) {
            if (loading) {
                fragment.showLoading()
            } else {
                fragment.dismissLoading()
            }
        }

        // With blur on, the icon is drawn at half its minimum width and height at the end of the
        // time text. A missing context or drawable leaves the text as it was. With blur off, every
        // compound drawable on the time text is cleared.
        private fun updateBlurIcon(fragment: BaseLandscapeVideoFragment<VM>, isBlur: Boolean) {
            if (isBlur) {
                val context = fragment.context
                val blurIcon = if (context == null) {
                    null
                } else {
                    DrawableUtils.getDrawable(context, R.drawable.tv_blur_v_icon)
                }
                blurIcon ?: return
                blurIcon.setBounds(0, 0, blurIcon.minimumWidth / 2, blurIcon.minimumHeight / 2)
                fragment.mBinding.timeText.setCompoundDrawables(null, null, blurIcon, null)
            } else {
                fragment.mBinding.timeText.setCompoundDrawables(null, null, null, null)
            }
        }

        // The aweme argument is ignored; each awemeSource emission only refreshes the like state.
        private fun onReplay(fragment: BaseLandscapeVideoFragment<VM>, aweme: Aweme?) {
            fragment.mViewModel.refreshLikeState()
        }

        // Acts only while active. true reloads comments for the current aweme. false hides the
        // bubble and cancels the pending hide timer, which stops the cycle until it is restarted.
        private fun updateBubble(fragment: BaseLandscapeVideoFragment<VM>, showBubble: Boolean) {
            if (fragment.isActive()) {
                if (showBubble) {
                    fragment.refreshCommentBubbleData(fragment.mViewModel.currentAwemeLiveData?.value)
                } else {
                    fragment.mBinding.contentContainer.visibility = View.INVISIBLE
                    fragment.disposable?.dispose()
                }
            }
        }

        // Runs on every pageIndex change. The argument is unused; the index is read again from the
        // LiveData. The method pages comments, wraps the index at the end of the list, then fills
        // and shows the bubble for the current comment.
        private fun updateCommentPosition(fragment: BaseLandscapeVideoFragment<VM>, currentIndex: Int?) {
            val size = fragment.mViewModel.comments?.size
            val index = fragment.mViewModel.pageIndex.value

            // Paging applies only when at least 20 comments are loaded. A null index starts a
            // fresh load, and an index of size - 5 prefetches the next page. For example, with 20
            // comments, showing index 15 calls loadMoreComments.
            if (size != null && size >= 20) {
                if (index == null) {
                    fragment.mViewModel.loadComments(fragment.mViewModel.currentAwemeLiveData?.value)
                } else if (index == size - 5) {
                    fragment.mViewModel.loadMoreComments(fragment.mViewModel.currentAwemeLiveData?.value)
                }
            }

            // At the last comment, pageIndex is set to -1. The nested observer call returns early
            // on the negative index. This call still shows the last comment from its local index,
            // and the later plus(1) after the hide animation restarts at 0. With 3 comments, index
            // 2 is shown and the next cycle shows 0.
            if (size != null && index != null) {
                if (index == size - 1) {
                    fragment.mViewModel.pageIndex.value = -1
                }
            }

            // Out-of-range indexes show nothing. When the comment list is null the bound falls
            // back to 1, so only index 0 passes, and it yields a null card.
            if (index == null || index < 0 || index >= (fragment.mViewModel.comments?.size ?: 1)) {
                return
            }
            val commentCard = fragment.mViewModel.comments?.get(index)
            commentCard?.user?.avatarThumb?.let {
                ImageLoadUtils.loadImage(fragment.mBinding.avatarImage, it)
            }
            // Uses getUserDisplayName when it is non-empty and falls back to UserNameUtils
            // otherwise.
            fragment.mBinding.nicknameText.text =
                if (StringUtils.isNullOrEmpty(commentCard?.user?.getUserDisplayName())) {
                    UserNameUtils.getDisplayName(commentCard?.user)
                } else {
                    commentCard?.user?.getUserDisplayName()
                }
            // Formats the like count; a null card sets the text to null.
            fragment.mBinding.actionText.text = commentCard?.let { CountFormatter.format(it.diggCount) }

            commentCard?.let { fragment.updateContent(it) }
            // The show animation runs only while the cycle is not paused; onVideoPause sets this
            // flag.
            if (!fragment.isBubbleAnimatorStopped) {
                fragment.initBubbleAnimation(commentCard)
            }
            // loadingLiveData carries the bubble on/off switch. When it is true, the bubble
            // becomes visible only if the comment panel is hidden and the experiment value is 1.
            // Any other value cancels the hide timer, so the cycle stops after this comment.
            if (MainTvActivity.feedViewModel?.loadingLiveData?.value == true) {
                if (!fragment.commentFragment.isVisible && fragment.getBubbleStatusOfABTest() == 1) {
                    fragment.mBinding.contentContainer.visibility = View.VISIBLE
                }
            } else {
                fragment.disposable?.dispose()
            }
        }
    }

    /**
     * Next requests from keys go through this subject, so the throttle set up in initData drops
     * repeats within 500 ms.
     */
    protected var moveNextSubject: PublishSubject<NextEvent> = PublishSubject.create()

    /**
     * Previous requests from keys are throttled the same way; the Int value is ignored by the
     * subscriber.
     */
    protected var movePreviousSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Called from initData after refresh and the bubble setup, and before the throttled
     * subscriptions are attached.
     */
    abstract fun loadFeedData()

    open fun observeCategoryChange(category: Category) {
    }

    /**
     * The category label stays fully opaque for the 4000 ms start offset, then fades over 1000 ms,
     * so it disappears about 5 s after onResume. Setting INVISIBLE at the end keeps it hidden once
     * the animation's alpha no longer applies.
     */
    open fun categoryNameFadeOut() {
        mBinding.labelText.visibility = View.VISIBLE
        val alphaAnimation = AlphaAnimation(1f, 0f).apply {
            startOffset = 4000
            duration = 1000
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) = Unit

                override fun onAnimationEnd(animation: Animation?) {
                    mBinding.labelText.visibility = View.INVISIBLE
                }

                override fun onAnimationStart(animation: Animation?) = Unit
            })
        }
        mBinding.labelText.startAnimation(alphaAnimation)
    }

    /**
     * Uses the fragment as lifecycle owner, unlike the activity-owned observers in initLivedata.
     */
    protected fun initCategoryChange() {
        MainTvActivity.feedViewModel?.defaultCategoryLiveData?.observe(
            this, mObserversHolder.categoryObserver
        )
    }

    protected fun showLoading() {
        mBinding.statusView.startLoading()
    }

    protected fun dismissLoading() {
        mBinding.statusView.stopLoading()
    }

    /**
     * Returns null when the fragment is not added or every listed container is empty. Any fragment
     * placed in these containers must implement KeyEventHandler, or the cast throws.
     */
    protected fun getCurrentFocusedFragment(): KeyEventHandler? {
        for (containerId in mContainerList) {
            if (isAdded) {
                val fragment = childFragmentManager.findFragmentById(containerId)
                if (fragment != null) {
                    return fragment as KeyEventHandler
                }
            }
        }
        return null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 10001 with an OK result and a logged-in account flips the like status
        // on the bottom bar.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && AccountService2.get().isLogin) {
            bottomBarFragment.switchLikedStatus()
        }
    }

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.tv_landscape_video_detail_item
    }

    /**
     * Whether the layout is preloaded depends on a startup experiment.
     */
    override fun useUltimateInflater() = StartupProcessReAlignExpPreloadLayout.shouldPreloadVideoFragment()

    /**
     * Order: refresh the view model, seed the bubble switch, apply the debug and cover flags, load
     * the feed, and only then attach the throttled navigation subscriptions.
     */
    override fun initData() {
        super.initData()
        mViewModel.refresh()
        // When the experiment value is 1, the stored bubble_status (default true) is copied into
        // loadingLiveData, which bubbleObserver and updateCommentPosition read as the bubble
        // switch.
        if (getBubbleStatusOfABTest() == 1) {
            MainTvActivity.feedViewModel?.loadingLiveData?.value = keva.getBoolean("bubble_status", true)
        }
        if (DebugSettings.isLocalTest()) {
            mBinding.warningContainer.visibility = View.VISIBLE
        }
        // Under the surface/cover experiment, the preview image starts invisible.
        if (UseSurfaceViewVideoCoverExp.isUseSurfaceViewAndVideoCoverEnabled()) {
            mBinding.previewImage.visibility = View.INVISIBLE
        }
        loadFeedData()
        // throttleFirst passes the first event and drops others for 500 ms. Presses at 0, 200 and
        // 600 ms therefore give moves at 0 and 600.
        moveNextSubject.throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe { event -> moveToNextAwemeVideo(event) }
        movePreviousSubject.throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe { event -> moveToPreviousAwemeVideo() }
    }

    open fun tryShowCategoryGuide() {
    }

    fun moveToNextAwemeVideo(event: NextEvent) {
        mViewModel.subscribeSlideRight(event)
    }

    protected fun moveToPreviousAwemeVideo() {
        mViewModel.subscribeSlideLeft()
    }

    /**
     * Shows only the network error view and pauses playback. Its refresh button refetches the
     * feed.
     */
    protected fun showNetworkError() {
        mBinding.rootLayout.visibility = View.INVISIBLE
        mBinding.serverErrorView.visibility = View.INVISIBLE
        mBinding.somethingWentWrongView.visibility = View.INVISIBLE
        mBinding.networkErrorView.visibility = View.VISIBLE
        // Posted so focus is requested after layout, and only when the side nav exists and is
        // collapsed, so an open side nav keeps focus.
        mBinding.networkErrorView.post {
            val mainTvActivity = MainTvActivity.activityReference.get() as MainTvActivity?
            val sideNavFragmentV2: SideNavFragmentV2? = mainTvActivity?.fragmentByTag
            if (sideNavFragmentV2 != null && !sideNavFragmentV2.isExpanded) {
                val refresh: View = mBinding.networkErrorView.findViewById<TvCommonButton>(R.id.network_error_refresh)
                refresh.requestFocus()
            }
        }

        pausePlay()
        mBinding.networkErrorView.findViewById<TvCommonButton>(R.id.network_error_refresh).setOnClickListener {
            mViewModel.fetchFeed()
        }
    }

    protected fun showServerError() {
        mBinding.rootLayout.visibility = View.INVISIBLE
        mBinding.networkErrorView.visibility = View.INVISIBLE
        mBinding.somethingWentWrongView.visibility = View.INVISIBLE
        mBinding.serverErrorView.visibility = View.VISIBLE
    }

    /**
     * Same pattern as the network error: only the generic error view shows, playback pauses, and
     * the reload button refetches the feed.
     */
    protected fun showSomethingWentWrongError() {
        mBinding.rootLayout.visibility = View.INVISIBLE
        mBinding.serverErrorView.visibility = View.INVISIBLE
        mBinding.networkErrorView.visibility = View.INVISIBLE
        mBinding.somethingWentWrongView.visibility = View.VISIBLE

        // Focus moves to the reload button after layout, and only while the side nav is collapsed.
        mBinding.somethingWentWrongView.post {
            val mainTvActivity = MainTvActivity.activityReference.get() as MainTvActivity?
            val sideNavFragmentV2: SideNavFragmentV2? = mainTvActivity?.fragmentByTag
            if (sideNavFragmentV2 != null && !sideNavFragmentV2.isExpanded) {
                val reload: View =
                    mBinding.somethingWentWrongView.findViewById<TvCommonButton>(R.id.something_went_wrong_error_reload)
                reload.requestFocus()
            }
        }

        pausePlay()
        mBinding.somethingWentWrongView.findViewById<TvCommonButton>(R.id.something_went_wrong_error_reload)
            .setOnClickListener {
                mViewModel.fetchFeed()
            }
    }

    /**
     * The base version only clears coldStartFirstFrame, so later first frames no longer schedule
     * this check.
     */
    open fun checkToShowNextGuide() {
        coldStartFirstFrame = false
    }

    /**
     * Counterpart to the three error screens: restores the content and resumes playback.
     */
    protected fun showContent() {
        mBinding.rootLayout.visibility = View.VISIBLE
        mBinding.networkErrorView.visibility = View.INVISIBLE
        mBinding.serverErrorView.visibility = View.INVISIBLE
        mBinding.somethingWentWrongView.visibility = View.INVISIBLE
        resumePlay()
    }

    override fun initLivedata() {
        super.initLivedata()
        // These four observers use the activity as owner, so they follow the activity's lifecycle
        // rather than this fragment's. They are skipped entirely when no activity is attached.
        activity?.let {
            mViewModel.currentAwemeLiveData?.observe(it, mObserversHolder.awemeObserver)
            MainTvActivity.feedViewModel?.refreshingLiveData?.observe(it, mObserversHolder.surfaceObserver)
            MainTvActivity.feedViewModel?.currentCategoryLiveData
                ?.observe(it, mObserversHolder.categoryClickObserver)
            mViewModel.riskVisible.observe(it, mObserversHolder.visibilityObserver)
        }

        MainTvActivity.feedViewModel?.loadingLiveData?.observe(this, mObserversHolder.bubbleObserver)
        MainTvActivity.feedViewModel?.selectedTabLiveData?.observe(this, mObserversHolder.loopObserver)
        MainTvActivity.feedViewModel?.awemeSource?.observe(this, mObserversHolder.replayObserver)

        // The status view's builder is set before the loading observer is registered, because
        // showLoading and dismissLoading act on this view.
        mBinding.statusView.setBuilder(DmtStatusView.StatusViewBuilder.create(context))

        mViewModel.loading.observe(this, mObserversHolder.loadingObserver)
        mViewModel.error.observe(this, mObserversHolder.errorObserver)

        mViewModel.verified.observe(this, mObserversHolder.blurIconObserver)
        // pageIndex drives the whole bubble cycle: every change re-runs updateCommentPosition.
        mViewModel.pageIndex.observe(this, mObserversHolder.commentPositionObserver)

        initCategoryChange()
    }

    /**
     * Single-press action. It is posted with a 300 ms delay so a second press can cancel it and
     * count as a double click.
     */
    protected var mEnterRunnable = Runnable { switchPlayStatus() }
    /**
     * True until checkToShowNextGuide runs. Only first frames rendered while it is true schedule
     * the guide check.
     */
    var coldStartFirstFrame = true
    /**
     * Ids already counted toward the guest login prompt, so repeat plays of a video during this
     * fragment's life count once.
     */
    private val userWatchedVidSet = HashSet<String>()

    override fun onRenderFirstFrame(info: PlayerFirstFrameInfo) {
        // The guide check runs 1500 ms after the first frame.
        if (coldStartFirstFrame) {
            Handler().postDelayed({ checkToShowNextGuide() }, 1500)
        }
    }

    /**
     * With shouldFocus, focus leaves the bottom bar and the video container is brought forward. In
     * expanded layout with a panel already attached, the comment container is put first in the key
     * list. Otherwise the comment fragment gets should_focus and is added if missing. Either way,
     * requestFirstFocus then moves focus into it. Without shouldFocus (from onResume), expanded
     * layout attaches the panel beside the video but keeps it out of the key list.
     */
    fun showCommentListFragment(shouldFocus: Boolean = false) {
        if (shouldFocus) {
            val bottomBarFragment = childFragmentManager.findFragmentById(R.id.bottom_bar_container)
                    as InteractionListener?
            bottomBarFragment?.unFocusToComment()
            mBinding.videoContainer.bringToFront()
            if (MainTvActivity.feedViewModel?.expandedLiveData?.value == true
                && childFragmentManager.findFragmentById(R.id.comment_list_container) != null
            ) {
                mContainerList.add(0, R.id.comment_list_container)
            } else {
                commentFragment.arguments = Bundle().apply {
                    putBoolean("should_focus", shouldFocus)
                }
                if (childFragmentManager.findFragmentById(R.id.comment_list_container) == null &&
                    !commentFragment.isAdded
                ) {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.tv_right_slide_in, 0)
                        .add(R.id.comment_list_container, commentFragment, "TAG_COMMENT")
                        .commitAllowingStateLoss()
                    // Runs the add at once, so requestFirstFocus below acts on an attached
                    // fragment.
                    childFragmentManager.executePendingTransactions()
                }
            }
            commentFragment.requestFirstFocus()
        } else {
            if (MainTvActivity.feedViewModel?.expandedLiveData?.value == true) {
                mContainerList.remove(R.id.comment_list_container)
                if (childFragmentManager.findFragmentById(R.id.comment_list_container) == null &&
                    !commentFragment.isAdded
                ) {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.tv_right_slide_in, 0)
                        .add(R.id.comment_list_container, commentFragment, "TAG_COMMENT")
                        .commitAllowingStateLoss()
                    childFragmentManager.executePendingTransactions()
                }
            }
        }
    }

    /**
     * Created on first use and reused. The same instance is re-added later, and the isAdded checks
     * stop a double add. It is bound to the view model's comment manager.
     */
    protected val commentFragment: CommentListFragmentV2 by lazy {
        CommentListFragmentV2().apply {
            setModel(this@BaseLandscapeVideoFragment.mViewModel.commentManager)
        }
    }

    /**
     * Created on first use. It passes on this fragment's detail_type argument, which is an empty
     * string when the key is missing and null when there are no arguments.
     */
    protected val bottomBarFragment: InteractionListener by lazy {
        InteractionBarFragment().apply {
            arguments = Bundle().apply {
                putString(
                    "detail_type",
                    this@BaseLandscapeVideoFragment.arguments?.getString("detail_type", "")
                )
            }
        }
    }

    open fun updateLoopState() {
        mLoop = MainTvActivity.feedViewModel?.selectedTabLiveData?.value == 0
    }

    override fun onResume() {
        super.onResume()
        // Restores the guest video count saved in onStop, so counting continues across pauses.
        videoWatchedInGuestMode = LoginModalTrigger.getGuestVideosWatched()
        // isWarmLaunch is false only before the first onPause or onStop, so only the first resume
        // hides the bubble.
        if (!isWarmLaunch) mBinding.contentContainer.visibility = View.INVISIBLE
        // Starts a 2 s timer that ends with the hide animation and advances pageIndex.
        startBubbleAnimator(2)

        // Experiment value 1 switches the bubble to alternate colours. They are applied on the
        // next layout pass, after which the listener removes itself. The black time colour affects
        // only comments built later by updateContent.
        if (getBubbleBackgroundColor() == 1) {
            val view = mBinding.contentContainer
            view.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val context = mBinding.rootLayout.context
                        mBinding.contentContainer.background = DrawableUtils.getDrawable(
                            context,
                            R.drawable.comment_bubble_background
                        )
                        mBinding.nicknameText.setTextColor(
                            DrawableUtils.getColor(
                                context,
                                R.color.bubble_username_background
                            )
                        )
                        mBinding.playStatusIcon.setImageResource(R.drawable.bubble_digg)
                        mBinding.titleText.setTextColor(
                            DrawableUtils.getColor(
                                context,
                                R.color.bubble_content
                            )
                        )
                        mBinding.actionText.setTextColor(
                            DrawableUtils.getColor(
                                context,
                                R.color.bubble_like_count
                            )
                        )
                        bubbleTimeColor = "#000000"
                        mBinding.contentContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            )
        }
        // All three callbacks do the same thing: restart the music cover rotation and keep the
        // music title in its focused state.
        PerformanceConfig.setCallback(object : PerformanceCallback {
            override fun onRestart() {
                mBinding.musicCoverContainer.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.tv_rotate_anim
                    )
                )
                mBinding.musicTitle.setAlwaysFocused(true)
            }

            override fun onFinish() {
                mBinding.musicCoverContainer.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.tv_rotate_anim
                    )
                )
                mBinding.musicTitle.setAlwaysFocused(true)
            }

            override fun onStart() {
                mBinding.musicCoverContainer.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.tv_rotate_anim
                    )
                )
                mBinding.musicTitle.setAlwaysFocused(true)
            }
        })

        // Non-focus mode: in expanded layout this attaches the comment panel without giving it
        // keys.
        showCommentListFragment()
        categoryNameFadeOut()
        updateLoopState()
    }

    /**
     * Stops the rotation, cancels the bubble timer, and marks later resumes as warm.
     */
    override fun onPause() {
        super.onPause()
        mBinding.musicCoverContainer.clearAnimation()
        disposable?.dispose()
        isWarmLaunch = true
    }

    /**
     * In realignment boot mode, signals the splash animation start once the first frame is drawn.
     */
    private fun onFragmentFirstDrawn() {
        if (StartupProcessReAlignExp.isEnabled() &&
            StartupProcessReAlignExp.currentBootIsRealignmentMode()) {
            MainTvActivity.feedViewModel?.animationEventLiveData?.postValue(SplashEvent.ANIMATION_START)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once at the next frame after the view is created; it serves as the first-draw
        // signal for the splash event.
        Choreographer.getInstance().postFrameCallback {
            onFragmentFirstDrawn()
        }
    }

    private fun storeGuestModeVideoWatchedNum() {
        // Saves the count restored in onResume.
        LoginModalTrigger.setGuestVideosWatched(videoWatchedInGuestMode)
    }

    override fun onStop() {
        super.onStop()
        // Saves the guest count, cancels the bubble timer, marks warm launch, and clears leftover
        // like animations.
        storeGuestModeVideoWatchedNum()
        disposable?.dispose()
        isWarmLaunch = true
        mBinding.diggLayout.removeAllViews()
    }

    override fun updatePlayType(): Int {
        // Returns 1 when there is no activity; otherwise 1 when shouldNext allows auto-advance and
        // 0 when not.
        activity?.supportFragmentManager?.fragments ?: return 1
        return if (shouldNext()) 1 else 0
    }

    override fun moveToNextVideo(event: NextEvent) {
        mViewModel.subscribeSlideRight(event)
    }

    open fun loopCurVideo() {
        // Resetting the controller's state replays the current video.
        mTvPlayerController?.resetState()
    }

    /**
     * 视频播放完成。
     */
    override fun onPlayCompleted(aweme: Aweme?, toNext: Boolean) {
        // The current play-time span is closed first. The finish event is logged only when play
        // moves on.
        pauseOrCompletePlay()
        if (toNext) {
            EventLogger.reportVideoPlayFinish(aweme, mLoop, EnterMethodTracker.instance.enterVideoContext)
        }
    }

    override fun pauseOrCompletePlay() {
        // Closes the span opened by startRecordPlayTime. A missing span or zero duration reports
        // nothing. The resolution is looked up by aweme id and may be null.
        val elapsed = ElapsedTimeTracker.stopTracking() ?: return
        if (elapsed.duration == 0L) {
            return
        }
        // no play time is reported while the player is in state 0
        if (mTvPlayerController?.currentAweme != null && mTvPlayerController?.player?.state != 0) {
            val resolution = mTvPlayerController?.awemeUsers?.get(elapsed.aweme.aid)
            EventLogger.reportPlayTime(
                elapsed.aweme,
                mLoop,
                EventLogger.resolvePageName(this),
                elapsed.duration,
                resolution
            )
        }
    }

    /**
     * Handles media keys first, then passes the key to the focused child fragment; without one,
     * handles enter (play/pause or double-click like), down (bottom bar) and left/right (switch video).
     * Returns 0 when handled and 2 when ignored.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Int {
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // Toggles by player state: state 3 pauses, states 4 and 2 re-attach, and other
                // states do nothing. The key counts as handled either way.
                if (mTvPlayerController?.player?.state == 3) {
                    mTvPlayerController?.pause()
                } else if (mTvPlayerController?.player?.state == 4 ||
                    mTvPlayerController?.player?.state == 2
                ) {
                    mTvPlayerController?.attach()
                }
                return 0
            }

            KeyEvent.KEYCODE_MEDIA_PLAY -> {
                resumePlay()
                return 0
            }

            KeyEvent.KEYCODE_MEDIA_STOP,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                pausePlay()
                return 0
            }
        }

        // A child panel in mContainerList takes keys before the feed does.
        val f = getCurrentFocusedFragment()
        if (f == null) {
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER,
                KeyEvent.KEYCODE_NUMPAD_ENTER,
                KeyEvent.KEYCODE_DPAD_CENTER,
                KeyEvent.KEYCODE_BUTTON_A,
                KeyEvent.KEYCODE_BUTTON_SELECT -> {
                    // A second Enter inside the 300 ms window is a double click: the pending
                    // single action is cancelled and a like follows. Presses at 0 and 200 ms give
                    // one like and no play toggle; presses at 0 and 400 ms give two toggles.
                    if (mHandler.hasCallbacks(mEnterRunnable)) {
                        mHandler.removeCallbacks(mEnterRunnable)
                        handleDoubleClick()
                    } else {
                        mHandler.postDelayed(mEnterRunnable, 300)
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    GuideManager.markCategoryGuideShown()
                    // Opens the bottom bar only if it is neither found by tag nor already added.
                    // Otherwise the key is returned as ignored.
                    if (childFragmentManager.findFragmentByTag("BOTTOM_BAR_TAG") == null &&
                        !(bottomBarFragment as BaseFragment<*, *>).isAdded) {
                        mBinding.bottomBarContainer.bringToFront()

                        childFragmentManager.beginTransaction()
                            .add(
                                R.id.bottom_bar_container,
                                bottomBarFragment as BaseFragment<*, *>,
                                "BOTTOM_BAR_TAG"
                            )
                            .commitAllowingStateLoss()
                        // After the bar is added, regionSource is set to true and the options-open
                        // event is logged.
                        MainTvActivity.feedViewModel?.regionSource?.value = true
                        EventLogger.reportVideoPlayerOptionsOpen(
                            EventLogger.resolvePageName(
                                this
                                )
                        )
                    } else {
                        return 2
                    }
                }

                KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_MEDIA_NEXT -> {
                    GuideManager.markNextVideoGuideShown()
                    EventLogger.reportSlideEvent(
                        SlideEvents.SlideDirection.SLIDE_RIGHT,
                        mViewModel.currentAwemeLiveData?.value,
                        EventLogger.resolvePageName(
                            this
                        )
                    )
                    // Goes through the throttled subject rather than calling the view model
                    // directly.
                    moveNextSubject.onNext(NextEvent(EnterVideoMethod.SLIDE_FORWARD))
                }

                KeyEvent.KEYCODE_DPAD_LEFT,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                    EventLogger.reportSlideEvent(
                        SlideEvents.SlideDirection.SLIDE_LEFT,
                        mViewModel.currentAwemeLiveData?.value,
                        EventLogger.resolvePageName(
                            this
                        )
                    )
                    // The value 1 is ignored by the subscriber.
                    movePreviousSubject.onNext(1)
                }

                else -> return 2
            }
            return 0
        }
        // 1 and 2 from the child are returned as they are, and any value other than -1 counts as
        // handled. -1 means the child gave up focus: from the comment panel, focus moves to the
        // bottom bar, and the code below closes or detaches the panel.
        val handled = f.onKeyDown(keyCode, event)
        when (handled) {
            -1 -> {
                if (f is CommentListFragmentV2) {
                    mBinding.bottomBarContainer.bringToFront()
                    val fragment = childFragmentManager.findFragmentById(R.id.bottom_bar_container)
                            as InteractionListener?
                    fragment?.onFocusFromComment()
                }
            }

            1,
            2 -> {
                return handled
            }

            else -> {
                return 0
            }
        }
        // In expanded layout the comment panel stays on screen. It is only dropped from the key
        // list, and only when another child fragment exists.
        if (f is CommentListFragmentV2 &&
            MainTvActivity.feedViewModel?.expandedLiveData?.value == true) {
            if (childFragmentManager.fragments.size > 1) {
                mContainerList.remove(R.id.comment_list_container)
            }
            return 0
        }

        // Otherwise the focused panel is removed, with a slide-out for comments, and only when
        // more than one child fragment exists.
        if (f is CommentListFragmentV2) {
            if (childFragmentManager.fragments.size > 1) {
                val ft = childFragmentManager.beginTransaction()
                ft.setCustomAnimations(R.anim.tv_right_slide_in, R.anim.tv_right_slide_out)
                ft.remove(getCurrentFocusedFragment() as Fragment).commitAllowingStateLoss()
            }
        } else {
            if (childFragmentManager.fragments.size > 1) {
                val ft = childFragmentManager.beginTransaction()
                ft.remove(getCurrentFocusedFragment() as Fragment).commitAllowingStateLoss()
            }
        }

        return 0
    }

    /**
     * Returns the screen rectangle of the comment column: a full-height strip at the right edge as
     * wide as the container's layout width. On a 1920x1080 display with width 600, it is
     * Rect(1320, 0, 1920, 1080). It is an empty rect without an activity or container.
     */
    protected fun getCommentRect(): Rect {
        if (activity == null) return Rect(0, 0, 0, 0)
        val rightFragmentContainer = activity?.findViewById<View>(R.id.comment_list_container)
        val layoutParams = rightFragmentContainer?.layoutParams ?: return Rect(0, 0, 0, 0)
        val point = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(point)
        return Rect(point.widthPixels - layoutParams.width, 0, point.widthPixels, point.heightPixels)
    }

    /**
     * True only when this fragment is the single fragment in the activity, looping is off, and
     * either it has no child fragments or its only child is the comment panel in expanded layout.
     */
    protected fun shouldNext(): Boolean {
        val list = activity?.supportFragmentManager?.fragments ?: return false
        if (list[0] is BaseLandscapeVideoFragment<*> && !mLoop && list.size == 1) {
            if (childFragmentManager.fragments.size == 0) {
                return true
            } else if (MainTvActivity.feedViewModel?.expandedLiveData?.value == true &&
                childFragmentManager.findFragmentById(R.id.comment_list_container) != null &&
                childFragmentManager.fragments.size == 1) {
                return true
            }
        }
        return false
    }

    private fun updateAndCheckLoginModalTrigger(vid: String) {
        // Does nothing when the login prompt is skipped. HashSet.add returns false for a repeated
        // id, so each video counts once.
        if (LoginModalTrigger.shouldSkipLoginModal()) return
        if (userWatchedVidSet.add(vid)) {
            checkGuestModeVideoWatchedNum()
        }
    }

    private fun checkGuestModeVideoWatchedNum() {
        // The count is incremented before the trigger check, so the video that reaches the
        // threshold shows the prompt.
        videoWatchedInGuestMode++
        if (LoginModalTrigger.isTriggerReached(videoWatchedInGuestMode)) {
            showLoginModal()
        }
    }

    private fun showLoginModal() {
        // The tag check stops a second prompt from stacking. The label is video_10 when the count
        // is exactly 10, and video_25 otherwise.
        if (fragmentManager?.findFragmentByTag("login_trigger") == null) {
            val fm = fragmentManager ?: return
            FeedFragmentNavigator.showLoginFragment(
                fm,
                "login_trigger",
                if (videoWatchedInGuestMode == 10) "video_10" else "video_25"
            )
        }
    }

    override val videoGroup: View get() = mBinding.videoGroup

    /**
     * The player lives in videoContainer2, while commentContainerIfExist returns the separate
     * videoContainer.
     */
    override val videoContainer: FrameLayout? get() {
        return mBinding.videoContainer2
    }

    override val pauseView: View get() = mBinding.homeIcon

    override val videoCoverView: View? get() {
        return mBinding.previewImage
    }

    /**
     * 播放暂停处理。
     */
    override fun onVideoPause() {
        // Cancels the pending hide and blocks the next show animation, so the bubble stays where
        // it is.
        disposable?.dispose()
        isBubbleAnimatorStopped = true
    }

    /**
     * 播放恢复处理。
     */
    override fun onVideoResume() {
        // Clears the stop flag and restarts the 2 s timer, which resumes the cycle from the
        // current pageIndex.
        isBubbleAnimatorStopped = false
        startBubbleAnimator(2)
    }

    /**
     * The heart animation plays at the screen centre, for example (960, 540) on 1920x1080. The
     * like is toggled and reported only when logged in. The event type follows the shared aweme's
     * isLike as read right after toggleLike.
     */
    private fun handleDoubleClick() {
        mBinding.diggLayout.showDiggAnimation(
            resources.displayMetrics.widthPixels / 2f,
            resources.displayMetrics.heightPixels / 2f
        )
        GuideManager.markDoubleClickGuideShown()
        if (AccountService2.get().isLogin) {
            mViewModel.toggleLike()
            MainTvActivity.feedViewModel?.awemeLiveData?.value?.let { ref ->
                if (ref.isLike) {
                    EventLogger.reportLikeEvent(
                        ref,
                        EventLogger.resolvePageName(this),
                        ref.groupId,
                        ref.authorUid
                    )
                } else {
                    EventLogger.reportLikeCancel(
                        ref,
                        EventLogger.resolvePageName(this),
                        ref.groupId,
                        ref.authorUid
                    )
                }
            }
        }
    }

    override val debugView: TextView get() {
        return mBinding.tvDebugView
    }

    override val currentAweme: Aweme? get() {
        return mViewModel.currentAwemeLiveData?.value
    }

    override fun monitorFirstFrame() {
        // Reports cold start once, as milliseconds since AppRuntimeState.timestamp, then clears
        // the first-launch flag so later frames do not report again.
        if (AppRuntimeState.isFirstLaunch()) {
            ApmMonitor.report(
                "cold_start_first_frame", null,
                JSONObject().apply {
                    put("time", System.currentTimeMillis() - AppRuntimeState.timestamp)
                },
                null
            )
            AppRuntimeState.disableFirstLaunch(false)
        }
    }

    override fun startRecordPlayTime() {
        // Opens the span that pauseOrCompletePlay closes and reports.
        ElapsedTimeTracker.startTracking(mTvPlayerController?.currentAweme)
    }

    override fun updateGlobalAweme(aweme: Aweme?) {
        // Publishes to the shared awemeLiveData, which handleDoubleClick reads and onDestroy
        // clears.
        MainTvActivity.feedViewModel?.awemeLiveData?.value = aweme
    }

    override fun initGlobalViewModel() {
        MainTvActivity.feedViewModel?.cardSource?.observe(this, mObserversHolder.stateObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The casting subclass keeps the shared current aweme; every other subclass clears it.
        if (this !is CastingLandscapeVideoFragment) {
            MainTvActivity.feedViewModel?.awemeLiveData?.value = null
        }
    }

    /**
     * Compares the comment column rectangle with the aweme's rectangle. intersect changes only the
     * first rect, which is a fresh object here.
     */
    override fun isCommentIntersectIfExist(aweme: Aweme?): Boolean = getCommentRect().intersect(getAwemeRect(aweme))

    override val commentContainerIfExist: View get() = mBinding.videoContainer

    /**
     * Stores the bubble_status switch, which is always read with a default of true.
     */
    protected val keva: Keva = Keva.getRepo("comment_bubble_repo")
    /**
     * Colour of the time suffix in the bubble; onResume may switch it to black.
     */
    protected var bubbleTimeColor = "#80F1F1F1"
    /**
     * The single pending hide-timer subscription. Each start disposes the previous one, so at most
     * one timer is held here.
     */
    protected var disposable: Disposable? = null
    protected var mHandler = Handler(Looper.getMainLooper())
    /**
     * False until the first onPause or onStop; it only affects bubble visibility in onResume.
     */
    protected var isWarmLaunch = false
    protected var isBubbleAnimatorStopped = false

    override fun initVariableId(): Int = 25

    override fun getJustInitOneTime(): Boolean = true

    /**
     * Experiment value; 1 enables the bubble in initData and updateCommentPosition.
     */
    protected fun getBubbleStatusOfABTest(): Int = AbMock.getInstance().getInt(true,
        "tv_comment_bubble_abtest", 31744, 0)

    protected fun getBubbleBackgroundColor(): Int = AbMock.getInstance().getInt(true,
        "bubble_background_color", 31744, 0)

    override val interactionContainer: View? get() = null

    /**
     * Does nothing for a null aweme. A null index means no comment is selected. The bubble stays
     * hidden until updateCommentPosition shows the reloaded list.
     */
    private fun refreshCommentBubbleData(aweme: Aweme?) {
        aweme?.let {
            mViewModel.pageIndex.value = null
            mBinding.contentContainer.visibility = View.INVISIBLE
            mViewModel.loadComments(aweme)
        }
    }

    /**
     * 50 dp in pixels. The bubble rises by this distance when it appears and again when it leaves.
     */
    protected val distance: Float = ScreenUtils.dp2px(50.0).toFloat()

    /**
     * Display time depends on text length: up to 25 characters gives 4 s, 50 or more gives 8 s,
     * and 26–49 characters or null text gives 6 s. For example, 30 characters gives 6 s. The
     * bubble fades in and rises over 200 ms, then the timer starts.
     */
    private fun initBubbleAnimation(comment: Comment?) {
        // bubble display time in seconds, by comment length
        var time = 6L
        val length = comment?.text?.length
        if (length != null) {
            if (length <= 25) {
                time = 4L
            }
            if (length >= 50) {
                time = 8L
            }
        }
        val translation1 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
        val translation2 = PropertyValuesHolder.ofFloat("translationY", distance, 0f)
        val o = ObjectAnimator.ofPropertyValuesHolder(mBinding.contentContainer, translation1, translation2)
        o.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                startBubbleAnimator(time)
            }
        })
        o.duration = 200
        o.start()
    }

    /**
     * Emits once after the interval and runs the animation on the main thread. The bubble fades
     * out and rises over 200 ms, then pageIndex advances by one, which re-runs
     * updateCommentPosition for the next comment. A null pageIndex stays null, which stops the
     * cycle.
     */
    private fun startBubbleAnimator(interval: Long) {
        disposable?.dispose()
        val translationY = distance
        disposable = Observable.create<Int> { emitter ->
            emitter.onNext(1)
        }.delay(interval, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val translation1 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                val translation2 = PropertyValuesHolder.ofFloat("translationY", 0f, -translationY)
                val o = ObjectAnimator.ofPropertyValuesHolder(mBinding.contentContainer, translation1, translation2)
                o.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        // Disposes the finished subscription so the disposable field does not keep
                        // it.
                        disposable?.dispose()

                        mViewModel.pageIndex.value = mViewModel.pageIndex.value?.plus(1)
                    }
                })
                o.duration = 200
                o.start()
            }
    }

    /**
     * Builds the bubble text. A forward label comes first, joined to the text with a bullet when
     * there is text. Then come the text, a space and the time, and the time gets its own colour
     * and font. For text "nice" and time "2h", the spans cover the last 2 characters of "nice 2h".
     * The span start is taken from the time length after appending. Comments with empty text leave
     * the previous title in place.
     */
    private fun updateContent(commentCard: Comment) {
        val comment = SpannableStringBuilder(commentCard.text ?: "")
        if (!StringUtils.isNullOrEmpty(commentCard.forwardId)) {
            val forward = AppContextHolder.get().getString(R.string.forward)
            comment.insert(
                0,
                if (!commentCard.text.isNullOrEmpty()) "${forward} \u2022 " else forward
            )
        }
        // append createTime to final
        comment.append(" ").append(commentCard.getTimeDesc())
        // set different color to time
        comment.setSpan(
            ForegroundColorSpan(Color.parseColor(bubbleTimeColor)),
            comment.length - commentCard.getTimeDesc().length,
            comment.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // set different font family to time, ignoring any failure
        try {
            comment.setSpan(
                TypefaceSpan(DmtFontManager.getInstance().getFamily(1)),
                comment.length - commentCard.getTimeDesc().length,
                comment.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        } catch (ignored: Throwable) {
        }

        if (!StringUtils.isNullOrEmpty(commentCard.text)) {
            mBinding.titleText.text = comment
            EmojiSpanHelper.applyEmojiSpans(mBinding.titleText)
        }
    }

    /**
     * Loaded in onResume, incremented once per new video, and saved in onStop.
     */
    private var videoWatchedInGuestMode = 0

    companion object {
        private var softwareTime = 0
    }
}
