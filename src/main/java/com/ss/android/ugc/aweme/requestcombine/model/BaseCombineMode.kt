package com.ss.android.ugc.aweme.requestcombine.model

import com.google.gson.annotations.SerializedName

/**
 * One part of the combined start-up response: each part carries the HTTP status of its own
 * request next to its body (the subclass maps "body").
 */
open class BaseCombineMode {
    @SerializedName("code")
    var httpCode: Int = 0

    /** The part's request went through (HTTP 200). */
    fun isSuccess(): Boolean = httpCode == 200
}
