/*
 * Holds one grid cell's video, formatted play count, pin flag and optional collection.
 */
package com.ss.android.ugc.aweme.tv.profilev2.model

import com.ss.android.ugc.aweme.feed.model.Aweme

data class VideoGridItem(
    val awemeModel: Aweme,
    val totalVideoPlayTimes: String,
    val isPinned: Boolean,
    val collectionInfo: CollectionInfo? = null
)
