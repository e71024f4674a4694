package com.ss.android.ugc.aweme.click.util

import android.os.SystemClock
import android.view.View

/**
 * Drops repeated clicks: a click on the same view within [INTERVAL_MS] of the one before it
 * counts as a double click (the login splash buttons ignore it).
 */
object DoubleClickChecker {
    private const val INTERVAL_MS = 500L

    private var lastViewId = View.NO_ID
    private var lastView: java.lang.ref.WeakReference<View>? = null
    private var lastClickTime = 0L

    @JvmStatic
    fun isDoubleClick(view: View?): Boolean {
        view ?: return false
        val now = SystemClock.elapsedRealtime()
        val same = lastView?.get() === view && lastViewId == view.id
        val double = same && now - lastClickTime in 0 until INTERVAL_MS
        lastView = java.lang.ref.WeakReference(view)
        lastViewId = view.id
        lastClickTime = now
        return double
    }
}
