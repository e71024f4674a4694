/*
 * Builds and sends analytics events for the personalization consent flows through
 * ExecutorProvider.logEvent. Most events start from buildBaseParams, which names the current page
 * as enter_from and adds the matching enter parameters. The feed manage events also add ids from
 * the feed item currently in the view model, read at the moment each event is logged. The unify
 * event builds its own parameters and falls back to a default page name.
 */
package com.ss.android.ugc.aweme.tv.compliance.tracker

import android.text.TextUtils
import com.ss.android.ugc.aweme.app.event.EventParams
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.analytics.EventLogger
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity

object ComplianceEventTracker {

    /**
     * Logs entering the feed manage page.
     */
    @JvmStatic
    fun trackEnterFeedManage() {
        ExecutorProvider.logEvent(
            "enter_feed_manage_page",
            buildBaseParams(EventParams.newBuilder())
                .addAwemeParams(currentAweme)
                .build()
        )
    }

    /**
     * Logs a click on the feed manage button.
     */
    @JvmStatic
    fun trackClickFeedManage(isOpen: Boolean) {
        ExecutorProvider.logEvent(
            "click_feed_manage_button",
            buildBaseParams(EventParams.newBuilder())
                .addAwemeParams(currentAweme)
                .addActionType(if (isOpen) "open" else "close")
                .build()
        )
    }

    /**
     * Logs the answer in the feed manage confirmation dialog.
     */
    @JvmStatic
    fun trackConfirmFeedManage(confirm: Boolean) {
        // This event always carries action_type "close", with confirm_type set to "yes" or "no"
        // from the argument.
        ExecutorProvider.logEvent(
            "confirm_feed_manage",
            buildBaseParams(EventParams.newBuilder())
                .addAwemeParams(currentAweme)
                .addActionType("close")
                .appendParam("confirm_type", if (confirm) "yes" else "no")
                .build()
        )
    }

    /**
     * Logs that the personalization tip was shown.
     */
    @JvmStatic
    fun trackShowPersonalizationTip() {
        ExecutorProvider.logEvent(
            "show_personalization_tip",
            buildBaseParams(EventParams.newBuilder())
                .build()
        )
    }

    /**
     * Logs an action taken on the personalization tip.
     */
    @JvmStatic
    fun trackClickPersonalizationTip(actionType: String) {
        ExecutorProvider.logEvent(
            "click_on_personalization_tip",
            buildBaseParams(EventParams.newBuilder())
                .addActionType(actionType)
                .build()
        )
    }

    /**
     * Logs a consent change with unify_type "open" or "close". When the resolved page name is null
     * or empty, enter_from falls back to "homepage_hot", and that same value is passed to
     * addEnterParams. buildBaseParams has no such fallback.
     */
    @JvmStatic
    fun trackPersonalizationUnify(consentStatus: Boolean) {
        val enterFrom =
            EventLogger.resolvePageName(MainTvActivity.activityReference.get()?.currentOrHomeFragment)
                .takeUnless { TextUtils.isEmpty(it) } ?: "homepage_hot"

        ExecutorProvider.logEvent(
            "personalization_sdk_unify",
            EventLogger.addEnterParams(
                EventParams.newBuilder()
                    .appendParam("enter_from", enterFrom),
                enterFrom
            )
                .appendParam("unify_type", if (consentStatus) "open" else "close")
                .build()
        )
    }

    private fun buildBaseParams(params: EventParams): EventParams {
        // When the activity is gone, resolvePageName receives null.
        val pageName = EventLogger.resolvePageName(
            MainTvActivity.activityReference.get()?.currentOrHomeFragment
        )
        // The same page name feeds both the explicit enter_from parameter and addEnterParams, so
        // the two always agree.
        return EventLogger.addEnterParams(
            params.appendParam("enter_from", pageName),
            pageName
        )
    }

    /**
     * Adds the group, author and music ids. When there is no current item, or it has no music,
     * each id is passed on as null.
     */
    private fun EventParams.addAwemeParams(aweme: Aweme?): EventParams {
        return appendParam("group_id", aweme?.groupId)
            .appendParam("author_id", aweme?.authorUid)
            .appendParam("music_id", aweme?.music?.mid)
    }

    private fun EventParams.addActionType(actionType: String): EventParams {
        return appendParam("action_type", actionType)
    }

    /**
     * A getter with no backing field, so each read returns whatever item the feed view model holds
     * at that moment.
     */
    private val currentAweme: Aweme?
        get() = MainTvActivity.feedViewModel?.awemeLiveData?.value
}
