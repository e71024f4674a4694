/*
 * Sorts a Throwable into one of five kinds, each with a fixed integer value from 0 to 4.
 * fromThrowable returns NETWORK_ERROR, NON_NETWORK_ERROR or HIDDEN_PROFILE_ERROR, never NO_ERROR
 * or SERVER_ERROR.
 */
package com.ss.android.ugc.aweme.tv.error

import com.bytedance.frameworks.baselib.network.http.b.d_2
import com.bytedance.frameworks.baselib.network.http.cronet.b.b_2
import com.ss.android.ugc.aweme.base.api.exceptions.server.ApiException
import com.ss.android.ugc.aweme.tv.exp.SomethingWentWrongMsgExp

enum class ErrorType(val value: Int) {
    NO_ERROR(0),
    NETWORK_ERROR(1),
    SERVER_ERROR(2),
    NON_NETWORK_ERROR(3),
    HIDDEN_PROFILE_ERROR(4);

    companion object {
        fun fromThrowable(throwable: Throwable): ErrorType {
            // if SomethingWentWrongMsg is enabled, check the cause type
            if (SomethingWentWrongMsgExp.isSomethingWentWrongErrorMsgEnabled()) {
                // Only the throwable and its direct cause are checked, so a b_2 or d_2 nested
                // deeper gives NON_NETWORK_ERROR.
                return if (throwable is b_2 || throwable.cause is b_2
                    || throwable is d_2 || throwable.cause is d_2
                ) NETWORK_ERROR else NON_NETWORK_ERROR
            }

            return if (throwable is ApiException) {
                // The message must match exactly. When the branch above is taken,
                // HIDDEN_PROFILE_ERROR is never returned.
                when (throwable.errorMsg) {
                    "Profile user is hiding following list" -> HIDDEN_PROFILE_ERROR
                    else -> NON_NETWORK_ERROR
                }
            } else NON_NETWORK_ERROR
        }
    }
}
