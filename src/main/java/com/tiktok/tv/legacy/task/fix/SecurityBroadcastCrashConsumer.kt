/*
 * Matches a SecurityException whose message names the BROADCAST_CLOSE_SYSTEM_DIALOGS permission
 * and whose stack trace mentions InputMethodManager. On a match, a passes the throwable to f_2.a
 * and returns true. c is true only on SDK S or later, and b returns a fixed name.
 */
package com.tiktok.tv.legacy.task.fix

import android.os.Build
import com.bytedance.crash.f_2
import com.bytedance.platform.godzilla.b.e_2

/**
 * Swallows and reports the BROADCAST_CLOSE_SYSTEM_DIALOGS SecurityException thrown from
 * InputMethodManager on Android S and above.
 */
class SecurityBroadcastCrashConsumer : e_2() {
    override fun a(thread: Thread?, e: Throwable?): Boolean {
        var isHit = false
        if (e != null && thread != null && e is SecurityException) {
            val message = e.message ?: return false
            val stack = e.stackTraceToString()
            // Both texts must match: a message hit whose stack lacks InputMethodManager leaves
            // isHit false, so nothing is passed on.
            if (message.contains("requires android.permission.BROADCAST_CLOSE_SYSTEM_DIALOGS") &&
                stack.contains("android.view.inputmethod.InputMethodManager")) {
                isHit = true
            }
            if (isHit) {
                f_2.a(e, "BROADCAST_CLOSE_SYSTEM_DIALOGS.")
            }
        }
        return isHit
    }

    override fun c(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    override fun b(): String = "UncaughtExceptionBroadcastConsumer"
}
