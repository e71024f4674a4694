package com.ss.android.ugc.aweme.tv.profilev2.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.Extra
import com.ss.android.ugc.aweme.feed.model.LogPbBean

/**
 * Response from get user collection list API
 */
data class CollectionListResponse(
    @SerializedName("collection_info")
    var collectionInfo: List<CollectionInfo>?,
    @SerializedName("log_pb")
    var logPb: LogPbBean?,
    @SerializedName("has_more")
    var hasMore: Boolean,
    @SerializedName("min_cursor")
    var minCursor: Long,
    @SerializedName("max_cursor")
    var maxCursor: Long,
    @SerializedName("extra")
    var extra: Extra?,
    @SerializedName("status_code")
    var statusCode: Int
)
