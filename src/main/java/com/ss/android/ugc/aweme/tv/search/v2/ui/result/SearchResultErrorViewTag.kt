/*
 * Supplies the class name that SearchResultErrorView puts into its exception messages.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

object SearchResultErrorViewTag {
    /**
     * simpleName is nullable, so the message can read "null" if no name is available.
     */
    val errorViewTag = SearchResultErrorView::class.simpleName
}
