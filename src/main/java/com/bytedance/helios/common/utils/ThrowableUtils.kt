package com.bytedance.helios.common.utils

import android.util.Log

/**
 * A throwable's stack trace as text (for reports).
 */
object ThrowableUtils {
    @JvmStatic
    fun toStackString(throwable: Throwable): String = Log.getStackTraceString(throwable)
}
