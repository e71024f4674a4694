/*
 * Matches throwables whose message contains the cast_tv method text, passing them to f_2.a and
 * returning true from a. c enables the consumer only when the lowercased, lazily read device model
 * contains beyondtv and the SDK is exactly R. b returns a fixed name.
 */
package com.tiktok.tv.legacy.task.fix

import android.os.Build
import android.text.TextUtils
import com.bytedance.crash.f_2
import com.bytedance.platform.godzilla.b.e_2

/**
 * Swallows and reports cast_tv crashes on TCL BeyondTV devices running Android R.
 */
class TclBeyondTVByteCastCrashConsumer : e_2() {
    private val deviceModel: String by lazy {
        com.bytedance.crash.k.d_2.g() ?: ""
    }

    override fun a(thread: Thread?, e: Throwable?): Boolean {
        if (e == null || thread == null) {
            return false
        }
        val message = e.message ?: return false

        if (TextUtils.isEmpty(message)) {
            return false
        }

        if (message.contains("void com.google.android.gms.internal.cast_tv.jt")) {
            f_2.a(e, "TclBeyondTVByteCastCrash")
        } else {
            return false
        }
        return true
    }

    override fun c(): Boolean {
        // Only beyondtv counts here. For example, "TCL BeyondTV 3" lowercases to "tcl beyondtv 3"
        // and matches, while "TCL Smart TV Pro" does not, unlike in the block reporter consumer.
        val isTclBeyondTvDevice = deviceModel.lowercase().contains("beyondtv")
        val isAndroidROS = Build.VERSION.SDK_INT == Build.VERSION_CODES.R
        return isTclBeyondTvDevice && isAndroidROS
    }

    override fun b(): String = "TclBeyondTVByteCastCrashConsumer"
}
