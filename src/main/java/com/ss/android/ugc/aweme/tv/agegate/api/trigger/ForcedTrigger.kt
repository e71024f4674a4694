/*
 * Polling trigger that fires on every poll, checking no condition.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.trigger

class ForcedTrigger : PollingTrigger {
    override fun shouldTrigger() = true
}
