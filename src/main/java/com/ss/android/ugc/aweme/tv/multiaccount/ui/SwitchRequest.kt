/*
 * Marks a switch as automatic or user-started when emitted on switchEvents.
 */
package com.ss.android.ugc.aweme.tv.multiaccount.ui

sealed class SwitchRequest {
    class AutoSwitch(val auto: Boolean = false) : SwitchRequest()
    class UserSwitch(val userSwitch: Boolean = false) : SwitchRequest()
}
