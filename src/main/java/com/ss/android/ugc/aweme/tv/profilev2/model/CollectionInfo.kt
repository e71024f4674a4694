package com.ss.android.ugc.aweme.tv.profilev2.model

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.feed.model.Aweme

import java.io.Serializable

/**
 * Collection info with name, cover video and total
 */
data class CollectionInfo(
    @SerializedName("collection_id")
    val collectionId: Long,
    val name: String,
    @SerializedName("cover_video")
    val coverVideo: Aweme?,
    val total: Int
) : Serializable
