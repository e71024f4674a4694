/*
 * Logs a session_id_from_cookie event through ExecutorProvider, tagged with the auth path's value
 * and whether the cookie's session id is empty.
 */
package com.ss.android.ugc.aweme.session

import com.ss.android.ugc.aweme.account.auth.AuthPath
import com.ss.android.ugc.aweme.app.event.EventParams
import com.ss.android.ugc.aweme.common.ExecutorProvider

/**
 * 此类用于 cookie 中的 session id 作为指标上报
 */
object SessionIdReporter {

    @JvmStatic
    fun reportSessionId(sessionId: String, authPath: AuthPath) {
        // Only the emptiness flag is sent; the session id text itself never goes into the event.
        ExecutorProvider.logEvent("session_id_from_cookie",
            EventParams
                .newBuilder()
                .appendParam("source", authPath.value)
                .appendParam("is_empty", sessionId.isEmpty())
                .build()
        )
    }
}
