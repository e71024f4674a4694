/*
 * Turns app actions into named analytics events. Each report method maps its arguments to fixed
 * string keys and passes the map to log, which builds a JSON object and forwards it to
 * ExecutorProvider.logEvent; null values are sent as "" and empty keys are dropped. A few calls
 * keep state: lastCategoryName is set by the category enter and click reports, added to play_time
 * and video_play_finish events, and offered to JSON built elsewhere through invokeWithCategory.
 * The priority region is kept in a Keva repo. The nested putter and adder classes are key/value
 * callbacks that skip empty keys, so they can consume invokeWithCategory's empty placeholder.
 */
package com.ss.android.ugc.aweme.tv.analytics

import com.ss.android.ugc.aweme.account.login.page.host.LoginPageHost
import android.os.Bundle
import android.text.TextUtils
import com.ss.android.common.applog.AppLog
import com.ss.android.ugc.aweme.account.event.params.AccountParams
import com.ss.android.ugc.aweme.app.event.EventParams
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.bytedance.keva.Keva
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.agegate.policy.PersonalizationStore
import org.json.JSONObject

class EventLogger {

    /**
     * The app's event facade: every event goes through ExecutorProvider.logEvent, whose listener
     * (registered by StatisticLoggerInitTask) hands it to AppLog. Callers use both
     * EventLogger.x(...) and EventLogger.instance.x(...).
     */
    companion object {
        /**
         * The getter returns the companion object itself, not a separate instance, so
         * EventLogger.instance.log(...) and EventLogger.log(...) run the same code and share
         * lastCategoryName.
         */
        @JvmStatic
        val instance: Companion
            get() = this

        /** Logs [event] with [params]; empty keys are skipped, empty values kept (JsonPutter). */
        @JvmStatic
        fun log(event: String, params: Map<String, String?>) {
            // A fresh object per call, so no two events share a parameter set.
            val json = JSONObject()
            val putter = JsonPutter(json)
            // Every map entry is written: a null value becomes "", so mapOf("group_id" to null)
            // still sends group_id as an empty string; only an entry whose key is empty is skipped
            // by JsonPutter.
            params.forEach { (k, v) -> putter(k, v ?: "") }
            // The event name is passed through unchanged; nothing here checks it.
            ExecutorProvider.logEvent(event, json)
        }

        /** Logs [event] with the parameters built so far. */
        @JvmStatic
        fun log(event: String, params: EventParams) {
            // Sends the EventParams object as the caller built it; unlike the map form, nothing is
            // filled in for null values here.
            ExecutorProvider.logEvent(event, params)
        }

        /**
         * The analytics name of a page: the profile pages have fixed names, other pages their
         * fragment tag (or class name); no fragment gives "".
         */
        @JvmStatic
        fun resolvePageName(fragment: androidx.fragment.app.Fragment?): String {
            // A null fragment short-circuits to "" before any class lookup.
            if (fragment == null) return ""
            // simpleName is taken from the runtime class, so a subclass of a profile fragment is
            // named by its own class name, not its parent's.
            val name = fragment.javaClass.simpleName
            // Checked top to bottom; the first matching prefix wins. Example: a class named
            // OtherUserProfileFragment gives "others_homepage", while a SearchFragment added with
            // tag "search" gives "search", and with no tag gives "SearchFragment".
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

        /**
         * page_name and enter_method are sent even when null, as empty strings, so the event
         * always has both keys.
         */
        @JvmStatic
        fun reportPageView(pageName: String?, enterMethod: String?) =
            log("enter_page", mapOf("page_name" to pageName, "enter_method" to enterMethod))

        /**
         * The event name flips on isFollow ("follow" or "follow_cancel"); group_id comes from
         * aweme.aid, so a null aweme sends an empty group_id rather than dropping the key.
         */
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

        /**
         * Like reportFollowAction, but an explicit groupId wins over aweme.aid, which is only the
         * fallback; author_id is added and search_result_category is not.
         */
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

        /**
         * actionType true logs "block" and false logs "unblock"; the value passed as groupId is
         * the one sent under to_user_id.
         */
        @JvmStatic
        fun reportBlockAction(actionType: Boolean, enterFrom: String?, enterMethod: String?, groupId: String?) =
            log(
                if (actionType) "block" else "unblock",
                mapOf("enter_from" to enterFrom, "enter_method" to enterMethod, "to_user_id" to groupId)
            )

        /**
         * success is sent as given, with no conversion to "1"/"0" as other boolean-style fields
         * get here.
         */
        @JvmStatic
        fun reportConfirmEvent(enterFrom: String?, actionType: String?, success: String?, errorMsg: String?) =
            log(
                "confirm_event",
                mapOf("enter_from" to enterFrom, "action_type" to actionType, "is_success" to success, "error_msg" to errorMsg)
            )

        /**
         * The event name is literally "report"; group_id comes from aweme.aid and is "" for a null
         * aweme.
         */
        @JvmStatic
        fun reportVideoAction(enterFrom: String?, objectType: String?, aweme: com.ss.android.ugc.aweme.feed.model.Aweme?) =
            log("report", mapOf("enter_from" to enterFrom, "object_type" to objectType, "group_id" to aweme?.aid))

        /**
         * step is sent as its decimal text, e.g. 2 becomes "2", alongside the chosen reason.
         */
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

        /**
         * This two-argument form logs "click_tab" with the tab name; the three-argument
         * reportLikeComment further down logs "like_comment". The two are told apart by argument
         * count, so adding or dropping an argument changes which event is sent.
         */
        @JvmStatic
        fun reportLikeComment(enterFrom: String?, tabName: String?) =
            log("click_tab", mapOf("enter_from" to enterFrom, "tab_name" to tabName))

        /**
         * privacy_tag is sent alongside enter_from and tab_name; a null tag is sent as "".
         */
        @JvmStatic
        fun reportTabChange(enterFrom: String?, tabName: String?, privacyTag: String?) =
            log("change_tab", mapOf("enter_from" to enterFrom, "tab_name" to tabName, "privacy_tag" to privacyTag))

        /** The login splash (login page) was shown, entered from the given page. */
        @JvmStatic
        fun reportLoginSplashShow(enterFrom: String?) =
            log("login_splash_show", mapOf("enter_from" to enterFrom))

        /**
         * All three values pass through unchanged, with nulls sent as empty strings.
         */
        @JvmStatic
        fun reportPrivacyEnterClick(label: String?, pageName: String?, privacyTag: String?) =
            log("privacy_enter_click", mapOf("label" to label, "page_name" to pageName, "privacy_tag" to privacyTag))

        /** Adds the header fields (casting source, region…) that every later batch carries. */
        @JvmStatic
        fun setCustomerHeader(header: Bundle) {
            // Delegates straight to AppLog without going through log, so JsonPutter's empty-key
            // rule does not apply to the bundle.
            AppLog.setCustomerHeader(header)
        }

        /**
         * Adds the entry parameters of the page the user came from: enter_from (unless already
         * set by the caller) and, when known, the enter method recorded for it.
         */
        @JvmStatic
        fun addEnterParams(params: EventParams, enterFrom: String?): EventParams {
            // build() is called only to inspect the keys set so far; the method then appends to
            // params itself and returns that same object, not the built map.
            val built = params.build()
            // Both conditions are needed: a caller-set enter_from is never overwritten, and a null
            // or empty enterFrom adds nothing. Example: with enter_from already "feed", passing
            // "search" leaves "feed" in place.
            if (!built.containsKey("enter_from") && !enterFrom.isNullOrEmpty()) {
                params.appendParam("enter_from", enterFrom)
            }
            // Returning params allows chaining; it is the object passed in, now possibly carrying
            // enter_from.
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
            // success picks the event name; switch_type is the simple class name of the action
            // object, so an action of class Foo sends "Foo" and a null action sends "". A null
            // errorCode is sent as "".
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

        /** An account switch went through (the accounts signed in afterwards, the uid switched to). */
        @JvmStatic
        fun reportSwitchAccountSuccess(enterFrom: String?, switchType: String?, accountsNumberAfterSwitch: Int, newUid: String?) {
            // Always logs "switch_account_success", the event name reportSwitchAccount uses on
            // success, but with accounts_number_after_switch and new_uid in place of its error and
            // is_shared_account fields; the count is sent as decimal text.
            log("switch_account_success", mapOf(
                "enter_from" to enterFrom, "switch_type" to switchType,
                "accounts_number_after_switch" to accountsNumberAfterSwitch.toString(), "new_uid" to newUid
            ))
        }

        /** An account switch failed (the server's message and code). */
        @JvmStatic
        fun reportSwitchAccountFailure(
            enterFrom: String?, switchType: String?, errorMsg: String?, errorCode: Int,
            accountsNumberAfterSwitch: Int, newUid: String?
        ) {
            // errorCode is an Int here, so error_code is always present as digits, unlike
            // reportSwitchAccount, where a null code becomes "".
            log("switch_account_failure", mapOf(
                "enter_from" to enterFrom, "switch_type" to switchType, "error_msg" to errorMsg,
                "error_code" to errorCode.toString(),
                "accounts_number_after_switch" to accountsNumberAfterSwitch.toString(), "new_uid" to newUid
            ))
        }

        /** A login prompt was shown (where, and for which video when a video was playing). */
        @JvmStatic
        @JvmOverloads
        fun reportLoginPopupShow(
            enterFrom: String?, categoryName: String? = null, groupId: String? = null,
            requestId: String? = null, enterMethod: String? = null, actionType: String? = null
        ) {
            // @JvmOverloads gives Java a version for each length from one to six arguments,
            // dropping parameters from the end, so a (String, String) Java call fills
            // categoryName. The two-string and four-string forms further down carry @JvmName so
            // their JVM signatures don't clash with these.
            log("login_notify", mapOf(
                "enter_from" to enterFrom, "category_name" to categoryName, "group_id" to groupId,
                "request_id" to requestId, "enter_method" to enterMethod, "action_type" to actionType
            ))
        }

        /** The background accounts were signed out (multi-account turned off). */
        @JvmStatic
        fun reportLogoutAllBackgroundAccount(
            status: Boolean, loginAccountNum: Int, errorCode: Int? = null, errorDescription: String? = null
        ) {
            // status maps true to "success" and false to "fail"; the optional error fields are
            // empty strings when not given.
            log("logout_all_background_account", mapOf(
                "status" to if (status) "success" else "fail", "login_account_num" to loginAccountNum.toString(),
                "error_code" to errorCode?.toString(), "error_description" to errorDescription
            ))
        }

        // ---- login, multi-account and age gate events (the login screens' names for them) ----

        private fun pageOf(host: Any?): String? = when (host) {
            is LoginPageHost -> host.enterFrom()
            is androidx.fragment.app.Fragment -> resolvePageName(host)
            else -> null
        }

        /** A button of the login splash was pressed ("to_login" or "guest"). */
        @JvmStatic
        fun reportLoginSplashClick(enterFrom: String?, clickType: String?) =
            log("login_splash_click", mapOf("enter_from" to enterFrom, "click_type" to clickType))

        /** The same event as [reportLoginSplashClick] (the redesigned splash's name for it). */
        @JvmStatic
        fun reportSplashClick(enterFrom: String?, clickType: String?) = reportLoginSplashClick(enterFrom, clickType)

        /** A login page was closed. */
        @JvmStatic
        fun reportLoginClosed(enterFrom: String?) = log("login_close", mapOf("enter_from" to enterFrom))

        /** A login prompt was dismissed, and how. */
        @JvmStatic
        fun reportLoginPopupClose(enterFrom: String?, closeMethod: String?) =
            log("login_popup_close", mapOf("enter_from" to enterFrom, "close_method" to closeMethod))

        /** The login page was shown over a video ([aweme] is the video playing then, if any). */
        @JvmStatic
        @JvmOverloads
        fun reportLoginNotify(pageHost: Any?, aweme: Any?, requestId: String? = null) {
            // A safe cast: anything that is not an Aweme, including null, leaves group_id and
            // author_id as empty strings.
            val video = aweme as? Aweme
            // enter_from is derived from the host: a LoginPageHost's own enterFrom(), a Fragment's
            // page name via resolvePageName, otherwise "".
            log("login_notify", mapOf(
                "enter_from" to pageOf(pageHost), "group_id" to aid(video), "author_id" to authorUid(video),
                "request_id" to requestId
            ))
        }

        /** The viewer switched between the ways of signing in (QR code, activation code, casting). */
        @JvmStatic
        fun reportLoginTypeChange(loginType: String?, requestId: String?, changeType: String?, enterFrom: String?) =
            log("login_type_change", mapOf(
                "login_type" to loginType, "request_id" to requestId, "change_type" to changeType, "enter_from" to enterFrom
            ))

        /**
         * A sign-in finished. The login pages pass different details (by name); each one that is
         * given is sent.
         */
        @JvmStatic
        @JvmOverloads
        fun reportLoginSuccess(
            enterFrom: String? = null, groupId: String? = null, authorId: String? = null, pageSource: Any? = null,
            isFromVideo: Boolean = false, categoryName: String? = null, isGuest: Boolean = false,
            loginMethod: String? = null, starlingText: Any? = null, ageGateStatus: Any? = null,
            starlingKeys: String? = null, pageHost: Any? = null, itemSource: Any? = null,
            loginType: String? = null, loginWay: String? = null, loginInfo: Any? = null,
            ageNumber: Any? = null, sessionKey: String? = null, requestId: String? = null,
            pageName: String? = null, loginPageHost: Any? = null, ageVerificationStatus: Any? = null,
        ) {
            // Each key takes the first non-null of its alternative parameters, so the different
            // login pages can fill it by whichever name they use. For enter_method the first
            // non-null host wins even when pageOf can't read it: pageSource = "qr" with a Fragment
            // in pageHost sends "", because the string is chosen and pageOf returns null for it.
            // Booleans become "1"/"0"; other Any? values are sent as their toString().
            log("login_success", mapOf(
                "enter_from" to (enterFrom ?: pageName), "group_id" to groupId, "author_id" to authorId,
                "enter_method" to pageOf(pageSource ?: pageHost ?: itemSource ?: loginPageHost),
                "age_verification_status" to ageVerificationStatus?.toString(),
                "is_from_video" to if (isFromVideo) "1" else "0", "category_name" to categoryName,
                "is_guest" to if (isGuest) "1" else "0",
                "login_method" to (loginMethod ?: loginType ?: loginWay),
                "starling_text" to starlingText?.toString(), "age_gate_status" to ageGateStatus?.toString(),
                "starling_keys" to starlingKeys, "login_info" to loginInfo?.toString(),
                "age_number" to ageNumber?.toString(), "session_key" to sessionKey, "request_id" to requestId
            ))
        }

        /** A sign-in failed; like [reportLoginSuccess], plus the error. */
        @JvmStatic
        @JvmOverloads
        fun reportLoginFailure(
            enterFrom: String? = null, loginMethod: String? = null, groupId: String? = null, errorCode: Int? = null,
            errorMsg: String? = null, platform: String? = null, pageSource: Any? = null,
            categoryName: String? = null, isFromVideo: Boolean = false, starlingText: Any? = null,
            starlingKeys: String? = null, pageHost: Any? = null, itemSource: Any? = null,
            requestId: String? = null, errorDesc: String? = null, moduleName: String? = null,
            loginWay: String? = null, failureReason: String? = null, loginInfo: Any? = null,
            sessionKey: String? = null, pageName: String? = null, loginPageHost: Any? = null,
        ) {
            // Follows the same fallback rule as reportLoginSuccess: error_msg is errorMsg, else
            // errorDesc, else failureReason, and platform is platform, else moduleName. errorCode
            // is sent as digits, or "" when null.
            log("login_failure", mapOf(
                "enter_from" to (enterFrom ?: pageName), "login_method" to (loginMethod ?: loginWay), "group_id" to groupId,
                "error_code" to errorCode?.toString(), "error_msg" to (errorMsg ?: errorDesc ?: failureReason),
                "platform" to (platform ?: moduleName),
                "enter_method" to pageOf(pageSource ?: pageHost ?: itemSource ?: loginPageHost),
                "category_name" to categoryName, "is_from_video" to if (isFromVideo) "1" else "0",
                "starling_text" to starlingText?.toString(), "starling_keys" to starlingKeys,
                "request_id" to requestId, "login_info" to loginInfo?.toString(), "session_key" to sessionKey
            ))
        }

        /** An account was signed out; [status] is "1" on success. */
        @JvmStatic
        @JvmOverloads
        fun reportLogOut(
            enterFrom: String?, previousPage: String? = null, status: String?, userId: String?,
            accountNum: Int, isCurrentUser: Boolean = true
        ) = log("log_out", mapOf(
            "enter_from" to enterFrom, "previous_page" to previousPage, "status" to status, "user_id" to userId,
            "login_account_num" to accountNum.toString(), "is_current_user" to if (isCurrentUser) "1" else "0"
        ))

        /** The multi-account page signed an account out. */
        @JvmStatic
        @JvmOverloads
        fun reportMultiAccountLogout(source: String? = null, isSuccess: Boolean) =
            log("multi_account_logout", mapOf("source" to source, "status" to if (isSuccess) "success" else "fail"))

        /** A kids-mode sign-in signed the background accounts out. */
        @JvmStatic
        @JvmOverloads
        fun reportLogoutAllBackgroundAccountOnKidsLogin(
            status: Boolean, loginAccountNum: Int, errorCode: Int? = null, error: Any? = null
        ) = log("logout_all_background_account_kids_login", mapOf(
            "status" to if (status) "success" else "fail", "login_account_num" to loginAccountNum.toString(),
            "error_code" to errorCode?.toString(), "error_description" to error?.toString()
        ))

        /** The account switch page was shown (or an account was removed from it). */
        @JvmStatic
        fun reportAccountSwitchPage(
            enterFrom: String?, enterFromCategory: String?, categoryId: String?, enterMethod: String?, num: Int
        ) = log("account_switch_page", mapOf(
            "enter_from" to enterFrom, "enter_from_category" to enterFromCategory, "category_id" to categoryId,
            "enter_method" to enterMethod, "login_account_num" to num.toString()
        ))

        /**
         * The current signed-in account count is sent as decimal text with each of these
         * account-page events.
         */
        @JvmStatic
        fun reportAddAccountClick(enterFrom: String?, num: Int) =
            log("add_account_click", mapOf("enter_from" to enterFrom, "login_account_num" to num.toString()))

        /**
         * The remove, confirm-remove and cancel-remove events share one key set (enter_from,
         * user_id, login_account_num) and differ only in event name.
         */
        @JvmStatic
        fun reportRemoveAccountClick(enterFrom: String?, userId: String?, num: Int) =
            log("remove_account_click", mapOf("enter_from" to enterFrom, "user_id" to userId, "login_account_num" to num.toString()))

        @JvmStatic
        fun reportConfirmRemoveAccount(enterFrom: String?, userId: String?, num: Int) =
            log("confirm_remove_account", mapOf("enter_from" to enterFrom, "user_id" to userId, "login_account_num" to num.toString()))

        @JvmStatic
        fun reportCancelRemoveAccount(enterFrom: String?, userId: String?, num: Int) =
            log("cancel_remove_account", mapOf("enter_from" to enterFrom, "user_id" to userId, "login_account_num" to num.toString()))

        /** Loading the signed-in accounts finished ([errorMsg] when it failed). */
        @JvmStatic
        fun reportQueryLatestAccounts(errorMsg: String?, isSuccess: Boolean) =
            log("query_latest_accounts", mapOf("error_msg" to errorMsg, "status" to if (isSuccess) "success" else "fail"))

        /**
         * status is "success" or "fail"; the avatar's user id is sent as given.
         */
        @JvmStatic
        fun reportAccountAvatarLoad(userId: String?, isSuccess: Boolean) =
            log("account_avatar_load", mapOf("user_id" to userId, "status" to if (isSuccess) "success" else "fail"))

        /**
         * Java sees one-, two- and three-argument versions; the error fields are "" when omitted.
         */
        @JvmStatic
        @JvmOverloads
        fun reportAccountAvatarRefetch(isSuccess: Boolean, errorCode: Int? = null, errorMsg: String? = null) =
            log("account_avatar_refetch", mapOf(
                "status" to if (isSuccess) "success" else "fail", "error_code" to errorCode?.toString(), "error_msg" to errorMsg
            ))

        /** The "switch account?" prompt was shown. */
        @JvmStatic
        fun reportInquiryPopupShow(
            enterFrom: String?, num: Int, enterFromCategory: String?, categoryId: String?, popupType: String?, enterMethod: String?
        ) = log("inquiry_popup_show", mapOf(
            "enter_from" to enterFrom, "login_account_num" to num.toString(), "enter_from_category" to enterFromCategory,
            "category_id" to categoryId, "popup_type" to popupType, "enter_method" to enterMethod
        ))

        /** The "switch account?" prompt was answered ([clickType] "yes" or "no"). */
        @JvmStatic
        fun reportInquiryPopupClick(enterFrom: String?, num: Int, popupType: String?, clickType: String?, enterMethod: String?) =
            log("inquiry_popup_click", mapOf(
                "enter_from" to enterFrom, "login_account_num" to num.toString(), "popup_type" to popupType,
                "click_type" to clickType, "enter_method" to enterMethod
            ))

        /**
         * Carries only enter_from; other age gate details come from the click and continue events
         * below.
         */
        @JvmStatic
        fun reportEnterAgeGate(enterFrom: String?) = log("enter_age_gate", mapOf("enter_from" to enterFrom))

        /** A key of the age gate's birthday pad was pressed ([clickType] the field, or "delete"). */
        @JvmStatic
        fun reportAgeGateClick(clickType: String?) = log("age_gate_click", mapOf("click_type" to clickType))

        /** The birthday was sent; [isSuccess] is "1" when it was accepted. */
        @JvmStatic
        fun reportAgeGateContinue(isSuccess: String?, birthday: String?, ageRange: String?) =
            log("age_gate_continue", mapOf("is_success" to isSuccess, "birthday" to birthday, "age_range" to ageRange))

        /** The age gate ran for a viewer outside the gated regions. */
        @JvmStatic
        fun reportOtherRegionAgeGate(countryCode: String?) =
            log("other_region_age_gate", mapOf("country_code" to countryCode))

        /** The age gate's region could not be told (the IP lookup failed); [from] names the asker. */
        @JvmStatic
        fun reportAgeGateRegionFailed(from: String?) {
            // The asker's name is sent under enter_from, the same key other events use for the
            // source page.
            log("age_gate_region_failed", mapOf("enter_from" to from))
        }

        /** The app language was changed in settings (new and previous language, and whether it was stored). */
        @JvmStatic
        fun reportRefresh(language: String?, previousLanguage: String?, result: String?) {
            // This three-string form logs "change_language"; the five-argument reportRefresh
            // further down logs "refresh". Which one runs depends only on the argument count.
            log("change_language", mapOf(
                "language" to language, "previous_language" to previousLanguage, "result" to result
            ))
        }

        /** The QR login status was asked of one login host (the region tag of that host). */
        @JvmStatic
        fun reportQrCodeApiCalled(enterFrom: String, trackKey: String, region: String) {
            // The region tag is the only field this form adds over the two-argument
            // reportQrCodeApiCalled; both log "qrcode_api_called".
            log("qrcode_api_called", mapOf("enter_from" to enterFrom, "track_key" to trackKey, "region" to region))
        }

        // ---- The events the feed, navigation, search, profile, casting and guide pages log ----
        // Values of other types are logged as their text; a null value is logged as "".

        private const val STATE_REPO = "event_logger_state"
        /**
         * Key read and written only by the two priority region methods, always in the STATE_REPO
         * repo.
         */
        private const val KEY_PRIORITY_REGION = "priority_region"

        /** The category the viewer entered last (sent with play events as category_name). */
        @Volatile
        private var lastCategoryName: String? = null

        /**
         * Null-safe helpers shared by the event methods: a null video gives a null id, which log
         * sends as "".
         */
        private fun aid(aweme: Aweme?): String? = aweme?.aid

        /**
         * A null aweme or a null author both give null, so author_id becomes "" rather than
         * failing.
         */
        private fun authorUid(aweme: Aweme?): String? = aweme?.author?.uid

        /**
         * Adds the page's own parameters to an event built as JSON: the category being watched
         * ("category_name") when [enterFrom] is known, as [invokeWithCategory] decides.
         */
        @JvmStatic
        fun putEventParams(json: org.json.JSONObject, enterFrom: String?) {
            // The empty-key placeholder from invokeWithCategory is skipped here, so without a
            // category the JSON is left untouched; with one, any existing category_name in json is
            // overwritten.
            invokeWithCategory(enterFrom) { key, value ->
                if (key.isNotEmpty()) json.put(key, value)
            }
        }

        /** Same as [resolvePageName]; the vertical feed calls it by this name. */
        @JvmStatic
        fun getPageName(fragment: androidx.fragment.app.Fragment?): String = resolvePageName(fragment)

        /** Whether the viewer turned personalization off (the age gate's stored choice). */
        @JvmStatic
        fun getPersonalizationDisabled(): Boolean = PersonalizationStore.instance.needsAgeGate()

        /** The priority region the feed sent last, kept across starts ("" before any). */
        @JvmStatic
        fun getPriorityRegion(): String = Keva.getRepo(STATE_REPO).getString(KEY_PRIORITY_REGION, "") ?: ""

        /**
         * Writes the region the feed sends; a null region is stored as "", which getPriorityRegion
         * can't tell apart from never having stored one.
         */
        @JvmStatic
        fun savePriorityRegion(region: String?) {
            Keva.getRepo(STATE_REPO).storeString(KEY_PRIORITY_REGION, region ?: "")
        }

        /**
         * Hands the category params to [put]: category_name of the category last entered when
         * there is one and [enterFrom] is known; else an empty key, which the callers skip.
         */
        @JvmStatic
        fun invokeWithCategory(enterFrom: String?, put: (String, String) -> Any?) {
            // Read once into a local, so the check and the put use the same value even if another
            // thread changes lastCategoryName in between.
            val category = lastCategoryName
            // Both values must be non-empty. Example: enterFrom "homepage_hot" with last category
            // "music" puts ("category_name", "music"); enterFrom null, or no category yet, puts
            // ("", ""), which every putter and adder here drops.
            if (enterFrom.isNullOrEmpty() || category.isNullOrEmpty()) {
                put("", "")
            } else {
                put("category_name", category)
            }
        }

        /**
         * Entering a category records it for the later play events before logging; a null
         * categoryName clears the remembered one.
         */
        @JvmStatic
        fun logCategoryEnter(enterFrom: String?, categoryName: String?) {
            lastCategoryName = categoryName
            log("enter_category", mapOf("enter_from" to enterFrom, "category_name" to categoryName))
        }

        /**
         * Applies the same recording rule as logCategoryEnter, with the video's group and author
         * ids added to the event.
         */
        @JvmStatic
        fun logCategoryVideoEnter(enterFrom: String?, groupId: String?, authorId: String?, categoryName: String?) {
            lastCategoryName = categoryName
            log("enter_category_video", mapOf(
                "enter_from" to enterFrom, "group_id" to groupId, "author_id" to authorId, "category_name" to categoryName
            ))
        }

        /**
         * Clicking a category also replaces the remembered category, so the next play_time event
         * carries it.
         */
        @JvmStatic
        fun reportCategoryClick(enterFrom: String?, categoryName: String?) {
            lastCategoryName = categoryName
            log("click_category", mapOf("enter_from" to enterFrom, "category_name" to categoryName))
        }

        /**
         * The four-argument click form sends the same event and records the category the same way,
         * plus the video's ids.
         */
        @JvmStatic
        fun reportCategoryClick(enterFrom: String?, groupId: String?, authorId: String?, categoryName: String?) {
            lastCategoryName = categoryName
            log("click_category", mapOf(
                "enter_from" to enterFrom, "group_id" to groupId, "author_id" to authorId, "category_name" to categoryName
            ))
        }

        /**
         * The category values go only into this event; unlike the enter and click methods, this
         * leaves lastCategoryName alone.
         */
        @JvmStatic
        fun logOverlayShow(enterFrom: String?, categoryName: String?, categoryId: String?) =
            log("overlay_show", mapOf("enter_from" to enterFrom, "category_name" to categoryName, "category_id" to categoryId))

        /**
         * Explicit groupId and authorId win; the aweme fills them only when they are null, so
         * passing "" sends an empty id even when a video is given.
         */
        @JvmStatic
        fun logGoToProfile(
            aweme: Aweme?, enterFrom: String?, enterMethod: String?, groupId: String?, authorId: String?,
            searchId: String?, searchResultId: String?, enterFromCategory: String?
        ) = log("enter_personal_detail", mapOf(
            "enter_from" to enterFrom, "enter_method" to enterMethod, "group_id" to (groupId ?: aid(aweme)),
            "author_id" to (authorId ?: authorUid(aweme)), "search_id" to searchId,
            "search_result_id" to searchResultId, "enter_from_category" to enterFromCategory
        ))

        /**
         * privacyType may be any object; its toString() is sent.
         */
        @JvmStatic
        fun logProfileClick(enterFrom: String?, enterMethod: String?, groupId: String?, authorId: String?, privacyType: Any?) =
            log("click_profile", mapOf(
                "enter_from" to enterFrom, "enter_method" to enterMethod, "group_id" to groupId,
                "author_id" to authorId, "privacy_type" to privacyType?.toString()
            ))

        /**
         * keyCode is sent as decimal text, and duration and previousFocusedMenu as their
         * toString().
         */
        @JvmStatic
        fun logKeyPress(aweme: Aweme?, keyCode: Int, duration: Any?, enterFrom: String?, previousFocusedMenu: Any?) =
            log("key_press", mapOf(
                "group_id" to aid(aweme), "author_id" to authorUid(aweme), "key_code" to keyCode.toString(),
                "duration" to duration?.toString(), "enter_from" to enterFrom,
                "previous_focused_menu" to previousFocusedMenu?.toString()
            ))

        /**
         * A second name for reportPlayTime; both send the same play_time event.
         */
        @JvmStatic
        fun logPlayTime(aweme: Aweme?, isLoop: Boolean, enterFrom: String?, duration: Any?, extra: Any?) =
            reportPlayTime(aweme, isLoop, enterFrom, duration, extra)

        /**
         * category_name is the category last entered or clicked, not a parameter, so it depends on
         * which category method ran before; it is "" if none did or the last one passed null.
         */
        @JvmStatic
        fun reportPlayTime(aweme: Aweme?, isLoop: Boolean, enterFrom: String?, duration: Any?, extra: Any?) =
            log("play_time", mapOf(
                "group_id" to aid(aweme), "author_id" to authorUid(aweme), "is_loop" to if (isLoop) "1" else "0",
                "enter_from" to enterFrom, "duration" to duration?.toString(), "category_name" to lastCategoryName,
                "extra" to extra?.toString()
            ))

        /**
         * Another name for reportVideoPlayFinish.
         */
        @JvmStatic
        fun logPlayFinish(aweme: Aweme?, isLoop: Boolean, enterMethod: Any?) =
            reportVideoPlayFinish(aweme, isLoop, enterMethod)

        /**
         * enterMethod may be any object; an EnterVideoMethod is sent as its enum name, not its
         * value string, because toString() is used.
         */
        @JvmStatic
        fun reportVideoPlayFinish(aweme: Aweme?, isLoop: Boolean, enterMethod: Any?) =
            log("video_play_finish", mapOf(
                "group_id" to aid(aweme), "author_id" to authorUid(aweme), "is_loop" to if (isLoop) "1" else "0",
                "enter_method" to enterMethod?.toString(), "category_name" to lastCategoryName
            ))

        /**
         * The event name comes from the direction: SLIDE_DOWN logs "homepage_hot_slide_down" with
         * direction "slide_down", and SLIDE_LEFT logs "homepage_hot_slide_up" with direction
         * "slide_left".
         */
        @JvmStatic
        fun reportSlideEvent(direction: SlideEvents.SlideDirection, aweme: Aweme?, enterFrom: String?) =
            log(direction.event, mapOf(
                "direction" to direction.direction, "group_id" to aid(aweme), "author_id" to authorUid(aweme),
                "enter_from" to enterFrom
            ))

        /**
         * time is sent as decimal text, in whatever unit the caller measured.
         */
        @JvmStatic
        fun reportFirstPageReady(time: Long) = log("first_page_ready", mapOf("duration" to time.toString()))

        /**
         * Explicit ids win over the aweme's, as in logGoToProfile.
         */
        @JvmStatic
        fun reportLikeEvent(aweme: Aweme?, enterFrom: String?, groupId: String?, authorId: String?) =
            log("like", mapOf("enter_from" to enterFrom, "group_id" to (groupId ?: aid(aweme)), "author_id" to (authorId ?: authorUid(aweme))))

        /**
         * Mirrors reportLikeEvent under "like_cancel", with the same id fallback.
         */
        @JvmStatic
        fun reportLikeCancel(aweme: Aweme?, enterFrom: String?, groupId: String?, authorId: String?) =
            log("like_cancel", mapOf("enter_from" to enterFrom, "group_id" to (groupId ?: aid(aweme)), "author_id" to (authorId ?: authorUid(aweme))))

        /** A comment was liked: the video, the comment's author and the page it happened on. */
        @JvmStatic
        fun reportLikeComment(groupId: String?, commentAuthorId: String?, enterFrom: String?) =
            log("like_comment", mapOf("enter_from" to enterFrom, "group_id" to groupId, "comment_user_id" to commentAuthorId))

        /**
         * The parameter order differs from the three-argument reportLikeComment (enterFrom comes
         * first here), though both send the same three keys.
         */
        @JvmStatic
        fun reportLikeCommentCancel(enterFrom: String?, groupId: String?, commentAuthorId: String?) =
            log("like_comment_cancel", mapOf("enter_from" to enterFrom, "group_id" to groupId, "comment_user_id" to commentAuthorId))

        /**
         * No aweme fallback: the ids are sent exactly as given.
         */
        @JvmStatic
        fun reportDislike(enterFrom: String?, groupId: String?, authorId: String?) =
            log("dislike", mapOf("enter_from" to enterFrom, "group_id" to groupId, "author_id" to authorId))

        /**
         * isLoopOn becomes "on" or "off" rather than "1"/"0".
         */
        @JvmStatic
        fun reportLoopVideoClick(aweme: Aweme?, enterFrom: String?, isLoopOn: Boolean) =
            log("click_loop_video", mapOf(
                "group_id" to aid(aweme), "author_id" to authorUid(aweme), "enter_from" to enterFrom,
                "status" to if (isLoopOn) "on" else "off"
            ))

        /**
         * musicId may be any object; its toString() is sent as music_id.
         */
        @JvmStatic
        fun reportAdditionalOptionsOpen(enterFrom: String?, groupId: String?, authorId: String?, musicId: Any?) =
            log("additional_options_open", mapOf(
                "enter_from" to enterFrom, "group_id" to groupId, "author_id" to authorId, "music_id" to musicId?.toString()
            ))

        /**
         * Carries only enter_from, like the exit modal, bottom bar and navigation open events
         * below.
         */
        @JvmStatic
        fun reportVideoPlayerOptionsOpen(enterFrom: String?) = log("video_player_options_open", mapOf("enter_from" to enterFrom))

        /**
         * The ids come only from the aweme here; a null aweme sends both as "".
         */
        @JvmStatic
        fun reportCommentButtonClick(enterFrom: String?, aweme: Aweme?) =
            log("click_comment_button", mapOf("enter_from" to enterFrom, "group_id" to aid(aweme), "author_id" to authorUid(aweme)))

        /**
         * The comment list slide events send the video id but no author id.
         */
        @JvmStatic
        fun reportCommentUp(aweme: Aweme?, enterFrom: String?) =
            log("comment_list_slide_up", mapOf("group_id" to aid(aweme), "enter_from" to enterFrom))

        @JvmStatic
        fun reportCommentDown(aweme: Aweme?, enterFrom: String?) =
            log("comment_list_slide_down", mapOf("group_id" to aid(aweme), "enter_from" to enterFrom))

        /**
         * The exit prompt, bottom bar and navigation open events all carry only enter_from.
         */
        @JvmStatic
        fun reportExitModalShow(enterFrom: String?) = log("exit_modal_show", mapOf("enter_from" to enterFrom))

        @JvmStatic
        fun reportExitModalConfirm(enterFrom: String?) = log("exit_modal_confirm", mapOf("enter_from" to enterFrom))

        @JvmStatic
        fun reportBottomBarShow(enterFrom: String?) = log("bottom_bar_show", mapOf("enter_from" to enterFrom))

        @JvmStatic
        fun reportTopNavigationOpen(enterFrom: String?) = log("top_navigation_open", mapOf("enter_from" to enterFrom))

        @JvmStatic
        fun reportLeftNavigationOpenSimple(enterFrom: String?) = log("left_navigation_open", mapOf("enter_from" to enterFrom))

        /**
         * Java gets one- to four-argument versions; the optional fields are "" when omitted. This
         * shares the "left_navigation_close" event with the two reportLeftNavigationClose forms,
         * each with its own key set.
         */
        @JvmStatic
        @JvmOverloads
        fun reportLeftNavigationCloseSimple(enterFrom: String?, enterTo: String? = null, enterMethod: String? = null, option: String? = null) =
            log("left_navigation_close", mapOf(
                "enter_from" to enterFrom, "enter_to" to enterTo, "enter_method" to enterMethod, "option" to option
            ))

        /** The login prompt closed the left navigation (where from, how, for which video). */
        @JvmStatic
        @JvmOverloads
        fun reportLeftNavigationClose(
            enterFrom: String?, enterMethod: String?, groupId: String?, authorId: String?, requestId: String? = null
        ) = log("left_navigation_close", mapOf(
            "enter_from" to enterFrom, "enter_method" to enterMethod, "group_id" to groupId,
            "author_id" to authorId, "request_id" to requestId
        ))

        /** The left navigation closed into a channel (the category it came from and went to). */
        @JvmStatic
        fun reportLeftNavigationClose(
            enterFrom: String?, categoryName: String?, enterMethod: String?, channel: String?, subChannel: String?,
            sequenceId: String?
        ) = log("left_navigation_close", mapOf(
            "enter_from" to enterFrom, "category_name" to categoryName, "enter_method" to enterMethod,
            "channel" to channel, "sub_channel" to subChannel, "sequence_id" to sequenceId
        ))

        /**
         * page and option are optional; Java sees one- to three-argument versions.
         */
        @JvmStatic
        @JvmOverloads
        fun reportSecondaryNavigationOpen(enterFrom: String?, page: String? = null, option: String? = null) =
            log("secondary_navigation_open", mapOf("enter_from" to enterFrom, "page" to page, "option" to option))

        /**
         * enterType goes under enter_type, not enter_from.
         */
        @JvmStatic
        fun reportLoginTutorialShow(enterType: String?) = log("login_tutorial_show", mapOf("enter_type" to enterType))

        /** The feed was refreshed into another category from the navigation. */
        @JvmStatic
        fun reportRefresh(
            enterFrom: String?, parentCategoryName: String?, sequenceId: Any?, nextGroupId: String?, nextAuthorId: String?
        ) = log("refresh", mapOf(
            "enter_from" to enterFrom, "parent_category_name" to parentCategoryName,
            "sequence_id" to sequenceId?.toString(), "next_group_id" to nextGroupId, "next_author_id" to nextAuthorId
        ))

        /**
         * Logs the same "refresh" event as the five-argument reportRefresh, but with group and
         * category keys instead of the parent category and next-video keys.
         */
        @JvmStatic
        fun reportRefreshWithIds(enterFrom: String?, groupId: String?, authorId: String?, categoryName: String?) =
            log("refresh", mapOf("enter_from" to enterFrom, "group_id" to groupId, "author_id" to authorId, "category_name" to categoryName))

        /**
         * Sends the event with no parameters: log gets an empty map, so the JSON object is empty.
         */
        @JvmStatic
        fun reportTutorialShow() = log("tutorial_show", mapOf())

        /**
         * duration and step are sent as decimal text; the three tutorial-step events share this
         * shape.
         */
        @JvmStatic
        fun reportNextVideoTutorialShow(duration: Long, step: Int) =
            log("next_video_tutorial_show", mapOf("duration" to duration.toString(), "step" to step.toString()))

        @JvmStatic
        fun reportLikeVideoTutorialShow(duration: Long, step: Int) =
            log("like_video_tutorial_show", mapOf("duration" to duration.toString(), "step" to step.toString()))

        @JvmStatic
        fun reportAdditionalOptionsTutorialShow(duration: Long, step: Int) =
            log("additional_options_tutorial_show", mapOf("duration" to duration.toString(), "step" to step.toString()))

        @JvmStatic
        fun reportShowTooltip(enterFrom: String?, tooltipType: String?) =
            log("show_tooltip", mapOf("enter_from" to enterFrom, "tooltip_type" to tooltipType))

        /**
         * Uses leave_from and leave_method instead of the usual enter_ keys; chosenTopics is sent
         * as one string, joined however the caller joined it.
         */
        @JvmStatic
        fun reportLeaveInterestSelector(leaveFrom: String?, leaveMethod: String?, chosenTopics: String?) =
            log("leave_interest_selector", mapOf(
                "leave_from" to leaveFrom, "leave_method" to leaveMethod, "chosen_topics" to chosenTopics
            ))

        @JvmStatic
        fun reportPersonalCardShow(enterFrom: String?) = log("personal_card_show", mapOf("enter_from" to enterFrom))

        /**
         * The ids are sent as given; there is no aweme fallback.
         */
        @JvmStatic
        fun reportPersonalHomepageEnter(enterFrom: String?, groupId: String?, authorId: String?) =
            log("enter_personal_homepage", mapOf("enter_from" to enterFrom, "group_id" to groupId, "author_id" to authorId))

        /**
         * position is sent as decimal text, counted from whatever base the caller uses.
         */
        @JvmStatic
        fun reportFavoriteCollectionClick(enterFrom: String?, position: Int) =
            log("click_favorite_collection", mapOf("enter_from" to enterFrom, "position" to position.toString()))

        /**
         * reportFeedEnter and reportFeedEnterWithTab send the same event and the same first four
         * keys; only the last key differs (detail here, previous_page there).
         */
        @JvmStatic
        fun reportFeedEnter(enterFrom: String?, groupId: String?, tabName: String?, authorId: String?, detail: String?) =
            log("feed_enter", mapOf(
                "enter_from" to enterFrom, "group_id" to groupId, "tab_name" to tabName, "author_id" to authorId,
                "detail" to detail
            ))

        @JvmStatic
        fun reportFeedEnterWithTab(enterFrom: String?, groupId: String?, tabName: String?, authorId: String?, previousPage: String?) =
            log("feed_enter", mapOf(
                "enter_from" to enterFrom, "group_id" to groupId, "tab_name" to tabName, "author_id" to authorId,
                "previous_page" to previousPage
            ))

        /**
         * A String argument picks the String? overload above, so this Any? form runs only for
         * other static types; both send the same key.
         */
        @JvmStatic
        fun reportPlatformKeyboardOpen(searchOrigin: Any?) =
            log("platform_keyboard_open", mapOf("search_origin" to searchOrigin?.toString()))

        /**
         * A SearchLoadType argument resolves to the typed overload, which sends loadType.value;
         * here loadType.toString() is sent instead, which for an enum without its own toString is
         * its name.
         */
        @JvmStatic
        fun reportSearchRequest(loadType: Any?, pageSize: Int) =
            log("search_request", mapOf("load_type" to loadType?.toString(), "page_size" to pageSize.toString()))

        /**
         * Sends the same fields as the typed reportSearchResponse; duration is responseTime minus
         * requestTime, e.g. 1500 and 1200 give "300", and it is negative if the times are swapped.
         */
        @JvmStatic
        fun reportSearchResponse(loadType: Any?, requestTime: Long, responseTime: Long, pageSize: Int, resultCount: Int, success: Boolean) =
            log("search_response", mapOf(
                "load_type" to loadType?.toString(), "duration" to (responseTime - requestTime).toString(),
                "page_size" to pageSize.toString(), "result_count" to resultCount.toString(),
                "is_success" to if (success) "1" else "0"
            ))

        /**
         * Chosen when isDefaultSuggestion or suggestionType is not statically Boolean and String?.
         * Unlike the typed form it sends has_result (not has_results), and it sends the suggestion
         * flag as toString(), so true becomes "true" rather than "1".
         */
        @JvmStatic
        fun reportSearchResultPage(
            enterFrom: String?, enterMethod: String?, searchKeyword: String?, isDefaultSuggestion: Any?,
            suggestionType: Any?, hasResult: Boolean
        ) = log("search_result_show", mapOf(
            "enter_from" to enterFrom, "enter_method" to enterMethod, "search_keyword" to searchKeyword,
            "is_default_suggestion" to isDefaultSuggestion?.toString(), "suggestion_type" to suggestionType?.toString(),
            "has_result" to if (hasResult) "1" else "0"
        ))

        /**
         * detail may be any object and is sent as its toString().
         */
        @JvmStatic
        fun reportSearchResultClick(resultType: String?, detail: Any?) =
            log("search_result_click", mapOf("result_type" to resultType, "detail" to detail?.toString()))

        /**
         * The casting start ids come from the aweme; a null aweme sends them as "".
         */
        @JvmStatic
        fun reportCastingStart(enterFrom: String?, aweme: Aweme?) =
            log("casting_start", mapOf("enter_from" to enterFrom, "group_id" to aid(aweme), "author_id" to authorUid(aweme)))

        @JvmStatic
        fun reportCastingAccept(source: String?) = log("casting_accept", mapOf("source" to source))

        /**
         * isLiked becomes "1" or "0".
         */
        @JvmStatic
        fun reportCastingDramaAccept(source: String?, isLiked: Boolean) =
            log("casting_drama_accept", mapOf("source" to source, "is_liked" to if (isLiked) "1" else "0"))

        /**
         * hasPlayed becomes "1" or "0".
         */
        @JvmStatic
        fun reportCastingPageExit(hasPlayed: Boolean) =
            log("casting_page_exit", mapOf("has_played" to if (hasPlayed) "1" else "0"))

        /**
         * The receiver-side duration is sent in seconds as decimal text; author_id is not
         * included.
         */
        @JvmStatic
        fun reportCastingTimeReceiver(enterFrom: String?, aweme: Aweme?, durationSeconds: Long) =
            log("casting_time_receiver", mapOf(
                "enter_from" to enterFrom, "group_id" to aid(aweme), "duration" to durationSeconds.toString()
            ))

        /**
         * totalDuration and seekTo are sent as decimal text in the caller's unit; direction passes
         * through.
         */
        @JvmStatic
        fun reportSenderProgressBarAdjustment(direction: String?, totalDuration: Int, seekTo: Int) =
            log("sender_progress_bar_adjustment", mapOf(
                "direction" to direction, "total_duration" to totalDuration.toString(), "seek_to" to seekTo.toString()
            ))

        /** The QR code API was called from [enterFrom] (the feedback page's phone pane). */
        @JvmStatic
        fun reportQrCodeApiCalled(enterFrom: String, trackKey: String) {
            // This two-argument form has no region; the three-argument form above adds it under
            // the same event name.
            log("qrcode_api_called", mapOf("enter_from" to enterFrom, "track_key" to trackKey))
        }

        // (shell: the forms the category bar, the guide bubbles and the login tooltip call)

        /** The category bar was opened from [enterFrom] over the video [groupId] of [authorId]. */
        @JvmStatic
        fun reportAdditionalVideosOpen(enterFrom: String?, groupId: String?, authorId: String?) =
            log("additional_videos_open", mapOf(
                "enter_from" to enterFrom, "group_id" to groupId, "author_id" to authorId
            ))

        /** A login prompt of the kind [actionType] was shown on [enterFrom]. */
        @JvmStatic
        @JvmName("reportLoginPopupShowAction")
        fun reportLoginPopupShow(enterFrom: String?, actionType: String) =
            log("login_notify", mapOf("enter_from" to enterFrom, "action_type" to actionType))

        /** The login tooltip was shown on [enterFrom] (reached from [eventPage]) with its login source. */
        @JvmStatic
        @JvmName("reportLoginPopupShowTooltip")
        fun reportLoginPopupShow(enterFrom: String?, eventPage: String?, groupId: String?, loginSource: String?) =
            log("login_notify", mapOf(
                "enter_from" to enterFrom, "event_page" to eventPage, "group_id" to groupId,
                "login_source" to loginSource
            ))



    }
    /**
     * Adapts a JSONObject to the (String, String) callback shape, so it can be passed as
     * invokeWithCategory's put; log also uses it for its map entries.
     */
    class JsonPutter(private val json: JSONObject) : ((String, String) -> Unit) {
        override operator fun invoke(key: String, value: String) {
            putIfNotEmpty(key, value)
        }

        private fun putIfNotEmpty(key: String, value: String) {
            // Empty keys are dropped, which turns invokeWithCategory's ("", "") placeholder into a
            // no-op; an empty value is still written.
            if (TextUtils.isEmpty(key)) {
                return
            }
            // JSONObject.put replaces any value already under the key.
            json.put(key, value)
        }
    }

    /**
     * Applies the same empty-key rule to a Bundle, storing each value as a string.
     */
    class BundleStringPutter(private val bundle: Bundle) : ((String, String) -> Unit) {
        override operator fun invoke(key: String, value: String) {
            putIfNotEmpty(key, value)
        }

        private fun putIfNotEmpty(key: String, value: String) {
            if (TextUtils.isEmpty(key)) {
                return
            }
            // Bundle.putString overwrites any existing entry for the key.
            bundle.putString(key, value)
        }
    }

    /**
     * Behaves exactly like BundleStringPutter: values are stored with putString under non-empty
     * keys.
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
     * Returns the EventParams so it can sit in a chain; an empty key returns the params unchanged
     * without calling a.
     */
    class AppLogParamAdder(private val eventParams: EventParams) : ((String, String) -> EventParams) {
        override fun invoke(key: String, value: String): EventParams {
            return addParam(key, value)
        }

        private fun addParam(key: String, value: String): EventParams {
            if (TextUtils.isEmpty(key)) {
                return eventParams
            }
            // Whatever eventParams.a returns is passed back to the caller.
            return eventParams.a(key, value)
        }
    }


    /**
     * The AccountParams counterpart of AppLogParamAdder, with the same empty-key rule.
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
