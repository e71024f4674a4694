/*
 * Outcomes a monitor hook can set on InterceptContext.action, where CONTINUE is the default.
 */
package com.ss.android.ugc.aweme.lancet.network.monitor

enum class InterceptAction {
    INTERCEPT, CONTINUE, DROP, EXCEPTION
}
