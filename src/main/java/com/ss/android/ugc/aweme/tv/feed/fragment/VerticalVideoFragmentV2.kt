/*
 * Drives the main category feed screen. loadFeedData starts the default category; later category
 * changes go through observeCategoryChange, which skips the first normal emission and hands the
 * rest to switchFeedWithCategoryMode. Entry from top videos is flagged in the arguments:
 * loadFeedData then does nothing, and the first category emission loads the trending page and
 * clears those flags so it happens only once. onViewCreated hooks the view tree to record
 * first-page and feed-measured launch timings.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import com.bytedance.crash.CrashReporter
import com.ss.android.ugc.aweme.account.AccountService2
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.common.logging.OnceRunner
import com.ss.android.ugc.aweme.tv.compliance.ComplianceHelper
import com.ss.android.ugc.aweme.tv.compliance.service.ConsentManager
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.feed.MainTvViewModel
import com.ss.android.ugc.aweme.tv.feed.StartupTimingState
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.FeedCategoryManager
import com.ss.android.ugc.aweme.tv.feed.fragment.bottombar.category.api.Category
import com.ss.android.ugc.aweme.tv.feed.utils.ElapsedTimeTracker
import com.ss.android.ugc.aweme.tv.perf.Hippo
import com.ss.android.ugc.aweme.tv.perf.stat.LaunchMetrics
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter

class VerticalVideoFragmentV2 : BaseVerticalVideoFragmentV2<FeedCategoryViewModel>() {
    /**
     * Set once the first pre-draw pass has been handled.
     */
    private var hasDraw = false

    /**
     * Consumes the first normal category emission, because loadFeedData has already started that
     * load.
     */
    private var isFirstLoad = true
    /**
     * Stays true until the first category emission, which reads it as the force-update flag.
     * onDestroy resets it.
     */
    private var mObserverFirst = true

    /**
     * Switches the feed to the chosen category. For a logged-out user, or one following nobody,
     * choosing "following" opens discover creators instead of loading. Every call that gets past
     * the first check removes the bottom bar fragment.
     */
    private fun switchFeedWithCategoryMode(category: Category, isForceUpdate: Boolean) {
        // A forced call goes on only when the argument flag is true. For example, a first emission
        // with the flag absent returns here. The flag is then cleared so later forced calls stop.
        if (isForceUpdate && arguments?.getBoolean("tag_is_force_update_category", false) != true)
            return
        arguments?.putBoolean("tag_is_force_update_category", false)
        // For example, a logged-in user with followingCount 5 selecting "following" loads it. With
        // followingCount 0, the else branch opens discover creators.
        if ((AccountService2.isLogin()
                && AccountService2.userService().curUser.followingCount != 0L)
            || !TextUtils.equals(category.key, "following")) {
            resetState()

            mViewModel.setFetching(true)
            mViewModel.loadCategory(category)
        } else {
            //* checking following.
            if (activity != null) {
                val bundle = Bundle()
                val status = MainTvViewModel.buildStatus(
                    "discover_creators", bundle)
                MainTvActivity.feedViewModel?.navigationLiveData?.value = status
            }
        }
        childFragmentManager.findFragmentByTag("BOTTOM_BAR_TAG")?.let {
            val ft = childFragmentManager
            ft.beginTransaction().remove(it).commit()
        }
    }

    override fun resumeData() {
        super.resumeData()
        MainTvActivity.feedViewModel?.categoryIdLiveData?.value =
            MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value?.key
    }

    override fun observeCategoryChange(category: Category) {
        // The previous value is captured before clearing, so only the first emission is treated as
        // forced.
        val isForceUpdate = mObserverFirst
        mObserverFirst = false
        // The trending page loads at the saved index. The category falls back to the first known
        // one, and the arguments are cleared so later emissions take the normal path.
        if (checkFromTopVideos()) {
            arguments?.let {
                mViewModel.loadCategoryPage(
                    it.getInt("tag_tending_index", -1),
                    MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value
                        ?: FeedCategoryManager.categories[0],
                    it.getBoolean("tag_is_see_more", false)
                )

                resetTopVideosArguments()
            }

            isFirstLoad = false
            arguments?.putBoolean("tag_is_force_update_category", false)
            return
        }
        // The first normal emission is dropped.
        if (isFirstLoad) {
            isFirstLoad = false
            return
        }
        if (!isFirstLoad) {
            // The toast only informs the user; the switch still happens without consent.
            if (!ConsentManager.hasConsent()) {
                ComplianceHelper.showPersonalizedOffToast(requireContext())
            }
            this.switchFeedWithCategoryMode(category, isForceUpdate)
        }
    }

    private fun resetState() {
        // Comments are cleared and the bound video is unbound before a new category load.
        mViewModel.clearComments(null)
        mTvPlayerController?.play()
        mTvPlayerController?.bindAweme(null)
    }

    //region data
    override fun loadFeedData() {
        SceneReporter.getFeedTotalMetric()?.mark("fetch_feed_duration")
        SceneReporter.getWarmDurationMetric()?.mark("fetch_feed_duration")
        // The top-video entry is loaded by observeCategoryChange instead, so the default category
        // is not started here.
        if (!checkFromTopVideos()) {
            mViewModel.startCategoryLoad(MainTvActivity.feedViewModel?.defaultCategoryLiveData?.value
                ?: FeedCategoryManager.categories[0])
        }
    }

    /**
     * Both conditions are needed: the flag must be true and the index must not be -1.
     */
    private fun checkFromTopVideos(): Boolean {
        arguments?.let { bundle ->
            if (bundle.getBoolean("tag_is_from_top_videos", false) && bundle.getInt(
                    "tag_tending_index", -1) != -1) {
                return true
            }
        }
        return false
    }

    private fun resetTopVideosArguments() {
        (arguments ?: return).apply {
            putInt("tag_tending_index", -1)
            putBoolean("tag_is_from_top_videos", false)
            putBoolean("tag_is_see_more", false)
        }
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        mObserverFirst = true
    }

    override fun needShowNavigation() = true

    //region lifecycle
    override fun rePlayOnResume() {
        // While a fetch is in progress, the replay is replaced by checkPlayViewInited.
        if (!mViewModel.isFetching())
            super.rePlayOnResume()
        else checkPlayViewInited()
    }

    override fun onResume() {
        super.onResume()
        // Unlike the detail and search feeds, this feed turns autoplay off on resume.
        MainTvActivity.feedViewModel?.autoPlayLiveData?.value = false
    }
    //endregion

    //region measure dev

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first draw with no recorded start time saves the elapsed time and reports first page
        // ready. Later draws see the stored time and skip this, though the listener stays
        // attached.
        view.viewTreeObserver.addOnDrawListener {
            if (StartupTimingState.getStartTime() == -1L) {
                val time = ElapsedTimeTracker.elapsedSince("RECORD_KEY_FYF_LOAD_TIME")
                StartupTimingState.setStartTime(time)
                EventLogger.reportFirstPageReady(time)
            }
        }

        // The first pre-draw removes this listener, and hasDraw covers any later call. The metrics
        // block runs once per "feed_measure_end" key. Errors are reported rather than thrown, and
        // true is always returned so drawing goes on.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                kotlin.runCatching {
                    if (hasDraw) {
                        view.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    OnceRunner.runOnce("feed_measure_end") {
                        LaunchMetrics.userWaitScene.finish(LaunchMetrics.LaunchMetric.APP_LAUNCH_TO_FEED_MEASURED.value)
                        MainTvActivity.feedViewModel?.projectUEnabledLiveData?.postValue(true)
                        Hippo.feedMeasureEnd()
                    }
                    hasDraw = true
                }.onFailure {
                    CrashReporter.report(it, "viewTreeObservable")
                }
                return true
            }
        })
    }
    //endregion


    companion object
}
