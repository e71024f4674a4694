/*
 * Maps each switch request kind to "auto" or "user_switch".
 */
package com.ss.android.ugc.aweme.tv.multiaccount.ui

fun SwitchRequest.toSourceName() = when (this) {
    is SwitchRequest.AutoSwitch -> "auto"
    is SwitchRequest.UserSwitch -> "user_switch"
}
