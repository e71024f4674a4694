/*
 * Pairs a private label with a selection flag that callers can change.
 */
package com.ss.android.ugc.aweme.tv.common

class SwitchState(private val label: String, selected: Boolean) {
    var selected: Boolean = selected
    private val isTitle: Boolean = false
}
