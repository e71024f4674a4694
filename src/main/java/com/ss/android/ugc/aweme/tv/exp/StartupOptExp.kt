/*
 * Exposes three startup optimization switches, each read from its perf experiment object on every
 * access. Each value is wrapped in the inherited printBoolean call together with the property's
 * name, and callers receive that call's result.
 */
package com.ss.android.ugc.aweme.tv.exp

import com.ss.android.ugc.aweme.tv.exp.perf.StartupOptFeedPreloadExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupOptJatoExp
import com.ss.android.ugc.aweme.tv.exp.perf.StartupOptTasksOptExp

object StartupOptExp : StartupExpLogger() {

    // jato

    val isJatoEnabled: Boolean
        get() = printBoolean("isJatoEnabled") { StartupOptJatoExp.jatoEnabled() }

    // tasks optimization

    val isTasksOptimizeEnabled: Boolean
        get() = printBoolean("isTasksOptimizeEnabled") { StartupOptTasksOptExp.isEnabled() }

    val isFeedPreloadOptimizeEnabled: Boolean
        get() = printBoolean("isFeedPreloadOptimizeEnabled") { StartupOptFeedPreloadExp.isEnabled() }

}
