package com.bytedance.pumbaa.common.interfaces

/**
 * Where the privacy modules report exceptions they caught.
 */
interface IExceptionMonitor {
    fun ensureNotReachHere(throwable: Throwable, message: String)
}
