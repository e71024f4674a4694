/*
 * Gson model of one mixed search feed page. It extends SearchResponse, which supplies the
 * special-state fields, and adds the paging fields cursor, has_more and backtrace plus the item
 * list. The setters are private, so the values come only from deserialization and the rest of the
 * code reads them. Any field missing from the JSON keeps its default: 0, false or null.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results.api

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.comment.model.Comment
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.profile.model.User

class SearchFeedResponse : SearchResponse() {
    @SerializedName("cursor")
    var cursor: Int = 0
        private set

    @SerializedName("has_more")
    var hasMore = false
        private set

    @SerializedName("data")
    var data: List<SearchFeedItem>? = null
        private set

    @SerializedName("backtrace")
    var backtrace: String? = null
        private set

    /**
     * One feed entry. Its content is either aweme_info or user_list, and type distinguishes them.
     */
    class SearchFeedItem {
        @SerializedName("type")
        var type = 0
            private set

        @SerializedName("aweme_info")
        var awemeInfo: Aweme? = null
            private set

        @SerializedName("comment_list")
        private var commentList: List<Comment>? = null

        @SerializedName("feedback_type")
        private var feedbackType: String? = null

        @SerializedName("user_list")
        var userList: List<SearchUserGroup>? = null
            private set

        @SerializedName("has_top_user")
        private var hasTopUser: Boolean = false

        @SerializedName("related_word_list")
        private var relatedWordList: List<Any>? = null

        @SerializedName("related_search_card_group_position")
        private var relatedSearchCardGroupPosition: Int = 0
    }

    /**
     * One user together with a list of their items; entries in that list may be null.
     */
    class SearchUserGroup {
        @SerializedName("type")
        private var type: Int = 0

        @SerializedName("user_info")
        var userInfo: User? = null
            private set

        @SerializedName("items")
        var items: List<Aweme?>? = null
            private set
    }
}
