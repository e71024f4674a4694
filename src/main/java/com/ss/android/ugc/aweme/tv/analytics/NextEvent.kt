/*
 * Immutable value carrying one EnterVideoMethod, compared by that method.
 */
package com.ss.android.ugc.aweme.tv.analytics

data class NextEvent(
    val enterVideoMethod: EnterVideoMethod
)
