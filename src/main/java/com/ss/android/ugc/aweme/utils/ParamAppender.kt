package com.ss.android.ugc.aweme.utils

import com.ss.android.ugc.aweme.app.event.EventParams

/**
 * Adds the param to [params] only when [value] is not null.
 */
fun appendParam(params: EventParams, key: String?, value: String?): EventParams {
    // A null key is still passed to put; only a null value skips it.
    if (value == null) {
        return params
    }
    return params.put(key, value)
}

/** The callers' name for [appendParam]. */
object ParamAppender {
    @JvmStatic
    fun append(params: EventParams, key: String?, value: String?): EventParams = appendParam(params, key, value)
}
