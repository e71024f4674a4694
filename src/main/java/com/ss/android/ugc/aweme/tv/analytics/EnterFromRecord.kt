package com.ss.android.ugc.aweme.tv.analytics

/**
 * 用来记录进入视频的 [enterFrom]，[id] 以及 [category].
 */
data class EnterFromRecord(
    val enterFrom: String,
    val id: String?,
    val category: String?
)
