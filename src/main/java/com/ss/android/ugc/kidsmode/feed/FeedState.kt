/*
 * Mutable holder for a list of awemes, an int index and an optional KFeedItemList.
 */
package com.ss.android.ugc.kidsmode.feed

import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.kidsmode.model.KFeedItemList

internal class FeedState {
    val awemes = mutableListOf<Aweme>()
    var index = 0
    var feedItemList: KFeedItemList? = null
}
