/*
 * Groups search results of one kind into grid rows and flattens them, after an optional title row,
 * for the adapter. A new row comes from createRow whenever there is none yet or the last one is
 * full.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.profile.model.User
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultRow.SingleUserRow
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultRow.TitleRow
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultRow.UserRow
import com.ss.android.ugc.aweme.tv.search.v1.results.ResultRow.VideoRow
import com.ss.android.ugc.aweme.tv.search.v1.results.api.SearchFeedResponse.SearchUserGroup
import com.ss.android.ugc.aweme.tv.utils.UiHelper

abstract class ResultSection<ItemType, RowType : ResultRow.AdapterRow>(private val title: String?) {
    abstract fun createRow(): RowType

    val rows = mutableListOf<RowType>()

    /**
     * For example, 9 videos added to a section of VideoRows with span 4 give rows of 4, 4 and 1.
     */
    fun addItem(o: ItemType) {
        if (rows.isEmpty() || rows.last().isFull()) {
            rows += createRow()
        }

        rows.last().addItem(o)
    }

    /**
     * A null or empty title adds no row, and the result is a fresh list, so callers cannot change
     * rows through it.
     */
    fun toRows(): List<ResultRow> {
        val rows = mutableListOf<ResultRow>()
        if (!title.isNullOrEmpty()) {
            rows += TitleRow(title)
        }
        rows.addAll(this.rows)
        return rows.toList()
    }

    class AwemeSection : ResultSection<Aweme, VideoRow>(null) {
        /**
         * Each VideoRow keeps a reference to the list held here when it is created, so setAwemes
         * must be called before addItem.
         */
        private var awemes: List<Aweme> = mutableListOf()

        override fun createRow() = VideoRow(awemes)
        fun setAwemes(awemes: List<Aweme>) {
            this.awemes = awemes
        }
    }

    class SingleUserSection : ResultSection<SearchUserGroup, SingleUserRow>(null) {
        override fun createRow() = SingleUserRow()
    }

    class UserListSection : ResultSection<User, UserRow>(UiHelper.getStringById(R.string.user_t)) {
        override fun createRow() = UserRow()
    }
}
