/*
 * A contract with a single no-argument setup method that returns nothing.
 */
package com.ss.android.ugc.aweme.launcher.task

interface IShowDetailCrashHandler {

    fun setup()
}
