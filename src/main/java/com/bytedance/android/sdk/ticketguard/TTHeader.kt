package com.bytedance.android.sdk.ticketguard

/** One request or response header. */
data class TTHeader(val name: String, val value: String)
