/*
 * Resolves IShowDetailCrashHandler through ServiceLocator and runs its setup; @JvmStatic exposes
 * it as a Java static.
 */
package com.ss.android.ugc.aweme.launcher.task

import com.bytedance.servicehub.ServiceLocator

object CrashHandlerInit {

    // 设置异常捕捉器
    @JvmStatic
    fun setupCrashHandler() {
        val crashHandler = ServiceLocator.get(IShowDetailCrashHandler::class.java)
        crashHandler.setup()
    }
}
