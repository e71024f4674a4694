/*
 * Keeps a sliding window of call records per config name and checks it against the config's limit;
 * both entry points drop records older than timeInterval first.
 */
package com.bytedance.pumbaa.common.business.frequency

import com.bytedance.pumbaa.base.config.FrequencyConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object CallRateLimiter {

  // key: ConfigName
  // value: <timestamp, count>
  private val recordsByKey: ConcurrentHashMap<String, CopyOnWriteArrayList<Pair<Long, Int>>> =
    ConcurrentHashMap()

  fun recordCall(count: Int, time: Long, config: FrequencyConfig) {
    // Pruning measures age against System.currentTimeMillis, so time should be on that clock.
    pruneExpired(config.name.orEmpty(), config.timeInterval)
    val list = recordsByKey.getOrPut(config.name.orEmpty()) { CopyOnWriteArrayList() }
    // Drops the oldest record at capacity; at maxStoreSize 0 this first() throws on an empty list.
    if (list.size >= config.maxStoreSize) {
      list.remove(list.first())
    }
    list.add(time to count)
    recordsByKey[config.name.orEmpty()] = list
  }

  fun isOverLimit(config: FrequencyConfig): Boolean {
    pruneExpired(config.name.orEmpty(), config.timeInterval)
    // Counts records, not their count values: with maxCalledTimes 3, four live records give true
    // and three give false.
    return (recordsByKey[config.name.orEmpty()]?.size ?: 0) > config.maxCalledTimes
  }

  private fun pruneExpired(key: String, timeInterval: Long) {
    val list = recordsByKey[key]
    if (list.isNullOrEmpty()) return
    val threshold = System.currentTimeMillis() - timeInterval
    val toRemove = list.filter { it.first < threshold }
    if (toRemove.isNotEmpty()) {
      list.removeAll(toRemove)
      recordsByKey[key] = list
    }
  }
}
