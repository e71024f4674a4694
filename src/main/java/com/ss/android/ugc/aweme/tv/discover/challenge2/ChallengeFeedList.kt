/*
 * Holds one page of challenge videos as filled in by Gson. It contains the next cursor, the video
 * list, a has_more flag and a request id, and serves as a feed request result. Value equality and
 * a readable string cover all four fields.
 */
package com.ss.android.ugc.aweme.tv.discover.challenge2

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.tv.feed.api.FeedRequestMarker

class ChallengeFeedList : BaseResponse(), FeedRequestMarker {

    @SerializedName("cursor")
    val cursor: Int = 0

    @SerializedName("aweme_list")
    val awemeList: List<Aweme>? = null

    @SerializedName("has_more")
    private val hasMore: Int = 0

    @SerializedName("rid")
    private val requestId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChallengeFeedList) return false

        if (cursor != other.cursor) return false
        // List equality compares the videos element by element using Aweme's own equals.
        if (awemeList != other.awemeList) return false
        if (hasMore != other.hasMore) return false
        if (requestId != other.requestId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cursor
        // For a null list or request id, Kotlin's nullable hashCode gives 0, so a page without
        // these fields still hashes without error.
        result = 31 * result + awemeList.hashCode()
        result = 31 * result + hasMore
        result = 31 * result + requestId.hashCode()
        return result
    }

    override fun toString(): String {
        return "TvChallengeFeedList(cursor=$cursor, items=$awemeList, hasMore=$hasMore, rid=$requestId)"
    }
}
