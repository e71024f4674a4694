/*
 * Holds six private fields and gives them value semantics: equality, hashing and the string form
 * each use every field, so two instances with the same values act as one key in sets and maps.
 */
package com.ss.android.ugc.aweme.discover.search

class SearchFollowParams {
    private var event: String? = null
    private var toUserId: String? = null
    private var enterFrom: String? = null
    private var fromSearchResult: Boolean = false
    private var enterMethod: String? = null
    private var previousPage: String? = null

    /**
     * Matches only another SearchFollowParams whose six fields are all equal; nullable strings
     * compare by value, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchFollowParams) return false

        if (event != other.event) return false
        if (toUserId != other.toUserId) return false
        if (enterFrom != other.enterFrom) return false
        if (fromSearchResult != other.fromSearchResult) return false
        if (enterMethod != other.enterMethod) return false
        if (previousPage != other.previousPage) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, counting null as 0 and the flag as
     * 1 or 0, so equal objects hash alike; for example, all nulls with the flag false give 0.
     */
    override fun hashCode(): Int {
        var result = event?.hashCode() ?: 0
        result = 31 * result + (toUserId?.hashCode() ?: 0)
        result = 31 * result + (enterFrom?.hashCode() ?: 0)
        result = 31 * result + (if (fromSearchResult) 1 else 0)
        result = 31 * result + (enterMethod?.hashCode() ?: 0)
        result = 31 * result + (previousPage?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every field by name, and nulls print as "null".
     */
    override fun toString(): String {
        return "SearchFollowParams(event=$event, toUserId=$toUserId, enterFrom=$enterFrom, fromSearchResult=$fromSearchResult, enterMethod=$enterMethod, previousPage=$previousPage)"
    }


}
