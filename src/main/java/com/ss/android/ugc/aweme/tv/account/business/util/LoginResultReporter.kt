package com.ss.android.ugc.aweme.tv.account.business.util

import com.bytedance.apm.ApmMonitor
import org.json.JSONObject

/**
 * Reports whether a confirmed QR/OTP login was accepted (the returned login info matched the code
 * this device generated) or rejected.
 */
object LoginResultReporter {
    @JvmStatic
    fun report(success: Boolean) {
        val category = JSONObject().put("success", if (success) 1 else 0)
        ApmMonitor.monitorEvent("tv_login_result", category, JSONObject(), null)
    }
}
