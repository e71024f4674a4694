package com.ss.android.ugc.aweme.simreporter.callback

/**
 * Told when a report's info gets more values after it was handed over (the custom map of a
 * response info), so the reporter can refresh what it sends.
 */
fun interface UpdateCallback {
    fun onUpdate(customMap: Map<String, Any>)
}
