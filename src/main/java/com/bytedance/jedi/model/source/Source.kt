package com.bytedance.jedi.model.source

/**
 * A source of key/value data (a local cache or a fetcher).
 */
interface Source<K, V>
