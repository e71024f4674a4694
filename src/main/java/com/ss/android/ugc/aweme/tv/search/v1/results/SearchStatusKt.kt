/*
 * Treats status code 0 as success and any other value as failure.
 */
package com.ss.android.ugc.aweme.tv.search.v1.results

private fun Int.isZeroStatus(): Boolean {
    return this == 0
}

fun Int.isSuccess(): Boolean {
    return isZeroStatus()
}
