/*
 * Selects the grid's video source: either a profile tab or a collection id. fetchPage switches on
 * the subtype, and the Gson names fix the serialized field keys.
 */
package com.ss.android.ugc.aweme.tv.profilev2.ui.videogrid

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.tv.profilefeed.ProfileVideoTab
import java.io.Serializable

sealed class VideoGridQuery : Serializable {
    data class AwemeListQuery(
        @SerializedName("awemeQueryType")
        val awemeQueryType: ProfileVideoTab
    ) : VideoGridQuery()

    data class CollectionQuery(
        @SerializedName("id")
        val id: Long
    ) : VideoGridQuery()
}
