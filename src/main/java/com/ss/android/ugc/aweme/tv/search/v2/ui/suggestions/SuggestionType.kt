/*
 * Gives each of the two suggestion kinds its string value.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.suggestions

enum class SuggestionType(val value: String) {
    NORMAL("normal_sug"),
    ENRICH("enrich_sug")
}
