/*
 * Debug aid that sets an outline drawable as the foreground of whichever view holds focus, so
 * focus movement becomes visible. A single global focus listener is attached to an activity's
 * decor view, and install replaces any earlier listener. On each focus change, the listener moves
 * the outline from the previously highlighted view to the new one. Views and the decor view are
 * held through weak references, which do not stop them from being collected. Outlines are drawn
 * only on API 23 (M) and above, where View.foreground can be set.
 */
package com.ss.android.ugc.aweme.tv.settings.debug

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.RequiresApi
import androidx.core.content.res.ResourcesCompat
import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.feed.MainTvActivity
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings.isLocalTest
import com.ss.android.ugc.aweme.tv.settings.debug.DebugSettings.isSwitchEnabled
import java.lang.ref.WeakReference

object FocusOutlineHelper {
    private var focusListener: FocusListener? = null
    private var listenerDecorView: WeakReference<View>? = null

    /**
     * Both checks must pass, the local test channel and the focused_view_outline switch; otherwise
     * nothing is attached.
     */
    fun enableForActivity(activity: Activity) {
        if (!isLocalTest()) {
            return
        }
        if (!isSwitchEnabled("focused_view_outline")) {
            return
        }
        install(activity)
    }

    fun setEnabled(enabled: Boolean) {
        // Acts only on the activity that MainTvActivity currently references. If that activity is
        // gone, the call does nothing.
        val activity = MainTvActivity.getActivityReference().get() ?: return
        if (enabled) {
            install(activity)
        } else {
            // Removal targets the current activity's decor view, not listenerDecorView.
            activity.window.decorView
                .viewTreeObserver
                .removeOnGlobalFocusChangeListener(focusListener)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                focusListener?.highlighted?.get()?.foreground = null
            }
            focusListener = null
        }
    }

    private fun install(activity: Activity) {
        val decorView = activity.window.decorView
        val currentFocus = decorView.findFocus()
        // Detaching the previous listener and clearing its outline first keeps at most one
        // listener attached and at most one view outlined.
        focusListener?.let { previous ->
            listenerDecorView?.get()?.viewTreeObserver?.removeOnGlobalFocusChangeListener(previous)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                previous.highlighted?.get()?.foreground = null
            }
        }
        listenerDecorView = WeakReference(decorView)
        focusListener = FocusListener().apply {
            highlighted = WeakReference(currentFocus)
        }
        decorView.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
        if (currentFocus == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            currentFocus.applyOutline()
        }
    }

    class FocusListener : ViewTreeObserver.OnGlobalFocusChangeListener {
        var highlighted: WeakReference<View>? = null

        override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                highlighted?.get()?.foreground = null
                newFocus?.applyOutline()
                highlighted = WeakReference(newFocus)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun View.applyOutline() {
        foreground = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.tv_debug_focus_view,
            null
        )
    }
}
