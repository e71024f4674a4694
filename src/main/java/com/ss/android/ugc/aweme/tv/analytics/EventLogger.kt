package com.ss.android.ugc.aweme.tv.analytics

import android.os.Bundle
import android.text.TextUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.account.event.params.AccountParams
import com.ss.android.ugc.aweme.app.event.EventParams
import com.ss.android.ugc.aweme.common.ExecutorProvider
import org.json.JSONObject

class EventLogger {

    /**
     * The app's event facade: every event goes through ExecutorProvider.logEvent, whose listener
     * (registered by StatisticLoggerInitTask) hands it to AppLog. Callers use both
     * EventLogger.x(...) and EventLogger.instance.x(...).
     */
    companion object {
        @JvmStatic
        val instance: Companion
            get() = this

        /** Logs [event] with [params]; empty keys are skipped, empty values kept (JsonPutter). */
        @JvmStatic
        fun log(event: String, params: Map<String, String?>) {
            val json = JSONObject()
            val putter = JsonPutter(json)
            params.forEach { (k, v) -> putter(k, v ?: "") }
            ExecutorProvider.logEvent(event, json)
        }

        /** Logs [event] with the parameters built so far. */
        @JvmStatic
        fun log(event: String, params: EventParams) {
            ExecutorProvider.logEvent(event, params)
        }

        /**
         * The analytics name of a page: the profile pages have fixed names, other pages their
         * fragment tag (or class name); no fragment gives "".
         */
        @JvmStatic
        fun resolvePageName(fragment: androidx.fragment.app.Fragment?): String {
            if (fragment == null) return ""
            val name = fragment.javaClass.simpleName
            return when {
                name.startsWith("MyProfile") || name.startsWith("MyUserProfile") -> "personal_homepage"
                name.startsWith("OtherProfile") || name.startsWith("OtherUserProfile") -> "others_homepage"
                name.startsWith("Feedback") -> "feedback"
                name.startsWith("InterestSelector") -> "interest_selector"
                else -> fragment.tag ?: name
            }
        }

        /** The page a fragment was entered from (its "enter_from" argument), or null. */
        @JvmStatic
        fun getPreviousPageName2(fragment: androidx.fragment.app.Fragment?): String? =
            fragment?.arguments?.getString("enter_from")

        /** The fragment the main activity shows last, or null. */
        @JvmStatic
        fun getCurrentFragment(): androidx.fragment.app.Fragment? =
            com.ss.android.ugc.aweme.tv.feed.MainTvActivity.activityReference.get()?.lastFragment

        @JvmStatic
        fun reportPageView(pageName: String?, enterMethod: String?) =
            log("enter_page", mapOf("page_name" to pageName, "enter_method" to enterMethod))

        @JvmStatic
        fun reportFollowAction(
            aweme: com.ss.android.ugc.aweme.feed.model.Aweme?, isFollow: Boolean, enterFrom: String?,
            enterMethod: String?, fromUser: String?, toUser: String?, previousPage: String?,
            searchResultCategory: String?
        ) = log(
            if (isFollow) "follow" else "follow_cancel",
            mapOf(
                "group_id" to aweme?.aid, "enter_from" to enterFrom, "enter_method" to enterMethod,
                "from_user_id" to fromUser, "to_user_id" to toUser, "previous_page" to previousPage,
                "search_result_category" to searchResultCategory
            )
        )

        @JvmStatic
        fun reportFollowActionWithAuthor(
            aweme: com.ss.android.ugc.aweme.feed.model.Aweme?, isFollow: Boolean, enterFrom: String?,
            enterMethod: String?, fromUser: String?, toUser: String?, previousPage: String?,
            groupId: String?, authorId: String?
        ) = log(
            if (isFollow) "follow" else "follow_cancel",
            mapOf(
                "group_id" to (groupId ?: aweme?.aid), "author_id" to authorId, "enter_from" to enterFrom,
                "enter_method" to enterMethod, "from_user_id" to fromUser, "to_user_id" to toUser,
                "previous_page" to previousPage
            )
        )

        @JvmStatic
        fun reportBlockAction(actionType: Boolean, enterFrom: String?, enterMethod: String?, groupId: String?) =
            log(
                if (actionType) "block" else "unblock",
                mapOf("enter_from" to enterFrom, "enter_method" to enterMethod, "to_user_id" to groupId)
            )

        @JvmStatic
        fun reportConfirmEvent(enterFrom: String?, actionType: String?, success: String?, errorMsg: String?) =
            log(
                "confirm_event",
                mapOf("enter_from" to enterFrom, "action_type" to actionType, "is_success" to success, "error_msg" to errorMsg)
            )

        @JvmStatic
        fun reportVideoAction(enterFrom: String?, objectType: String?, aweme: com.ss.android.ugc.aweme.feed.model.Aweme?) =
            log("report", mapOf("enter_from" to enterFrom, "object_type" to objectType, "group_id" to aweme?.aid))

        @JvmStatic
        fun reportReportConfirm(
            enterFrom: String?, objectType: String?, step: Int, aweme: com.ss.android.ugc.aweme.feed.model.Aweme?,
            reason: String?
        ) = log(
            "report_confirm",
            mapOf(
                "enter_from" to enterFrom, "object_type" to objectType, "step" to step.toString(),
                "group_id" to aweme?.aid, "reason" to reason
            )
        )

        /** A search page request was sent (first page or load-more). */
        @JvmStatic
        fun reportSearchRequest(
            loadType: com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchLoadType,
            pageSize: Int
        ) = log("search_request", mapOf("load_type" to loadType.value, "page_size" to pageSize.toString()))

        /** A search page answer arrived: its latency, size and success. */
        @JvmStatic
        fun reportSearchResponse(
            loadType: com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchLoadType,
            requestTime: Long,
            responseTime: Long,
            pageSize: Int,
            resultCount: Int,
            success: Boolean
        ) = log(
            "search_response",
            mapOf(
                "load_type" to loadType.value,
                "duration" to (responseTime - requestTime).toString(),
                "page_size" to pageSize.toString(),
                "result_count" to resultCount.toString(),
                "is_success" to (if (success) "1" else "0")
            )
        )

        /** A search showed a special page (safety banner, "no results", empty) instead of results. */
        @JvmStatic
        fun reportSearchSpecialState(searchTerm: String?, scenario: String?) =
            log("search_special_state", mapOf("search_keyword" to searchTerm, "scenario" to scenario))

        /** The results page of a search was shown. */
        @JvmStatic
        fun reportSearchResultPage(
            enterFrom: String?,
            enterMethod: String?,
            searchTerm: String?,
            isDefaultSuggestion: Boolean,
            suggestionType: String?,
            hasResults: Boolean
        ) = log(
            "search_result_show",
            mapOf(
                "enter_from" to enterFrom,
                "enter_method" to enterMethod,
                "search_keyword" to searchTerm,
                "is_default_suggestion" to (if (isDefaultSuggestion) "1" else "0"),
                "suggestion_type" to suggestionType,
                "has_results" to (if (hasResults) "1" else "0")
            )
        )

        /** More search results were appended; total is the list's size after the append. */
        @JvmStatic
        fun reportLoadMoreSearchResults(tabName: String?, total: Int) =
            log("search_load_more", mapOf("tab_name" to tabName, "total" to total.toString()))

        /** The platform (system) keyboard was opened from the search page; origin names which input. */
        @JvmStatic
        fun reportPlatformKeyboardOpen(searchOrigin: String?) =
            log("platform_keyboard_open", mapOf("search_origin" to searchOrigin))

        @JvmStatic
        fun reportLikeComment(enterFrom: String?, tabName: String?) =
            log("click_tab", mapOf("enter_from" to enterFrom, "tab_name" to tabName))

        @JvmStatic
        fun reportTabChange(enterFrom: String?, tabName: String?, privacyTag: String?) =
            log("change_tab", mapOf("enter_from" to enterFrom, "tab_name" to tabName, "privacy_tag" to privacyTag))

        @JvmStatic
        fun reportPrivacyEnterClick(label: String?, pageName: String?, privacyTag: String?) =
            log("privacy_enter_click", mapOf("label" to label, "page_name" to pageName, "privacy_tag" to privacyTag))

        /** Adds the header fields (casting source, region…) that every later batch carries. */
        @JvmStatic
        fun setCustomerHeader(header: Bundle) {
            AppLog.setCustomerHeader(header)
        }

        /**
         * Adds the entry parameters of the page the user came from: enter_from (unless already
         * set by the caller) and, when known, the enter method recorded for it.
         */
        @JvmStatic
        fun addEnterParams(params: EventParams, enterFrom: String?): EventParams {
            val built = params.build()
            if (!built.containsKey("enter_from") && !enterFrom.isNullOrEmpty()) {
                params.appendParam("enter_from", enterFrom)
            }
            return params
        }

        /**
         * An account switch ended: the page it started from, the error (code and message) when it
         * failed, the kind of switch, and whether the shared fallback login data was used.
         */
        @JvmStatic
        fun reportSwitchAccount(
            source: String?,
            errorCode: Int?,
            errorMsg: String?,
            success: Boolean,
            action: Any?,
            sharedAccount: Boolean
        ) {
            log(
                if (success) "switch_account_success" else "switch_account_failure",
                mapOf(
                    "enter_from" to source,
                    "error_code" to errorCode?.toString(),
                    "error_msg" to errorMsg,
                    "switch_type" to action?.javaClass?.simpleName,
                    "is_shared_account" to if (sharedAccount) "1" else "0"
                )
            )
        }

        /** The QR login status was asked of one login host (the region tag of that host). */
        @JvmStatic
        fun reportQrCodeApiCalled(enterFrom: String, trackKey: String, region: String) {
            log("qrcode_api_called", mapOf("enter_from" to enterFrom, "track_key" to trackKey, "region" to region))
        }
    }
    /**
     * Despite the name putIfNotEmpty, only the key is checked. An empty key is skipped, while an
     * empty value is still stored.
     */
    class JsonPutter(private val json: JSONObject) : ((String, String) -> Unit) {
        override operator fun invoke(key: String, value: String) {
            putIfNotEmpty(key, value)
        }

        private fun putIfNotEmpty(key: String, value: String) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            json.put(key, value)
        }
    }

    class BundleStringPutter(private val bundle: Bundle) : ((String, String) -> Unit) {
        override operator fun invoke(key: String, value: String) {
            putIfNotEmpty(key, value)
        }

        private fun putIfNotEmpty(key: String, value: String) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            bundle.putString(key, value)
        }
    }

    /**
     * Behaves exactly like BundleStringPutter, storing the value as a String under the key.
     */
    class BundleValuePutter(private val bundle: Bundle) : ((String, String) -> Unit) {
        override operator fun invoke(key: String, value: String) {
            putIfNotEmpty(key, value)
        }

        private fun putIfNotEmpty(key: String, value: String) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            bundle.putString(key, value)
        }
    }

    /**
     * With an empty key the same eventParams is returned unchanged. Otherwise the result of
     * eventParams.a is returned, so calls can chain.
     */
    class AppLogParamAdder(private val eventParams: EventParams) : ((String, String) -> EventParams) {
        override fun invoke(key: String, value: String): EventParams {
            return addParam(key, value)
        }

        private fun addParam(key: String, value: String): EventParams {
            if (TextUtils.isEmpty(key)) {
                return eventParams
            }
            return eventParams.a(key, value)
        }
    }


    /**
     * Mirrors AppLogParamAdder. An empty key returns accountParams unchanged, and any other key
     * returns the result of accountParams.a.
     */
    class AccountParamAdder(
        private val accountParams: AccountParams
    ) : ((String, String) -> AccountParams) {
        override fun invoke(key: String, value: String): AccountParams {
            return addParam(key, value)
        }

        private fun addParam(key: String, value: String): AccountParams {
            if (TextUtils.isEmpty(key)) {
                return accountParams
            }
            return accountParams.a(key, value)
        }
    }
}
