package com.bytedance.android.sdk.ticketguard

/** A request whose ticket is checked by the consumer side: its path and its params. */
open class ConsumerRequest(val path: String, val params: List<RequestBaseParam> = emptyList())
