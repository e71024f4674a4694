/*
 * Reads hashtag names from a video and collects the ids of the videos after a position.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.util

import com.ss.android.ugc.aweme.feed.model.Aweme

internal fun Aweme.getHashTags() = textExtra.map { it.hashTagName }

internal fun getFollowingAids(list: List<Aweme>, awemeIndex: Int, pageSize: Int = 4): List<String> {
    val startIndex = awemeIndex + 1
    if (startIndex > list.lastIndex) return emptyList()
    // With ten items and index 8, end = min(12, 9), giving one id.
    val endIndex = (startIndex + pageSize - 1).coerceAtMost(list.lastIndex)
    return list.subList(startIndex, endIndex + 1).map { it.aid }
}
