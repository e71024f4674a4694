/*
 * Result kinds reported with a click, each with its logged string value.
 */
package com.ss.android.ugc.aweme.tv.search.v2.ui.result

enum class ResultType(
    val value: String
) {
    PROFILE("profile"),
    VIDEO("video")
}
