package com.ss.android.ugc.aweme.tv.feed.fragment

import com.ss.android.agilelogger.ALog

/**
 * Counts the likes given with the remote's like key (a double press of OK) in this process, apart
 * from the likes given through the like menu, and logs each one.
 */
object DoubleClickLikeTracker {
    var keyboardLikeCount = 0
        private set

    @JvmStatic
    fun onKeyboardLike() {
        keyboardLikeCount++
        ALog.d("DoubleClickLike", "keyboard like #$keyboardLikeCount")
    }
}
