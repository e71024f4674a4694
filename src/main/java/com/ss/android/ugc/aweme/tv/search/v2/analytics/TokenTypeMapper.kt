/*
 * Maps each top section of the search results to the token_type string reported with result
 * clicks.
 */
package com.ss.android.ugc.aweme.tv.search.v2.analytics

import com.ss.android.ugc.aweme.tv.search.v2.ui.result.TopSection

object TokenTypeMapper {
    fun toTokenType(topSection: TopSection): String {
        return resultTypeToken(topSection)
    }

    /**
     * The when has no else branch, so a new TopSection constant must get a token here before the
     * code compiles.
     */
    private fun resultTypeToken(topSection: TopSection) = when (topSection) {
        TopSection.TOP_VIDEOS -> "video"
        TopSection.TOP_USERS -> "hot_user"
        TopSection.USER_LISTS -> "person"
    }
}
