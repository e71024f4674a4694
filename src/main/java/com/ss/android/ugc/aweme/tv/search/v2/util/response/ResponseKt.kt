/*
 * Status 0 means success. The size is the UTF-8 byte length of toString, not of the network
 * payload.
 */
package com.ss.android.ugc.aweme.tv.search.v2.util.response

import com.ss.android.ugc.aweme.base.api.BaseResponse

internal fun BaseResponse.isSuccess(): Boolean {
    return status_code == 0
}

internal fun BaseResponse.byteSize(): Int {
    return toString().toByteArray(Charsets.UTF_8).size
}
