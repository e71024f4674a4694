/*
 * Immutable record of one cached layout: id, name, orientation and lifecycle settings.
 */
package com.bytedance.otis.ultimate.inflater

data class CacheInfo(
        val layoutId: Int,
        val layoutName: String?,
        val orientation: Int,
        val withLifecycle: Boolean,
        val lifecycleType: String?
)
