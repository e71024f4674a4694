/*
 * Holds one suggestion's text, position, word id and type together.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

data class SuggestionEventParams(
    val sugText: String,
    val position: Int,
    val wordId: String,
    val sugType: SuggestionType
)
