/*
 * Contract whose shouldTrigger tells a poller whether to fire now.
 */
package com.ss.android.ugc.aweme.tv.agegate.api.trigger

interface PollingTrigger {

    fun shouldTrigger(): Boolean

}
