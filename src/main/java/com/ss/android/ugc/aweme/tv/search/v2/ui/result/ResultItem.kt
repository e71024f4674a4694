/*
 * Row models for the video result list: one search video, or a loading placeholder whose content
 * is null.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

import com.ss.android.ugc.aweme.tv.search.v2.domain.entity.SearchItem

sealed class ResultItem(val content: SearchItem.SingleAwemeItem?) {

    data class ContentItem(
        val video: SearchItem.SingleAwemeItem
    ) : ResultItem(video) {
        override fun toString(): String = "Content(content=$video)"
    }

    class LoadingItem private constructor() : ResultItem(null) {
        companion object {
            /**
             * The only instance, since the constructor is private.
             */
            val LOADING_ITEM = LoadingItem()
        }
    }

    companion object
}
