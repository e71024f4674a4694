/*
 * Turns feed interactions into analytics calls. Most methods resolve a page name from a fragment
 * and forward it to EventLogger with the video's ids. The fragment is either passed in or is the
 * activity's current-or-home fragment, read through MainTvActivity.activityReference. Methods that
 * take no video read it from MainTvActivity.FeedHolder.feedViewModel's awemeLiveData, so they log
 * null when the view model or its value is unset. Error-page events are built on Bolts' background
 * executor, and currentPage feeds both that event and the report-confirm event.
 */
package com.ss.android.ugc.aweme.tv.feed.fragment

import bolts.Task
import android.content.Context
import androidx.fragment.app.Fragment
import com.ss.android.ugc.aweme.app.event.EventParams
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.account.business.loginmodal.CategoryUtils
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.analytics.SlideEvents
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.perf.stat.SceneReporter
import com.ss.android.ugc.aweme.utils.NetworkUtils
import com.ss.android.ugc.networkspeed.NetworkSpeedUtils

object FeedEventTracker {
    /**
     * Filled once when the object initializes and never changed afterward; only getMenuName reads
     * it.
     */
    private val menuNames = HashMap<Int, String>().apply {
        put(R.id.play_menu, "pause")
        put(R.id.profile_menu, "profile")
        put(R.id.like_menu, "like")
        put(R.id.comment_menu, "comment")
        put(R.id.dislike_menu, "dislike")
        put(R.id.more_menu, "more")
    }
    /**
     * A null aweme makes this a no-op, while a null fragment is still passed to resolvePageName.
     * toLike true logs a like and false logs a like cancel, each with the group id and author uid.
     */
    fun sendLikeOrDislikeEvent(toLike: Boolean, fragment: Fragment?, aweme: Aweme?) {
        aweme ?: return
        val page = EventLogger.resolvePageName(fragment)
        if (toLike) {
            EventLogger.reportLikeEvent(aweme, page, aweme.groupId, aweme.authorUid)
        } else {
            EventLogger.reportLikeCancel(aweme, page, aweme.groupId, aweme.authorUid)
        }
    }

    fun reportDislike(currentFragment: Fragment?, aweme: Aweme?) {
        aweme ?: return
        val page = EventLogger.resolvePageName(currentFragment)
        EventLogger.reportDislike(page, aweme.groupId, aweme.authorUid)
    }

    /**
     * Any id outside the six menu ids, including 0, yields an empty string.
     */
    fun getMenuName(menuId: Int): String {
        if (menuNames.containsKey(menuId)) {
            // The containsKey guard means the value is non-null here, so toString returns the
            // stored name itself.
            return menuNames[menuId].toString()
        }
        return ""
    }

    fun sendOpenComment(currentFragment: Fragment?, aweme: Aweme?) {
        // Only vertical-video fragments log this event; a null fragment or any other fragment type
        // is ignored even when aweme is set.
        if (currentFragment is BaseVerticalVideoFragmentV2<*>) {
            aweme ?: return
            val page = EventLogger.resolvePageName(currentFragment)
            EventLogger.reportCommentButtonClick(
                EventLogger.resolvePageName(currentFragment),
                aweme
            )
        }
    }

    /**
     * There is no null guard here: a null aweme sends null aid and uid, and a missing music id is
     * sent as 0L.
     */
    fun reportMusicClick(fragment: Fragment?, aweme: Aweme?) {
        EventLogger.reportAdditionalOptionsOpen(
            EventLogger.resolvePageName(fragment),
            aweme?.aid,
            aweme?.authorUid,
            aweme?.music?.id ?: 0L
        )
    }

    fun reportEvent(direction: SlideEvents.SlideDirection, currentFragment: Fragment?, aweme: Aweme?) {
        EventLogger
            .reportSlideEvent(
                direction,
                aweme,
                EventLogger.resolvePageName(currentFragment)
            )
    }

    fun reportVideoShown(currentFragment: Fragment?) {
        val page = EventLogger.resolvePageName(currentFragment)
        // The video comes from the shared feed view model rather than a parameter, so it is
        // whatever that LiveData holds at call time.
        val aweme = MainTvActivity.FeedHolder.feedViewModel?.awemeLiveData?.value
        EventLogger.reportVideoAction(page, "video", aweme)
    }

    /**
     * Only action 0 maps to true; any other value, such as 1 or -1, maps to false.
     */
    fun reportPlayAction(action: Int) {
        EventLogger.reportLoopVideoClick(
            MainTvActivity.FeedHolder.feedViewModel?.awemeLiveData?.value,
            EventLogger.resolvePageName(MainTvActivity.activityReference.get()?.currentOrHomeFragment),
            action == 0
        )
    }

    fun reportCommentEvent(aweme: Aweme?, comment: Comment?) {
        val page = EventLogger.resolvePageName(
            MainTvActivity.activityReference.get()?.currentOrHomeFragment
        )
        // A missing group id or commenter uid is sent as an empty string rather than null.
        EventLogger.reportLikeCommentCancel(page, aweme?.groupId ?: "", comment?.user?.uid ?: "")
    }

    fun reportClickEvent(aid: String?, tab: String?) {
        EventLogger.reportReportConfirm(
            currentPage,
            aid,
            1,
            MainTvActivity.FeedHolder.feedViewModel?.awemeLiveData?.value,
            tab
        )
    }

    /**
     * Recomputed on every read from whatever fragment the activity shows at that moment; a null
     * category becomes "".
     */
    val currentPage: String
        get() {
            val fragment = MainTvActivity.activityReference.get()?.currentOrHomeFragment
            return CategoryUtils.resolveCategory(
                fragment,
                EventLogger.resolvePageName(fragment)
            ).orEmpty()
        }

    fun reportErrorPage(ctx: Context?, errorCode: Int, errorMessage: String?, retryCount: Int) {
        // A null context drops the event entirely, since the network type cannot be read without
        // it.
        ctx ?: return
        // The lambda runs later on Bolts' background executor, so this returns before the event is
        // built, and currentPage is read on that thread at that time.
        Task.call(
            {
                logErrorPageEvent(errorCode, errorMessage, retryCount, ctx)
            },
            Task.BACKGROUND_EXECUTOR
        )
    }

    private fun logErrorPageEvent(
        errorCode: Int,
        errorMessage: String?,
        retryCount: Int,
        ctx: Context
    ) {
        val params = EventParams.create()
        params.put("error_code", errorCode)
        params.put("error_msg", errorMessage)
        params.put("error_scene", currentPage)
        params.put("retry_count", retryCount)
        // The enum constant's name is logged, not its ordinal.
        params.put("network_type", NetworkUtils.getNetworkType(ctx).name)
        params.put("network_speed", NetworkSpeedUtils.getInstance().speed)
        ExecutorProvider.report("show_error_page_dev", params.build())
    }

    fun reportFirstFrame() {
        // The same mark goes on both scene metrics; each one is skipped when it is null.
        SceneReporter.feedTotalMetric?.mark("start_play_aweme_to_first_frame")
        SceneReporter.warmDurationMetric?.mark("start_play_aweme_to_first_frame")
    }
}
