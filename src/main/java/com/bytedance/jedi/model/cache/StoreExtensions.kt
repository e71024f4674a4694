/*
 * Reach the data cache behind a Source or Fetcher by casting to Cache or BaseFetcher. Any other
 * implementation makes the cast throw ClassCastException.
 */
package com.bytedance.jedi.model.cache

import com.bytedance.jedi.model.fetcher.BaseFetcher
import com.bytedance.jedi.model.fetcher.Fetcher
import com.bytedance.jedi.model.store.Cache
import com.bytedance.jedi.model.source.Source

val <K, V> Source<K, V>.store: DataCache<K, V>
    get() = (this as Cache<K, V>).getStore()

val <K, V, REQ, RESP> Fetcher<K, V, REQ, RESP>.store: DataCache<K, V>
    get() = (this as BaseFetcher<K, V, REQ, RESP>).dataSource
