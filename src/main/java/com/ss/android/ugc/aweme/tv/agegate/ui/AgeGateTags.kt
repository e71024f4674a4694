/*
 * Exposes the simple class name of AgeGateViewModel for use as a log and region-lookup tag.
 */
package com.ss.android.ugc.aweme.tv.agegate.ui

object AgeGateTags {
    private val TAG: String? = AgeGateViewModel::class.simpleName
    val tag: String?
        get() = TAG
}
