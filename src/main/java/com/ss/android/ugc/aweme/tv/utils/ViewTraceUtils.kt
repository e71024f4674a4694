package com.ss.android.ugc.aweme.tv.utils

import androidx.fragment.app.Fragment
import com.ss.android.agilelogger.ALog

/**
 * Traces view events of a page (window attach/detach, overlay and menu changes) to the log, tagged
 * with the page's class, so a view problem can be followed in the log.
 */
object ViewTraceUtils {
    private const val TAG = "ViewTrace"

    @JvmStatic
    fun trace(fragment: Fragment, event: String) {
        ALog.d(TAG, "${fragment.javaClass.simpleName}@${System.identityHashCode(fragment)}: $event")
    }
}
