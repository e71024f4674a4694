/*
 * Holds per-request cache settings; mode picks the layer: 0 memory, 1 disk, 2 both (see
 * CacheHelper).
 */
package com.ss.android.ugc.aweme.net.cache

class CacheConfig {
    var key: String? = null
        set(key) {
            field = key
        }

    var flags: Int = 0
        set(value) {
            field = value
        }

    var maxAgeMillis: Int = 0
        set(value) {
            field = value
        }

    var mode: Int = 0

    companion object
}
