/*
 * Process-wide launch state: a timestamp, a first-launch flag that only goes from true to false,
 * and a shared atomic launch flag.
 */
package com.ss.android.ugc.aweme.tv

import java.util.concurrent.atomic.AtomicBoolean

object AppRuntimeState {
    var timestamp = 0L

    private var isFirstLaunch= true

    fun disableFirstLaunch(flag: Boolean) {
        isFirstLaunch = false
    }

    fun isFirstLaunch() : Boolean{
        return isFirstLaunch
    }

    private var isFirstRun = true

    private val launchFlag: AtomicBoolean = AtomicBoolean(true)
    fun getLaunchFlag(): AtomicBoolean {
        return launchFlag
    }
}
