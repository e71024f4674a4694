package com.ss.android.ugc.aweme.tv.sec.captcha

import android.app.Activity
import android.content.Context
import com.ss.android.ugc.aweme.tv.collect.CollectCallbackBase
import com.ss.android.ugc.aweme.tv.collect.CollectInfoProvider

/**
 * The captcha the server asks for (error codes 3070/3072). There is no captcha service here: show()
 * does not pass the check and reports a reset, so the caller can ask again later; check() and
 * checkType() accept nothing.
 */
class SecCaptcha(
    private val context: Context,
    val params: CaptchaParams,
    private val provider: CollectInfoProvider
) {
    fun show(type: Int, activity: Activity, callback: CollectCallbackBase) {
        lastShownType = type
        callback.onCollectReset()
    }

    companion object {
        @Volatile
        @JvmStatic
        var lastShownType: Int = 0
            private set

        @JvmStatic
        fun check(token: String): Boolean = false

        @JvmStatic
        fun checkType(type: Int): Boolean = false
    }
}
