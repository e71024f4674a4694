/*
 * Matches throwables whose message contains tcl.resource.BlockInfo.setBlockInfo, passing them to
 * f_2.a and returning true from a. c enables the consumer only when the lowercased device model
 * contains beyondtv or tcl smart tv pro and the SDK is exactly R. b returns a fixed name.
 */
package com.tiktok.tv.legacy.task.fix

import android.os.Build
import android.text.TextUtils
import com.bytedance.crash.f_2
import com.bytedance.platform.godzilla.b.e_2

/**
 * Swallows and reports BlockInfo crashes on TCL BeyondTV / TCL Smart TV Pro devices running Android R.
 */
class TclBeyondTVBlockReporterConsumer : e_2() {
    /**
     * Read once, on first access. A null from d_2.g becomes an empty string, so c then returns
     * false.
     */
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

        if (message.contains("tcl.resource.BlockInfo.setBlockInfo")) {
            f_2.a(e, "BlockInfoException")
        } else {
            return false
        }
        return true
    }

    override fun c(): Boolean {
        val inputDeviceModel = deviceModel.lowercase()

        if (!inputDeviceModel.contains("beyondtv") && !inputDeviceModel.contains("tcl smart tv pro")) {
            return false
        }

        return Build.VERSION.SDK_INT == Build.VERSION_CODES.R
    }

    override fun b(): String = "TclBeyondTVBlockReporterConsumer"
}
