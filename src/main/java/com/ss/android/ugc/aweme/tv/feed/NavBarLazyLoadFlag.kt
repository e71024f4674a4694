/*
 * Function object returning the startup nav bar lazy-load experiment flag.
 */
package com.ss.android.ugc.aweme.tv.feed

import com.ss.android.ugc.aweme.tv.exp.perf.StartupNavBarLazyLoadExp

internal object NavBarLazyLoadFlag : () -> Boolean {
    override fun invoke(): Boolean {
        return StartupNavBarLazyLoadExp.isEnabled()
    }
}
