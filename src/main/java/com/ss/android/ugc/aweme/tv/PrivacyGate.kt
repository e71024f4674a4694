/*
 * Declares a gate with enabled and ready checks and a runner for tasks tied to readiness.
 */
package com.ss.android.ugc.aweme.tv

interface PrivacyGate {
    fun isEnabled(): Boolean
    fun isReady(): Boolean
    fun runWhen(ready: Boolean, task: Runnable)
}
