/*
 * Polling trigger whose shouldTrigger returns true in every case.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.trigger

class AlwaysTrigger : PollingTrigger {
    override fun shouldTrigger() = true
}
