package com.ss.android.ugc.aweme.tv.search.v2.domain.entity

import com.ss.android.ugc.aweme.profile.model.User

/**
 * A user found by a search, with their videos when shown as the top user (an avatar-only entry
 * has none).
 */
data class SearchResultUser(
    val user: User,
    val awemes: List<SearchItem.SingleAwemeItem> = emptyList(),
    val onShow: ((SearchResultUser) -> Unit)? = null
) {
    /** A result whose user_info is missing shows an empty user. */
    constructor(user: User?, awemes: List<SearchItem.SingleAwemeItem> = emptyList()) : this(user ?: User(), awemes, null)
}
