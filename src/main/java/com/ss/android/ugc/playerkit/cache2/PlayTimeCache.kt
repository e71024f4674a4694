/*
 * Keeps a Long play time for each video in one process-wide concurrent map keyed by the video's
 * aid. A null video, a null aid or an unseen aid reads back as 0.
 */
package com.ss.android.ugc.playerkit.cache2

import com.ss.android.ugc.aweme.feed.model.Aweme
import java.util.concurrent.ConcurrentHashMap

object PlayTimeCache {
  const val CACHE_SIZE = 8
  private val playTimes = ConcurrentHashMap<String, Long>(100)

  @JvmStatic
  fun setPlayTime(aweme: Aweme?, playTime: Long) {
    if (aweme == null) return
    val cacheKey = aweme.aid ?: return
    playTimes[cacheKey] = playTime
  }

  @JvmStatic
  fun getPlayTime(aweme: Aweme): Long {
    val cacheKey = aweme.aid ?: return 0
    return playTimes[cacheKey] ?: 0
  }
}
