package com.ss.android.ugc.aweme.utils

object LaunchFirstSuffix {
    /**
     * Only the very first call in the process gets "_launch_first", whatever addLaunch is.
     */
    private var firstLaunch = true

    /**
     * Appends "_launch_first" to [eventName] on the first call; after that appends "_first"
     * only when [addLaunch] is true.
     */
    fun appendLaunchSuffix(eventName: String?, addLaunch: Boolean): String? {
        if (firstLaunch) {
            firstLaunch = false
            // A null eventName yields "null_launch_first"; only the last branch can return null.
            return eventName + "_launch_first"
        }
        return if (addLaunch) {
            eventName + "_first"
        } else eventName
    }
}
