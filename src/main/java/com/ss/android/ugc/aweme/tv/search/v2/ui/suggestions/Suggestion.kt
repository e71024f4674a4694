/*
 * Models every row the search suggestion list can show as a closed set: suggestions and history
 * entries carry text plus callbacks, while loading and clear-history rows are singletons.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

sealed class Suggestion {

    data class NormalSug(
        val text: String,
        val profileImageUri: String = "",
        val isVerified: Boolean = false,
        val followingStatus: String = "",
        val onClick: () -> Unit,
        val onShow: () -> Unit
    ) : Suggestion()

    object LoadingSuggestion : Suggestion()

    data class History(val text: String, val onClick: () -> Unit) : Suggestion()

    object ClearHistorySuggestion : Suggestion()

    companion object
}
