/*
 * Holds ten shared loading items that fill the grid's tail while a page loads.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

object ResultPlaceholders {
    private val tag = SearchResultViewModel::class.simpleName
    val placeholders = List(10) { ResultItem.LoadingItem.LOADING_ITEM }
}
