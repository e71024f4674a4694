package com.bytedance.sdk.account.api

/**
 * The answer of one region lookup domain: [data] is null when the call failed; [status] is
 * "success" when an alert was accepted.
 */
class RegionResponse(val data: RegionItem? = null, val status: String? = null) {
    /** code 0 with a region on success; code 6 means the domain does not serve this token. */
    class RegionItem(
        val code: Int? = null,
        val region: String? = null,
        val serverUrl: String? = null,
        val regionValue: String? = null,
        val regionGov: String? = null
    )
}
