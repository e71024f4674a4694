/*
 * Matches any throwable whose message contains the simkit ISurfaceHolder class name. On a match, a
 * passes it to f_2.a and returns true. c is true only below SDK N, and b returns a fixed name.
 */
package com.tiktok.tv.legacy.task.fix

import android.os.Build
import android.text.TextUtils
import com.bytedance.crash.f_2
import com.bytedance.platform.godzilla.b.e_2

/**
 * Swallows and reports crashes raised by the simkit player's ISurfaceHolder on devices below Android N.
 */
class SurfaceHolderCrashConsumer : e_2() {

    override fun a(thread: Thread?, e: Throwable?): Boolean {
        if (e == null || thread == null) {
            return false
        }
        val message = e.message ?: return false

        // A null message has already returned false through the elvis above, so this check only
        // rejects an empty message.
        if (TextUtils.isEmpty(message)) {
            return false
        }

        if (message.contains("com.ss.android.ugc.aweme.simkit.impl.player.ISurfaceHolder")) {
            f_2.a(e, "ISurfaceHolderCrash")
        } else {
            return false
        }
        return true
    }

    override fun c(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.N

    override fun b(): String = "ISurfaceHolderCrashConsumer"
}
