/*
 * Default IShowDetailCrashHandler whose setup() does nothing.
 */
package com.ss.android.ugc.aweme.launcher.task

import com.bytedance.servicehub.Replaceable

@Replaceable
class ShowDetailCrashHandlerNoop : IShowDetailCrashHandler {
    override fun setup() {
    }

}
