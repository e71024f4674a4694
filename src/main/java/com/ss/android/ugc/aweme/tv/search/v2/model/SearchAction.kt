/*
 * Two search actions: a keyword with its page id, or a submit that carries a full SearchRequest.
 */
package com.ss.android.ugc.aweme.tv.search.v2.model

sealed class SearchAction {
    class Keyword(val keyword: String, val pageId: String) : SearchAction()
    class Submit(val tag: String, val query: String, val request: SearchRequest): SearchAction()
}
