/*
 * Names the result section passed along when a result click is logged.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

enum class TopSection {
    TOP_VIDEOS,
    TOP_USERS,
    USER_LISTS
}
