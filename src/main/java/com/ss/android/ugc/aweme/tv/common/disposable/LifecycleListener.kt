/*
 * Callbacks that LifecycleDispatcher calls on each listener held in DisposableRegistry.
 */
package com.ss.android.ugc.aweme.tv.common.disposable

interface LifecycleListener {
    fun onStart()
    fun onStop()
    fun onDestroy()
}
