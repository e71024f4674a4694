package com.bytedance.android.sdk.ticketguard

import android.util.Pair

/** The answer to a request: the request and the name/value pairs that came back. */
open class ResponseBaseParam<T>(val request: T, val params: List<Pair<String, String>>?)
