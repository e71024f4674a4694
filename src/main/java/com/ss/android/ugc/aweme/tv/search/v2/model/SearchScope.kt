/*
 * Search scopes, each paired with the string value that identifies it, where DEFAULT carries null.
 */
package com.ss.android.ugc.aweme.tv.search.v2.model

enum class SearchScope(val value: String?) {
    DEFAULT(null), FOLLOWING("following"), FRIENDS("friends");

    companion object {
        /**
         * Any value other than the two known strings, null included, maps to DEFAULT, so "friends"
         * gives FRIENDS and "all" gives DEFAULT.
         */
        fun fromValue(value: String?): SearchScope {
            return when (value) {
                SearchScope.FOLLOWING.value -> FOLLOWING
                SearchScope.FRIENDS.value -> FRIENDS
                else -> DEFAULT
            }
        }
    }

}
