/*
 * Wraps the "data" list of report reasons in a BaseResponse so Gson can parse it.
 */
package com.ss.android.ugc.aweme.tv.reprot

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.api.BaseResponse

class ReportReasonResponse : BaseResponse() {

    @SerializedName("data")
    var reasons: List<ReportReason>? = null

    /**
     * Equality and hash depend on reasons alone, ignoring any BaseResponse fields. A null list
     * hashes to 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportReasonResponse) return false

        if (reasons != other.reasons) return false

        return true
    }

    override fun hashCode(): Int {
        return reasons.hashCode()
    }

    override fun toString(): String {
        return "ReportReason(reasons=$reasons)"
    }
}
