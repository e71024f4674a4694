/*
 * Polling trigger whose shouldTrigger returns true unconditionally.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.trigger

class DefaultTrigger : PollingTrigger {

    override fun shouldTrigger() = true

}
