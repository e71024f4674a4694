/*
 * Remembers every aid returned by filterUnseen and drops those aids, and items with empty aids,
 * from later lists until clear(). Repeats inside one list both pass: [a, a] with a unseen returns
 * both.
 */
package com.ss.android.ugc.aweme.tv.feed.cache

import com.bytedance.xml.util.StringUtils
import com.ss.android.ugc.aweme.feed.model.Aweme

object FeedCacheImpl : FeedCache {
    private val seenAids = HashSet<String>()

    override fun filterUnseen(list: List<Aweme>): List<Aweme> {
        val filtered = list.filter { !StringUtils.isEmpty(it.aid) }
            .filter { !seenAids.contains(it.aid) }
        seenAids.addAll(filtered.map { it.aid })
        return filtered
    }

    override fun isSeen(aweme: Aweme): Boolean {
        if (aweme.aid == null) return false
        return seenAids.contains(aweme.aid)
    }

    override fun clear() {
        seenAids.clear()
    }
}
