/*
 * Sends search analytics events through ExecutorProvider.logEvent, with one method per event. Each
 * method turns its arguments into a parameter object just before logging. Most methods build that
 * object with the EventParams builder and use ParamAppender.append for optional values, while
 * logSearch and logSearchHistory fill a JSONObject directly. The object keeps no state, so the
 * methods can be called in any order. Its only shared helper is buildEnterFromCategory, which the
 * blank-page and search events use for the category parameter. Most nullable search and session
 * ids are sent as an empty string rather than dropped.
 */
package com.ss.android.ugc.aweme.tv.search.v2.analytics

import com.ss.android.ugc.aweme.app.event.EventParams
import com.ss.android.ugc.aweme.common.ExecutorProvider
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchLoadType
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.ResultType
import com.ss.android.ugc.aweme.tv.search.v2.ui.result.TopSection
import com.ss.android.ugc.aweme.utils.ParamAppender
import org.json.JSONObject

object SearchEvents {

    /**
     * Reports how the keyboard was left: isCancel true gives enter_method "cancel", anything else
     * gives "enter".
     */
    fun logKeyboardClick(isCancel: Boolean, button: String) {
        ExecutorProvider.logEvent("keyboard_click", EventParams.create().add(
            "enter_method",
            if (isCancel) "cancel" else "enter"
        ).add("button", button).build())
    }

    fun logEnterSearchBlankpage(
        enterFrom: String,
        category: String,
        enterMethod: String,
        lastGroupId: String,
        duration: Long
    ) {
        // A cancelled entry is reported as coming from "return" instead of the caller's source.
        // The category is derived from this rewritten value, so a cancel never yields a
        // "category_" value even when enterFrom was "category".
        val realEnterFrom = if (enterMethod == "cancel") "return" else enterFrom
        val enterFromCategory = buildEnterFromCategory(realEnterFrom, category)

        ExecutorProvider.logEvent(
            "enter_search_blankpage", EventParams.create().add("enter_from", realEnterFrom)
                .let { ParamAppender.append(it, "enter_from_category", enterFromCategory) }
                .add("enter_method", enterMethod)
                .add("last_group_id", lastGroupId).apply {
                    // Duration is sent only for non-cancel entries, so a cancel event carries no
                    // duration key at all.
                    if (enterMethod != "cancel") {
                        add("duration", duration)
                    }
                }.build()
        )
    }

    fun logSearch(
        enterFrom: String,
        category: String,
        enterMethod: String,
        searchKeyword: String,
        groupId: String,
        isSuccess: Boolean,
        duration: Long,
        searchId: String?,
        endToEndSessionId: String?,
        preSearchId: String?
    ) {
        // Uses a JSONObject instead of EventParams. With org.json, put with a null value removes
        // the key, so pre_search_id is left out when it is null, and so is enter_from_category
        // when enterFrom is not "category". For example, enterFrom "category" with category
        // "music" sends "category_music".
        ExecutorProvider.logEvent("search", JSONObject().apply {
            put("search_id", searchId ?: "")
            put("enter_from", enterFrom)
            put("enter_from_category", buildEnterFromCategory(enterFrom, category))
            put("enter_method", enterMethod)
            put("search_keyword", searchKeyword)
            put("duration", duration)
            put("group_id", groupId)
            // is_success is sent here as the string "1" or "0", while the other events in this
            // object pass the Boolean itself.
            put("is_success", if (isSuccess) "1" else "0")
            put("pre_search_id", preSearchId)
            put("end_to_end_search_session_id", endToEndSessionId ?: "")
        })
    }

    fun logSearchResultShow(
        searchResultId: String,
        searchKeyword: String,
        tokenType: String,
        rank: String,
        endToEndSessionId: String?,
        listResultType: String?,
        listItemId: String?,
        searchId: String?
    ) {
        // enter_from is fixed to "general_search" whatever the caller's source. Missing search and
        // session ids become empty strings, while list item id and list result type go through
        // ParamAppender.append.
        ExecutorProvider.logEvent(
            "search_result_show", EventParams.create().add("search_id", searchId ?: "")
                .add("end_to_end_search_session_id", endToEndSessionId ?: "")
                .add("enter_from", "general_search")
                .add("search_result_id", searchResultId)
                .let { ParamAppender.append(it, "list_item_id", listItemId) }
                .let { ParamAppender.append(it, "list_result_type", listResultType) }
                .add("search_keyword", searchKeyword)
                .add("token_type", tokenType).add("rank", rank).build()
        )
    }

    /**
     * Builds the same payload as logTrendingWordsShow and differs only in the event name, so the
     * two parameter lists and key sets line up one to one.
     */
    fun logTrendingWordsClick(
        wordsSource: String,
        wordsContent: String,
        wordsPosition: String,
        searchPosition: String,
        groupId: String,
        searchId: String?,
        lastFromGroupId: String,
        lastFeedGroupId: String,
        latestGroupId: String?,
        newSugSessionId: String? = null,
        sugType: String? = null,
        rawQuery: String? = null
    ) {
        ExecutorProvider.logEvent(
            "trending_words_click", EventParams.create().add("words_source", wordsSource)
                .add("words_content", wordsContent).add("words_position", wordsPosition)
                .add("search_position", searchPosition).add("group_id", groupId)
                .add("search_id", searchId ?: "")
                .add("last_from_group_id", lastFromGroupId)
                .add("last_feed_group_id", lastFeedGroupId).apply {
                    // The four trailing values are optional: each key is added only when its value
                    // is non-null, so a call that keeps the defaults sends none of the suggestion
                    // keys.
                    if (latestGroupId != null) {
                        add("latest_group_id", latestGroupId)
                    }
                    if (newSugSessionId != null) {
                        add("new_sug_session_id", newSugSessionId)
                    }
                    if (sugType != null) {
                        add("sug_type", sugType)
                    }
                    if (rawQuery != null) {
                        add("raw_query", rawQuery)
                    }
                }.build()
        )
    }

    fun logTrendingWordsShow(
        wordsSource: String,
        wordsContent: String,
        wordsPosition: String,
        searchPosition: String,
        groupId: String,
        searchId: String?,
        lastFromGroupId: String,
        lastFeedGroupId: String,
        latestGroupId: String?,
        newSugSessionId: String? = null,
        sugType: String? = null,
        rawQuery: String? = null
    ) {
        ExecutorProvider.logEvent(
            "trending_words_show", EventParams.create().add("words_source", wordsSource)
                .add("words_content", wordsContent).add("words_position", wordsPosition)
                .add("search_position", searchPosition).add("group_id", groupId)
                .add("search_id", searchId ?: "")
                .add("last_from_group_id", lastFromGroupId)
                .add("last_feed_group_id", lastFeedGroupId).apply {
                    // Same rule as the click event: each optional key is written only when its
                    // value is non-null.
                    if (latestGroupId != null) {
                        add("latest_group_id", latestGroupId)
                    }
                    if (newSugSessionId != null) {
                        add("new_sug_session_id", newSugSessionId)
                    }
                    if (sugType != null) {
                        add("sug_type", sugType)
                    }
                    if (rawQuery != null) {
                        add("raw_query", rawQuery)
                    }
                }.build())
    }

    fun logSearchResultClick(
        searchId: String?,
        endToEndSessionId: String?,
        enterFrom: String,
        searchResultId: String,
        listItemId: String?,
        listResultType: String?,
        searchKeyword: String,
        topSection: TopSection,
        rank: Int,
        resultIndex: Int,
        resultType: ResultType,
        searchTerm: String
    ) {
        // token_type comes from TokenTypeMapper, so TOP_USERS is sent as "hot_user". click_area is
        // the ResultType's value, and rank and search_result_index are two separate positions
        // supplied by the caller.
        ExecutorProvider.logEvent(
            "search_result_click", EventParams.create().add("search_id", searchId ?: "")
                .add("end_to_end_search_session_id", endToEndSessionId)
                .add("enter_from", enterFrom)
                .add("search_result_id", searchResultId)
                .let { ParamAppender.append(it, "list_item_id", listItemId) }
                .let { ParamAppender.append(it, "list_result_type", listResultType) }
                .add("search_keyword", searchKeyword)
                .add("token_type", TokenTypeMapper.toTokenType(topSection))
                .add("click_area", resultType.value).add("rank", rank)
                .add("search_result_index", resultIndex).add("search_term", searchTerm)
                .build()
        )
    }

    fun logSearchHistory(
        searchPosition: String,
        actionType: String,
        searchKeyword: String,
        order: Int?
    ) {
        // Built as a JSONObject. order is put only when it is non-null, so an entry without a
        // position omits the key instead of sending null.
        ExecutorProvider.logEvent("search_history", JSONObject().apply {
            put("search_position", searchPosition)
            put("action_type", actionType)
            put("search_keyword", searchKeyword)
            order?.let {
                put("order", it)
            }
        })
    }

    fun logSearchHistoryWordsShow(
        searchKeyword: String,
        wordsPosition: String,
        searchPosition: String
    ) {
        // search_keyword goes through ParamAppender.append rather than add, unlike the two
        // position keys.
        ExecutorProvider.logEvent(
            "search_history_words_show", EventParams.create().add("search_position", searchPosition)
                .add("words_position", wordsPosition)
                .let { ParamAppender.append(it, "search_keyword", searchKeyword) }
                .build()
        )
    }

    @Suppress("UNUSED")
    fun logDuplicateVideos(
        searchTerm: String? = null,
        enterFrom: String,
        enterMethod: String = "load_more",
        videoId: String
    ) {
        ExecutorProvider.logEvent(
            "duplicate_videos", EventParams.create().add("enter_from", enterFrom)
                .add("enter_method", enterMethod).add("search_term", searchTerm)
                .add("video_id", videoId).build()
        )
    }

    fun logGetSearchHistory(
        enterMethod: String,
        isSuccess: Boolean,
        show: Boolean,
        blockedBy: String? = null,
        itemNum: Int,
        errorMessage: String? = null
    ) {
        // blocked_by and error_message are optional and go through ParamAppender.append.
        // is_success and show are sent as Booleans, and item_num is sent as the count given.
        ExecutorProvider.logEvent(
            "get_search_history", EventParams.create().add("enter_method", enterMethod)
                .add("is_success", isSuccess)
                .add("show", show)
                .let { ParamAppender.append(it, "blocked_by", blockedBy) }
                .add("item_num", itemNum)
                .let { ParamAppender.append(it, "error_message", errorMessage) }
                .build()
        )
    }

    fun logWriteSearchHistory(
        enterMethod: String,
        isSuccess: Boolean,
        errorMessage: String? = null
    ) {
        // Uses the same optional error_message handling as logGetSearchHistory. Success is sent as
        // a Boolean.
        ExecutorProvider.logEvent(
            "write_search_history", EventParams.create().add("enter_method", enterMethod)
                .add("is_success", isSuccess)
                .let { ParamAppender.append(it, "error_message", errorMessage) }
                .build()
        )
    }

    fun logClearSearchHistory(
        isSuccess: Boolean,
        errorType: String? = null,
        errorCode: Int? = null,
        errorMessage: String? = null
    ) {
        // errorCode is converted to a String before appending, so 404 becomes "404" and a null
        // code stays null, which then goes to ParamAppender.append the same way as the other
        // optional error fields.
        ExecutorProvider.logEvent(
            "clear_search_history", EventParams.create().add("is_success", isSuccess)
                .let { ParamAppender.append(it, "error_type", errorType) }
                .let { ParamAppender.append(it, "error_code", errorCode?.toString()) }
                .let { ParamAppender.append(it, "error_message", errorMessage) }
                .build()
        )
    }

    fun logGetInternalFlow(
        isSuccess: Boolean,
        apiType: String,
        duration: Long,
        sessionId: String? = null,
        searchKeyword: String,
        canEnterOnFirstResponse: Boolean,
        indexDiff: String? = null,
        responseSize: Int = 0,
        errorMessage: String? = null
    ) {
        // internal_flow_request_count is a fixed value rather than an argument. response_size
        // defaults to 0 when the caller leaves it out. The session id, index diff and error
        // message are optional and go through ParamAppender.append.
        ExecutorProvider.logEvent(
            "get_internal_flow",
            EventParams.create().add("is_success", isSuccess)
                .add("internal_flow_api_type", apiType)
                .add("duration", duration)
                .let { ParamAppender.append(it, "internal_flow_session_id", sessionId) }
                .add("can_enter_internal_flow_on_first_response", canEnterOnFirstResponse)
                .let { ParamAppender.append(it, "index_diff", indexDiff) }
                .add("search_keyword", searchKeyword)
                .add("internal_flow_request_count", 8)
                .add("response_size", responseSize)
                .let { ParamAppender.append(it, "error_message", errorMessage) }
                .build()
        )
    }

    fun logSearchResultResponse(
        requestMethod: SearchLoadType,
        pageSize: Int,
        duration: Long,
        itemNum: Int,
        responseSize: Int,
        isSuccess: Boolean,
        searchKeyword: String,
        isIntervention: Boolean,
        isInterventionWithTopBanner: Boolean,
        isInterventionWithTools: Boolean,
        isInterventionWithHeader: Boolean,
        isInterventionWithBannerHeader: Boolean,
        isInterventionWithBannerBody: Boolean,
        isNilText: Boolean
    ) {
        // request_method is the value string of the SearchLoadType imported from the v1 results
        // API, not of the enum in this package. Each intervention flag is sent as its own Boolean
        // key.
        ExecutorProvider.logEvent(
            "search_result_response", EventParams.create().add("request_method", requestMethod.value)
                .add("page_size", pageSize).add("duration", duration).add("item_num", itemNum)
                .add("response_size", responseSize).add("is_success", isSuccess)
                .add("search_keyword", searchKeyword).add("is_nil_text", isNilText)
                .add("is_intervention", isIntervention)
                .add("is_intervention_with_top_banner", isInterventionWithTopBanner)
                .add("is_intervention_with_tools", isInterventionWithTools)
                .add("is_intervention_with_header", isInterventionWithHeader)
                .add("is_intervention_with_banner_header", isInterventionWithBannerHeader)
                .add("is_intervention_with_banner_body", isInterventionWithBannerBody).build()
        )
    }

    /**
     * Returns "category_" plus the category only when enterFrom is exactly "category", and null
     * otherwise. For example, ("category", "music") gives "category_music" and ("homepage",
     * "music") gives null.
     */
    private fun buildEnterFromCategory(enterFrom: String, category: String) = when (enterFrom) {
        "category" -> "category_$category"
        else -> null
    }
}
