package com.ss.android.ugc.aweme.tv.deeplink

import android.view.ViewTreeObserver

/**
 * DeeplinkHandlerActivity finishes in onCreate without drawing. Its onStop runs the superclass
 * onStop only after the window's pending pre-draw pass: pre-draw listeners still queued on the
 * decor view (the transition that would have shown the activity) are run now, then the activity
 * stops. Without a window the activity just stops.
 */
object DeeplinkActivityPreDrawFix {

    @JvmStatic
    fun forcePreDraw(activity: DeeplinkHandlerActivity) {
        val decor = activity.window?.peekDecorView()
        if (decor == null) {
            activity.superOnStop()
            return
        }
        val observer: ViewTreeObserver = decor.viewTreeObserver
        if (observer.isAlive) {
            observer.dispatchOnPreDraw()
        }
        activity.superOnStop()
    }
}
