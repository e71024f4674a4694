package com.bytedance.pumbaa.common.interfaces

/**
 * Log of the privacy modules.
 */
interface ILogger {
    fun log(level: Int, tag: String, message: String, throwable: Throwable? = null)
}
