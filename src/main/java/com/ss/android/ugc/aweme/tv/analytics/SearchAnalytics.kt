/*
 * Adds search fields to a video event's JSON, only when a search context is present: search_id and
 * search_keyword come from the context, then result ids whose source depends on the page name and
 * on the row the video was opened from.
 */
package com.ss.android.ugc.aweme.tv.analytics

import android.util.Log
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.search.v2.analytics.SearchContext
import org.json.JSONObject

// It's search related analytic utilities

private fun putDefaultResultId(json: JSONObject, aweme: Aweme) {
    json.put("search_result_id", aweme.authorUid)
}

private fun putListItemResultId(json: JSONObject, searchContext: SearchContext?, aweme: Aweme) {
    // org.json drops the key when put gets null, so a null session id leaves list_item_id out.
    json.put("list_item_id", searchContext?.getSessionId())
    json.put("search_result_id", aweme.authorUid)
}

fun putSearchAnalytics(
    json: JSONObject,
    aweme: Aweme,
    enterVideoContext: EnterVideoContext?,
    searchContext: SearchContext?,
    enterFrom: String
) {
    if (searchContext != null) {
        json.put("search_id", searchContext.getEnterFrom())
        json.put("search_keyword", searchContext.getSearchKeyword())
        // Example: on "search_results" from SEARCH_TOP_USER_ROW, search_result_id is the author
        // uid and list_item_id the video aid; from SEARCH_VIDEOS_ROW only search_result_id is set,
        // to the aid.
        when (enterFrom) {
            "search_results" -> {
                when (enterVideoContext) {
                    EnterVideoContext.SEARCH_VIDEOS_ROW -> {
                        json.put("search_result_id", aweme.aid)
                    }
                    EnterVideoContext.SEARCH_TOP_USER_ROW -> {
                        json.put("search_result_id", aweme.authorUid)
                        json.put("list_item_id", aweme.aid)
                    }
                    null -> {
                        // No enter video context: fall back to the author uid.
                        json.put("search_result_id", aweme.authorUid)
                        Log.d("SearchAnalyticsUtil", "Unhandled EnterVideoContext=null - " +
                                "augmenting search_result_id as aweme.authorUid as fallback."
                        )
                    }
                }
            }
            else -> {
                // Without an enter video context, only the author uid is logged.
                if (enterVideoContext == null) {
                    putDefaultResultId(json, aweme)
                } else {
                    // Any other page with a known context sends the search session id as
                    // list_item_id and the author uid as search_result_id.
                    putListItemResultId(json, searchContext, aweme)
                }
            }
        }
    }
}
